package com.prilelix.asudoku;

public final class R {
    public static final class attr {
        public static final int adInterval = 0x7f010003;
        public static final int animation = 0x7f010004;
        public static final int bgColor = 0x7f01000d;
        public static final int defaultAdClickThru = 0x7f010008;
        public static final int defaultAdImage = 0x7f010007;
        public static final int displayMode = 0x7f010002;
        public static final int mediaType = 0x7f010001;
        public static final int placement = 0x7f010000;
        public static final int publisherId = 0x7f010006;
        public static final int renderAdOnCreate = 0x7f01000b;
        public static final int requestMode = 0x7f01000c;
        public static final int section = 0x7f010009;
        public static final int siteId = 0x7f010005;
        public static final int testMode = 0x7f01000a;
        public static final int textColor = 0x7f01000e;
    }
    public static final class drawable {
        public static final int black_background = 0x7f02000c;
        public static final int dark_gray = 0x7f02000d;
        public static final int dark_transparent_background = 0x7f020009;
        public static final int empty_background = 0x7f02000b;
        public static final int icon = 0x7f020000;
        public static final int light_background = 0x7f020007;
        public static final int light_gray = 0x7f02000e;
        public static final int light_transparent_background = 0x7f02000a;
        public static final int old_dark_transparent_background = 0x7f020008;
        public static final int old_transparent_background = 0x7f020005;
        public static final int sky = 0x7f020001;
        public static final int sky2 = 0x7f020002;
        public static final int sky3 = 0x7f020003;
        public static final int sky5 = 0x7f020004;
        public static final int transparent_background = 0x7f020006;
        public static final int white = 0x7f02000f;
    }
    public static final class id {
        public static final int progress_horizontal = 0x7f070000;
        public static final int progress_select_dialog = 0x7f070001;
        public static final int progress_text = 0x7f070002;
    }
    public static final class layout {
        public static final int main = 0x7f030000;
        public static final int progress_select_dialog = 0x7f030001;
    }
    public static final class raw {
        public static final int click = 0x7f040000;
        public static final int conflict = 0x7f040001;
        public static final int explo = 0x7f040002;
        public static final int generate = 0x7f040003;
        public static final int set = 0x7f040004;
        public static final int test = 0x7f040005;
        public static final int testcomplete = 0x7f040006;
        public static final int won = 0x7f040007;
    }
    public static final class string {
        public static final int about = 0x7f050009;
        public static final int aboutText = 0x7f050001;
        public static final int accept = 0x7f05005a;
        public static final int androidWeb = 0x7f050005;
        public static final int app_name = 0x7f050000;
        public static final int cToDelete = 0x7f050043;
        public static final int checkingSolution = 0x7f05001c;
        public static final int clearingFields = 0x7f050057;
        public static final int clickToMark = 0x7f050054;
        public static final int conflictMarked = 0x7f050055;
        public static final int conflictsFound = 0x7f05002b;
        public static final int congratulations = 0x7f050029;
        public static final int contactSupport = 0x7f050006;
        public static final int copyright = 0x7f05001e;
        public static final int easyField = 0x7f050046;
        public static final int eula = 0x7f050058;
        public static final int eula_text = 0x7f050059;
        public static final int exclusionMarked = 0x7f050040;
        public static final int fieldGenerationAbortet = 0x7f050022;
        public static final int fieldNumber = 0x7f05004e;
        public static final int fieldSelect = 0x7f050012;
        public static final int fieldSet = 0x7f050041;
        public static final int fieldWasReset = 0x7f05000c;
        public static final int fillFields = 0x7f05004c;
        public static final int freePlay = 0x7f050045;
        public static final int freePlayUnlocked = 0x7f050027;
        public static final int generatingField = 0x7f050014;
        public static final int generatingSudoku = 0x7f050021;
        public static final int generationInProgress = 0x7f050019;
        public static final int generationMessage = 0x7f050013;
        public static final int guruField = 0x7f05004a;
        public static final int hardField = 0x7f050048;
        public static final int inGame = 0x7f05000a;
        public static final int instructionsSelect = 0x7f05001f;
        public static final int loading = 0x7f050010;
        public static final int loadingField = 0x7f050018;
        public static final int markExcludes = 0x7f050042;
        public static final int mayhemField = 0x7f050049;
        public static final int mediumField = 0x7f050047;
        public static final int moreGames = 0x7f050002;
        public static final int newGame = 0x7f050007;
        public static final int nextLevelUnlocked = 0x7f050028;
        public static final int noFieldStored = 0x7f050051;
        public static final int no_accept = 0x7f05005b;
        public static final int presetFieldsNoChange = 0x7f050052;
        public static final int pressZero = 0x7f050053;
        public static final int reset = 0x7f05000b;
        public static final int restoreField = 0x7f05000f;
        public static final int restored = 0x7f050050;
        public static final int selectNewGame = 0x7f050011;
        public static final int showSolution = 0x7f05000d;
        public static final int solutionHangOn = 0x7f050056;
        public static final int solutionSearchInProgress = 0x7f05001b;
        public static final int solutionSearchStopped = 0x7f050024;
        public static final int solveEasySudokus = 0x7f050015;
        public static final int solveHardSudokus = 0x7f050017;
        public static final int solveMediumSudokus = 0x7f050016;
        public static final int solvingInProgress = 0x7f05001a;
        public static final int soundOnOff = 0x7f050003;
        public static final int storageFull = 0x7f05004d;
        public static final int storeField = 0x7f05000e;
        public static final int stored = 0x7f05004f;
        public static final int sudokuChallenge = 0x7f05001d;
        public static final int sudokuNotComplete = 0x7f050025;
        public static final int sudokuSolved = 0x7f050026;
        public static final int testAborted = 0x7f05002a;
        public static final int training = 0x7f050044;
        public static final int tryAgain = 0x7f050023;
        public static final int tutorial = 0x7f050008;
        public static final int tutorialText1 = 0x7f05002c;
        public static final int tutorialText10 = 0x7f050035;
        public static final int tutorialText11 = 0x7f050036;
        public static final int tutorialText12 = 0x7f050037;
        public static final int tutorialText13 = 0x7f050038;
        public static final int tutorialText14 = 0x7f050039;
        public static final int tutorialText15 = 0x7f05003a;
        public static final int tutorialText16 = 0x7f05003b;
        public static final int tutorialText17 = 0x7f05003c;
        public static final int tutorialText18 = 0x7f05003d;
        public static final int tutorialText19 = 0x7f05003e;
        public static final int tutorialText2 = 0x7f05002d;
        public static final int tutorialText20 = 0x7f05003f;
        public static final int tutorialText3 = 0x7f05002e;
        public static final int tutorialText4 = 0x7f05002f;
        public static final int tutorialText5 = 0x7f050030;
        public static final int tutorialText6 = 0x7f050031;
        public static final int tutorialText7 = 0x7f050032;
        public static final int tutorialText8 = 0x7f050033;
        public static final int tutorialText9 = 0x7f050034;
        public static final int unknown = 0x7f05004b;
        public static final int visitPrilelix = 0x7f050020;
        public static final int welcome = 0x7f050004;
    }
    public static final class style {
        public static final int Theme = 0x7f060000;
        public static final int Theme_NoBackground = 0x7f060002;
        public static final int Theme_Transparent = 0x7f060001;
    }
    public static final class styleable {
        /** Attributes that can be used with a QWAdView. */
        public static final int[] QWAdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e
        };
        public static final int QWAdView_adInterval = 3;
        public static final int QWAdView_animation = 4;
        public static final int QWAdView_bgColor = 13;
        public static final int QWAdView_defaultAdClickThru = 8;
        public static final int QWAdView_defaultAdImage = 7;
        public static final int QWAdView_displayMode = 2;
        public static final int QWAdView_mediaType = 1;
        public static final int QWAdView_placement = 0;
        public static final int QWAdView_publisherId = 6;
        public static final int QWAdView_renderAdOnCreate = 11;
        public static final int QWAdView_requestMode = 12;
        public static final int QWAdView_section = 9;
        public static final int QWAdView_siteId = 5;
        public static final int QWAdView_testMode = 10;
        public static final int QWAdView_textColor = 14;
    };
}
