/*
 * Runs a background loop that wakes about every 100 ms, counts ticks in ticksRun and, depending
 * on GameConstants.gameStatus, does one of several things. It cycles intro texts, drives a
 * scripted tutorial, or performs one-shot generation, solving and testing, each started by its
 * startGeneration, startSolve or startTest flag. Screen switches are requested by writing
 * GameConstants.desiredGameStatus and posting ChangeStatus to screenLayout, so the switch itself
 * runs on the thread that owns that view. Toasts travel the same way through
 * GameConstants.toastString and ShowToast. In tutorial mode every tick posts PlayIntro, which
 * advances a step counter kept on app each time ticksRun passes app.introTicks. The fields
 * app, playfield and screenLayout are used without null checks, so they must be assigned before
 * the loop reaches a branch that uses them.
 */
package com.prilelix.asudoku;

import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * All state lives in public fields that other code assigns directly. The worker loop and the three
 * posted Runnables read and write the same fields, including ticksRun and the static
 * GameConstants values, so a change to one timer or flag affects every branch that reads it.
 */
class GameThread extends Thread {
    /**
     * Stop flag, read once per tick at the top of the loop. Setting it true ends run() only after
     * the current tick's branch has finished. For generation, solving or testing that can take far
     * longer than the 100 ms sleep, because those calls run to completion on this thread.
     */
    public boolean dropDead = false;
    /**
     * Counts 100 ms ticks: 10 ticks make about one second. Three timers share it. The intro text
     * cycle resets it to 0 at 150, the after-game wait compares it with 100, and PlayIntro sets it
     * to 0 when the tutorial starts and then compares it with app.introTicks.
     */
    public int ticksRun = 0;
    
    /**
     * Used only as a target for post(). ChangeStatus, ShowToast and PlayIntro therefore execute on
     * the thread that owns this view, not on the worker thread that posts them.
     */
    public LinearLayout screenLayout;
    
    /**
     * Each Runnable is a single instance reused for every post. It reads the GameConstants values
     * at the moment it executes, not at the moment it was posted, so a value written after posting
     * but before execution is the one that takes effect.
     */
    public ChangeStatus changeStatus;
    /**
     * Shows whatever GameConstants.toastString holds when it runs. Every caller therefore writes
     * the string immediately before posting this instance.
     */
    public ShowToast showToast;
    /**
     * Posted once per tick while the tutorial status is active. All of its progress is kept on app
     * and in ticksRun, so the instance itself carries no state between calls.
     */
    public PlayIntro playIntro;
    /**
     * Supplies the header and info text lines, string lookup by resource id, the dialogs,
     * repainting, unlock saving, and the tutorial bookkeeping fields introIsInitialized, introStep
     * and introTicks.
     */
    public aSudoku app;
    /**
     * Board shared by generation, solving, testing and the tutorial script. The loop calls its
     * long-running methods directly, so while they run no tick passes and dropDead is not read.
     */
    public playfield playfield;
    
    /**
     * Each tick sleeps, increments ticksRun, and then runs at most one branch chosen by
     * gameStatus. The generate, solve and test branches also need their start flag and clear it
     * right away. gameStatus stays unchanged until the posted ChangeStatus has run on the layout's
     * thread, so each request is handled in exactly one tick.
     */
    public void run () {
        // Only missing Runnables are created. Instances assigned from outside before start() are
        // kept, and the same objects are then posted for the life of the loop.
        if (changeStatus == null) changeStatus = new ChangeStatus();   // lazy init
        if (showToast == null) showToast = new ShowToast();
        if (playIntro == null) playIntro = new PlayIntro();
        
        // This is the only way the loop ends normally. Apart from the dismiss call in the solve
        // branch, no exception is caught inside the loop, so an exception thrown from a branch
        // ends run().
        while (dropDead == false) {
            try {
                // An interrupt only cuts this wait short. The exception is swallowed and the tick
                // carries on, so interrupting the thread does not stop it; only dropDead does.
                sleep(100);
            } catch (InterruptedException e) {}
            
            // Counted in sleep intervals, so real time per tick is 100 ms plus the branch's own
            // work. Thresholds below are in ticks, for example 100 for about ten seconds.
            ticksRun++;   // increased every 0.1 sec
                         
            // Rotates three header/info pairs on the tick counter: ticks 1–50 show the first pair,
            // 51–100 the second and 101–149 the third. At 150 the counter is set back to 0 and the
            // rotation starts again.
            if (GameConstants.gameStatus == GameConstants.IN_INTRO) {   // intro
                if (ticksRun <= 50) {
                    // The same pair is written on every tick of its window, not only at its start.
                    // The texts are therefore restored within one tick even if something else
                    // overwrites them.
                    app.headerText.setContent(app.getRString(R.string.sudokuChallenge));
                    app.infoText.setContent(app.getRString(R.string.selectNewGame));
                } else if (ticksRun <= 100) {
                        app.headerText.setContent(app.getRString(R.string.copyright));
                        app.infoText.setContent(app.getRString(R.string.instructionsSelect));
                    } else if (ticksRun <= 149) {
                        // Covers ticks 101 to 149. Tick 150 fails all three tests and reaches the
                        // else, which sets the counter to 0. The next increment makes it 1, inside
                        // the first window again.
                        app.headerText.setContent(app.getRString(R.string.visitPrilelix));
                        app.infoText.setContent(app.getRString(R.string.selectNewGame));
                    } else
                        ticksRun = 0;
                    // Integer division rounds down, so ticksRun / 10 * 10 equals ticksRun only
                    // for multiples of 10. A repaint is requested every tenth tick, about once a
                    // second: 50 / 10 * 10 is 50 and qualifies, 51 / 10 * 10 is 50 and does not.
                    // The tick that wraps to 0 qualifies as well.
                    if (ticksRun / 10 * 10 == ticksRun) app.postRepaint();
                } else if (GameConstants.gameStatus == GameConstants.IN_TUTORIAL) {   // tutorial
                            // Posts PlayIntro on every tick without checking whether the earlier
                            // post has run yet. PlayIntro decides from ticksRun and
                            // app.introTicks whether a step is due, so a call with nothing due
                            // changes nothing.
                            screenLayout.post(playIntro);
                        } else if (GameConstants.gameStatus == GameConstants.IN_AFTERGAME) {   // after game
                            // Waits until the counter passes 100 ticks (about ten seconds) and
                            // then requests the intro status 2. The wait is measured from whatever
                            // value ticksRun held when status 4 began, because this branch does
                            // not reset it. A new ChangeStatus is posted on every tick past the
                            // threshold until gameStatus leaves 4.
                            if (ticksRun > 100) {
                                GameConstants.desiredGameStatus = GameConstants.IN_INTRO;
                                screenLayout.post(changeStatus);
                            }
                        } else if (GameConstants.gameStatus == GameConstants.IN_GENERATION && GameConstants.startGeneration) {   // generate
                            // Written before the long-running calls, so the header shows the
                            // generating message for as long as they take.
                            app.headerText.setContent(app.getRString(R.string.generatingSudoku));
                            // Cleared before the work starts. gameStatus stays 8 until the posted
                            // ChangeStatus runs on the layout's thread, so without this the
                            // following ticks would start another generation.
                            GameConstants.startGeneration = false;
                            // These two calls run in this order and synchronously. ticksRun does
                            // not advance while they execute.
                            playfield.actionDifficulty();
                            playfield.loadLevel();
                            // Read after loadLevel returns, to tell a completed generation from an
                            // aborted one.
                            if (playfield.emergencyBreak == false) {
                                // Success path. The dialog is closed, the difficulty text goes to
                                // the header and to toastString, ShowToast is posted, and status 3
                                // is requested, which ChangeStatus maps to switchToGame.
                                // toastString is written before the post because ShowToast reads
                                // it only when it runs.
                                app.mCommonDialog.dismiss();
                                app.headerText.setContent(playfield.difficultyText());
                                GameConstants.toastString = playfield.difficultyText();
                                screenLayout.post(showToast);
                                GameConstants.desiredGameStatus = GameConstants.IN_GAME;
                                screenLayout.post(changeStatus);
                            } else { // Emergency Break
                                // Abort path. The header is reset, the info line reports the
                                // abort, and the board is wiped.
                                app.headerText.setContent(app.getRString(R.string.sudokuChallenge));
                                app.infoText.setContent(app.getRString(R.string.fieldGenerationAbortet));
                                playfield.wipe();
                                // The after-game status 4 is requested instead of the game screen.
                                // Its branch then returns to the intro once ticksRun passes 100.
                                GameConstants.desiredGameStatus = GameConstants.IN_AFTERGAME;
                                screenLayout.post(changeStatus);
                            }
                        } else if (GameConstants.gameStatus == GameConstants.IN_SOLUTION_SEARCH && GameConstants.startSolve) {   // solve
                                // Handles one solve request. The flag is cleared first for the
                                // same reason as in generation: gameStatus stays 11 until
                                // ChangeStatus has run.
                                GameConstants.startSolve = false;
                                // The current board is saved with storeField(true) before
                                // resetPlayfield, so the search starts from the reset board. If
                                // the search fails, restoreField(true) below brings the saved
                                // board back.
                                playfield.storeField(true);
                                playfield.resetPlayfield();
                                
                                // A true result always leads to status 4. emergencyBreak only
                                // decides whether the dialog is dismissed first. A false result
                                // restores the board and returns to the game with status 3.
                                playfield.iterationCounter = 0;
                                if (playfield.showOneSolution(0, true) == true) {   // found solution
                                    if (playfield.emergencyBreak == false) {
                                        try {
                                            // Pauses for one more tick length before the
                                            // dismissal. An interrupt only shortens the pause, as
                                            // in the main loop.
                                            sleep(100);
                                        } catch (InterruptedException e) {}
                                        
                                        try {
                                        // An IllegalArgumentException from dismiss is swallowed,
                                        // so the code below still sets the message and requests
                                        // the status change. Without the catch the exception would
                                        // end run() and the loop would stop ticking.
                                        app.mDialog.dismiss();
                                        } catch (IllegalArgumentException e) { } // ignore any pb here
                                    }
                                    // Runs after both the dismissed and the not-dismissed case,
                                    // because only the dismissal is guarded by emergencyBreak.
                                    app.infoText.setContent(app.getRString(R.string.tryAgain));
                                    GameConstants.desiredGameStatus = GameConstants.IN_AFTERGAME;
                                } else {   //no solution or solving stopped
                                    // The board from before the reset comes back through
                                    // restoreField(true), and the game screen (status 3) is
                                    // requested so the player can continue.
                                    app.infoText.setContent(app.getRString(R.string.solutionSearchStopped));
                                    playfield.restoreField(true);
                                    GameConstants.desiredGameStatus = GameConstants.IN_GAME;
                                }
                                // A single post covers both outcomes, because each path has
                                // already written desiredGameStatus.
                                screenLayout.post(changeStatus);
                                
                            } else if (GameConstants.gameStatus == GameConstants.IN_TEST && GameConstants.startTest) {   // test
                                    // Cleared first so the check runs once per request, even
                                    // though gameStatus stays 10 until ChangeStatus runs.
                                    GameConstants.startTest = false;
                                    // An incomplete board is sent straight back to the game
                                    // (status 3). consistencyCheck is not called in that case.
                                    if (playfield.isFilled() == false) {
                                        app.infoText.setContent(app.getRString(R.string.sudokuNotComplete));
                                        GameConstants.desiredGameStatus = GameConstants.IN_GAME;
                                        screenLayout.post(changeStatus);
                                    } else {
                                        // A true result counts as solved only if emergencyBreak is
                                        // still false afterwards; an abort during the check goes
                                        // to the failed-check branch, which reports testAborted.
                                        if (playfield.consistencyCheck(true) == true && playfield.emergencyBreak == false) {
                                            // solved, unless the test was aborted
                                            // Solved path: the message, sound, unlock, save and
                                            // dialog refresh all happen before the status change
                                            // is posted.
                                            app.infoText.setContent(app.getRString(R.string.sudokuSolved));
                                            
                                            // The sound is triggered from the worker thread,
                                            // right after the solved message is written.
                                            GraphicsConstants.wonSound.play();
                                            
                                            // unlock receives the difficulty and field number of
                                            // the solved board, and its return value chooses the
                                            // message. Example: result 2 gives freePlayUnlocked,
                                            // 1 gives nextLevelUnlocked, and 0 or any other
                                            // value gives congratulations.
                                            int result = Level.unlock(playfield.realDifficulty, playfield.fieldNumber);
                                            // Saving and refreshing the level dialog come right
                                            // after unlock and run for every result, before a
                                            // message is chosen.
                                            app.saveUnlocks();
                                            app.mLevelDialog.updateLayout();
                                            // Each case writes the same string to the header and
                                            // to toastString, then posts ShowToast, which shows
                                            // that string when it executes.
                                            if (result == 2) {
                                                app.headerText.setContent(app.getRString(R.string.freePlayUnlocked));
                                                GameConstants.toastString = app.getRString(R.string.freePlayUnlocked);
                                                screenLayout.post(showToast);
                                            } else if (result == 1) {
                                                app.headerText.setContent(app.getRString(R.string.nextLevelUnlocked));
                                                GameConstants.toastString = app.getRString(R.string.nextLevelUnlocked);
                                                screenLayout.post(showToast);
                                            } else {
                                                app.headerText.setContent(app.getRString(R.string.congratulations));
                                                GameConstants.toastString = app.getRString(R.string.congratulations);
                                                screenLayout.post(showToast);
                                            }
                                            
                                            // Every solved board moves to the after-game status
                                            // 4, whose branch later returns to the intro.
                                            GameConstants.desiredGameStatus = GameConstants.IN_AFTERGAME;
                                            screenLayout.post(changeStatus);
                                            
                                        } else {
                                            // A failed check shows conflictsFound, or testAborted
                                            // when emergencyBreak was set during the check. Both
                                            // cases return to the game.
                                            if (playfield.emergencyBreak == false) {
                                                app.infoText.setContent(app.getRString(R.string.conflictsFound));
                                            } else 
                                                app.infoText.setContent(app.getRString(R.string.testAborted));
                                            
                                            // Cleared here before returning to the game, so later
                                            // code that reads emergencyBreak sees false unless
                                            // something sets it again.
                                            playfield.emergencyBreak = false;
                                            // Status 3 lets the player keep editing the board that
                                            // failed the check.
                                            GameConstants.desiredGameStatus = GameConstants.IN_GAME;
                                            screenLayout.post(changeStatus);
                                        }
                                    }
                                }
            
        }
    }
    
    /**
     * Runs on the layout's thread whenever it is posted. It compares the requested status with the
     * current one, calls the matching switch method, and then copies gameStatus back into
     * desiredGameStatus. Example: desired 3 while gameStatus is 10 calls switchToGame. A requested
     * code with no case here, such as 11, causes no switch, but the request is still overwritten.
     */
    class ChangeStatus implements Runnable {
        public void run() {
            // When the two values already match, this post does nothing. A repeated post of an
            // already handled request is therefore harmless.
            if (GameConstants.desiredGameStatus != GameConstants.gameStatus) {
                if (GameConstants.desiredGameStatus == GameConstants.IN_INTRO) {
                    app.switchToIntro();
                } else if (GameConstants.desiredGameStatus == GameConstants.IN_GAME) {
                        app.switchToGame();
                    } else if (GameConstants.desiredGameStatus == GameConstants.IN_AFTERGAME) {
                            app.switchToAfterGame();
                        } else if (GameConstants.desiredGameStatus == GameConstants.IN_GENERATION) {
                                app.switchToGenerate();
                            } else if (GameConstants.desiredGameStatus == GameConstants.IN_TEST) {
                                    app.switchToTest();
                                } else if (GameConstants.desiredGameStatus == GameConstants.IN_TUTORIAL) {
                                        app.switchToTutorial();
                                    } 
                // Read after the switch method has returned, so it takes whatever gameStatus that
                // method left. The request counts as consumed even when no case matched.
                GameConstants.desiredGameStatus = GameConstants.gameStatus;
            }
        }
    }
    
    /**
     * Posted after the worker or PlayIntro has written GameConstants.toastString. The string is
     * read when this runs, not when it was posted.
     */
    class ShowToast implements Runnable {
        public void run() {
            app.showToast(GameConstants.toastString);
        }
    }
    
    /**
     * Scripted tutorial that runs on the layout's thread. The first call after introIsInitialized
     * becomes false loads the demo board, resets ticksRun and schedules step 0 for after tick 5.
     * Each later call fires the step numbered app.introStep once ticksRun exceeds
     * app.introTicks, then adds that step's delay to introTicks and increments introStep.
     * Steps therefore run strictly in order, at most one per call, and the whole script lasts
     * about 96 seconds before it restarts.
     */
    class PlayIntro implements Runnable {
        public void run() {
            // False on the first call and again after step 77. Entering here restarts the whole
            // script.
            if (app.introIsInitialized == false) {
                // The tutorial toast is queued through toastString and ShowToast, the same way the
                // worker loop does it.
                GameConstants.toastString = app.getRString(R.string.tutorial);
                screenLayout.post(showToast);
                app.headerText.setContent(app.getRString(R.string.tutorial));
                app.infoText.setContent(app.getRString(R.string.loading));
                // Every cursor move, exclusion toggle and fill in the script below acts on this
                // demo board. The coordinates used there refer to it.
                playfield.fromString(Level.getDemoLevel());
                // Resets the shared counter, which the worker keeps incrementing, so the schedule
                // is measured from this moment. Example: step 0 fires on the first call where
                // ticksRun is 6 or more, about 0.6 s later.
                ticksRun = 0 ;
                // Later calls skip this block until step 77 sets the flag back to false.
                app.introIsInitialized = true;
                // Step and threshold start together. introTicks then only grows, through 5, 25,
                // 35, 45 and so on up to 960 before step 77.
                app.introStep = 0 ;
                app.introTicks = 5 ;
            }
            
            // A separate if, not part of the chain below. Once it fires, introTicks is 25, so
            // step 1 cannot also fire in the same call. It shows the first tutorial text and
            // schedules step 1 twenty ticks later.
            if ((ticksRun > app.introTicks) && (app.introStep == 0)) {
                app.headerText.setContent(app.getRString(R.string.tutorial));
                app.infoText.setContent(app.getRString(R.string.tutorialText1));
                app.introTicks += 20 ;
                app.introStep += 1 ;  
                app.repaint();
            }
            
            if ((ticksRun > app.introTicks) && (app.introStep == 1)) {
                // Step 1, due after tick 25. It starts a run of single cursor moves spaced 10
                // ticks apart and sets the next threshold to 35.
                playfield.moveCursorAbsolute(0, 3);
                app.introTicks += 10 ;
                app.introStep += 1 ;  
                app.repaint();
            } else if ((ticksRun > app.introTicks) && (app.introStep == 2)) {
                    // Step 2, due after tick 35: moves the cursor to (0, 2) and sets the next
                    // threshold to 45.
                    playfield.moveCursorAbsolute(0, 2);
                    app.introTicks += 10 ;
                    app.introStep += 1 ;  
                    app.repaint();
                } else if ((ticksRun > app.introTicks) && (app.introStep == 3)) {
                        // Step 3, due after tick 45: moves the cursor to (0, 1) and shows the
                        // second tutorial text. Next threshold 55.
                        playfield.moveCursorAbsolute(0, 1);
                        app.infoText.setContent(app.getRString(R.string.tutorialText2));
                        app.introTicks += 10 ;
                        app.introStep += 1 ;  
                        app.repaint();
                    } else if ((ticksRun > app.introTicks) && (app.introStep == 4)) {
                            // Step 4, due after tick 55: moves the cursor to (1, 1). Next
                            // threshold 65.
                            playfield.moveCursorAbsolute(1, 1);
                            app.introTicks += 10 ;
                            app.introStep += 1 ;  
                            app.repaint();
                        } else if ((ticksRun > app.introTicks) && (app.introStep == 5)) {
                                // Step 5, due after tick 65: moves the cursor to (2, 1) and shows
                                // the third text. Next threshold 75.
                                playfield.moveCursorAbsolute(2, 1);
                                app.infoText.setContent(app.getRString(R.string.tutorialText3));
                                app.introTicks += 10 ;
                                app.introStep += 1 ;  
                                app.repaint();
                            }  else if ((ticksRun > app.introTicks) && (app.introStep == 6)) {
                                    // Step 6, due after tick 75: switches the header and moves the
                                    // cursor to (2, 0). Header changes like this recur every few
                                    // steps, using the same strings as the intro rotation.
                                    app.headerText.setContent(app.getRString(R.string.visitPrilelix));
                                    playfield.moveCursorAbsolute(2, 0);
                                    app.introTicks += 10 ;
                                    app.introStep += 1 ;  
                                    app.repaint();
                                } else if ((ticksRun > app.introTicks) && (app.introStep == 7)) {
                                        // Step 7, due after tick 85: moves the cursor to (3, 0)
                                        // and waits longer, 20 ticks, before the next text at tick
                                        // 105.
                                        playfield.moveCursorAbsolute(3, 0);
                                        app.introTicks += 20 ;
                                        app.introStep += 1 ;  
                                        app.repaint();
                                    } else if ((ticksRun > app.introTicks) && (app.introStep == 8)) {
                                            // Step 8, due after tick 105: shows the fourth text
                                            // and allows 15 ticks for reading. Next threshold 120.
                                            app.infoText.setContent(app.getRString(R.string.tutorialText4));
                                            app.introTicks += 15 ;
                                            app.introStep += 1 ;  
                                            app.repaint();
                                        } else if ((ticksRun > app.introTicks) && (app.introStep == 9)) {
                                                // Step 9, due after tick 120: shows the fifth text.
                                                // Next threshold 140.
                                                app.infoText.setContent(app.getRString(R.string.tutorialText5));
                                                app.introTicks += 20 ;
                                                app.introStep += 1 ;  
                                                app.repaint();
                                            }  else if ((ticksRun > app.introTicks) && (app.introStep == 10)) {
                                                    // Step 10, due after tick 140: sends KEYCODE_STAR to
                                                    // the board, with no cursor move since step 7. The
                                                    // same code is sent again in steps 34, 50 and 63.
                                                    // Next threshold 160.
                                                    playfield.actionKeyCode(KeyEvent.KEYCODE_STAR);
                                                    app.introTicks += 20 ;
                                                    app.introStep += 1 ;  
                                                    app.repaint();
                                                }  else if ((ticksRun > app.introTicks) && (app.introStep == 11)) {
                                                        // Step 11, due after tick 160: shows the sixth text.
                                                        // Next threshold 175.
                                                        app.infoText.setContent(app.getRString(R.string.tutorialText6));
                                                        app.introTicks += 15 ;
                                                        app.introStep += 1 ;  
                                                        app.repaint();
                                                    } else if ((ticksRun > app.introTicks) && (app.introStep == 12)) {
                                                            // Step 12, due after tick 175: shows the seventh
                                                            // text. Next threshold 195.
                                                            app.infoText.setContent(app.getRString(R.string.tutorialText7));
                                                            app.introTicks += 20 ;
                                                            app.introStep += 1 ;  
                                                            app.repaint();
                                                        } else if ((ticksRun > app.introTicks) && (app.introStep == 13)) {
                                                                // Step 13, due after tick 195: sends KEYCODE_1 and
                                                                // then calls setNumberButtonGFX. Each scripted key
                                                                // or exclusion change from here on is followed by
                                                                // that call. Next threshold 205.
                                                                playfield.actionKeyCode(KeyEvent.KEYCODE_1);
                                                                playfield.setNumberButtonGFX(); 
                                                                app.introTicks += 10 ;
                                                                app.introStep += 1 ;  
                                                                app.repaint();
                                                            } else if ((ticksRun > app.introTicks) && (app.introStep == 14)) {
                                                                    // Step 14, due after tick 205: restores the tutorial
                                                                    // header and sends KEYCODE_3. Next threshold 215.
                                                                    app.headerText.setContent(app.getRString(R.string.tutorial));
                                                                    playfield.actionKeyCode(KeyEvent.KEYCODE_3);
                                                                    playfield.setNumberButtonGFX();
                                                                    app.introTicks += 10 ;
                                                                    app.introStep += 1 ;  
                                                                    app.repaint();
                                                                } else if ((ticksRun > app.introTicks) && (app.introStep == 15)) {
                                                                        // Step 15, due after tick 215: sends KEYCODE_2 and
                                                                        // waits 20 ticks. Next threshold 235.
                                                                        playfield.actionKeyCode(KeyEvent.KEYCODE_2);
                                                                        playfield.setNumberButtonGFX();
                                                                        app.introTicks += 20 ;
                                                                        app.introStep += 1 ;  
                                                                        app.repaint();
                                                                    } else if ((ticksRun > app.introTicks) && (app.introStep == 16)) {
                                                                            // Step 16, due after tick 235: shows the eighth text
                                                                            // before the exclusion sequence. Next threshold 255.
                                                                            app.infoText.setContent(app.getRString(R.string.tutorialText8));
                                                                            app.introTicks += 20 ;
                                                                            app.introStep += 1 ;  
                                                                            app.repaint();
                                                                        }  else if ((ticksRun > app.introTicks) && (app.introStep == 17)) {
                                                                                // Step 17, due after tick 255, is the first of ten
                                                                                // exclusion steps spaced only 5 ticks apart. Each
                                                                                // one moves the cursor and then toggles exclusion
                                                                                // indices on the cell at the same coordinates: here
                                                                                // (0, 0), with indices 0, 2 and 3. Next threshold
                                                                                // 260.
                                                                                playfield.moveCursorAbsolute(0, 0);
                                                                                playfield.field[0][0].toggleUserExclusion(0);
                                                                                playfield.field[0][0].toggleUserExclusion(2);
                                                                                playfield.field[0][0].toggleUserExclusion(3);
                                                                                playfield.setNumberButtonGFX();
                                                                                app.introTicks += 5 ;
                                                                                app.introStep += 1 ;  
                                                                                app.repaint();
                                                                            } else if ((ticksRun > app.introTicks) && (app.introStep == 18)) {
                                                                                    // Step 18, due after tick 260: cell (0, 1), indices
                                                                                    // 0 and 3. Step 50 later toggles index 1 on the same
                                                                                    // cell. Next threshold 265.
                                                                                    playfield.moveCursorAbsolute(0, 1);
                                                                                    playfield.field[0][1].toggleUserExclusion(0);
                                                                                    playfield.field[0][1].toggleUserExclusion(3);
                                                                                    playfield.setNumberButtonGFX();
                                                                                    app.introTicks += 5 ;
                                                                                    app.introStep += 1 ;  
                                                                                    app.repaint();
                                                                                }  else if ((ticksRun > app.introTicks) && (app.introStep == 19)) {
                                                                                        // Step 19, due after tick 265: cell (2, 1), indices
                                                                                        // 2 and 3. Step 52 adds index 0 on it. Next
                                                                                        // threshold 270.
                                                                                        playfield.moveCursorAbsolute(2, 1);
                                                                                        playfield.field[2][1].toggleUserExclusion(2);
                                                                                        playfield.field[2][1].toggleUserExclusion(3);
                                                                                        playfield.setNumberButtonGFX();
                                                                                        app.introTicks += 5 ;
                                                                                        app.introStep += 1 ;  
                                                                                        app.repaint();
                                                                                    }  else if ((ticksRun > app.introTicks) && (app.introStep == 20)) {
                                                                                            // Step 20, due after tick 270: switches the header
                                                                                            // and toggles cell (3, 1), indices 1, 2 and 3. This
                                                                                            // is one of the cells filled in the later fill
                                                                                            // sequence. Next threshold 275.
                                                                                            app.headerText.setContent(app.getRString(R.string.copyright));
                                                                                            playfield.moveCursorAbsolute(3, 1);
                                                                                            playfield.field[3][1].toggleUserExclusion(1);
                                                                                            playfield.field[3][1].toggleUserExclusion(2);
                                                                                            playfield.field[3][1].toggleUserExclusion(3);
                                                                                            playfield.setNumberButtonGFX();
                                                                                            app.introTicks += 5 ;
                                                                                            app.introStep += 1 ;  
                                                                                            app.repaint();
                                                                                        } else if ((ticksRun > app.introTicks) && (app.introStep == 21)) {
                                                                                                // Step 21, due after tick 275: cell (0, 2), index 3
                                                                                                // only. Step 54 adds indices 1 and 2. Next threshold
                                                                                                // 280.
                                                                                                playfield.moveCursorAbsolute(0, 2);
                                                                                                playfield.field[0][2].toggleUserExclusion(3);
                                                                                                playfield.setNumberButtonGFX();
                                                                                                app.introTicks += 5 ;
                                                                                                app.introStep += 1 ;  
                                                                                                app.repaint();
                                                                                            }  else if ((ticksRun > app.introTicks) && (app.introStep == 22)) {
                                                                                                    // Step 22, due after tick 280: cell (1, 2), indices
                                                                                                    // 0 and 3. Step 56 adds index 2. Next threshold 285.
                                                                                                    playfield.moveCursorAbsolute(1, 2);
                                                                                                    playfield.field[1][2].toggleUserExclusion(0);
                                                                                                    playfield.field[1][2].toggleUserExclusion(3);
                                                                                                    playfield.setNumberButtonGFX();
                                                                                                    app.introTicks += 5 ;
                                                                                                    app.introStep += 1 ;  
                                                                                                    app.repaint();
                                                                                                }  else if ((ticksRun > app.introTicks) && (app.introStep == 23)) {
                                                                                                        // Step 23, due after tick 285: cell (3, 2), indices
                                                                                                        // 1 and 3. Step 58 adds index 0. Next threshold 290.
                                                                                                        playfield.moveCursorAbsolute(3, 2);
                                                                                                        playfield.field[3][2].toggleUserExclusion(1);
                                                                                                        playfield.field[3][2].toggleUserExclusion(3);
                                                                                                        playfield.setNumberButtonGFX();
                                                                                                        app.introTicks += 5 ;
                                                                                                        app.introStep += 1 ;  
                                                                                                        app.repaint();
                                                                                                    } else if ((ticksRun > app.introTicks) && (app.introStep == 24)) {
                                                                                                            // Step 24, due after tick 290: cell (0, 3), index 1.
                                                                                                            // Step 60 adds indices 0 and 2. Next threshold 295.
                                                                                                            playfield.moveCursorAbsolute(0, 3);
                                                                                                            playfield.field[0][3].toggleUserExclusion(1);
                                                                                                            playfield.setNumberButtonGFX();
                                                                                                            app.introTicks += 5 ;
                                                                                                            app.introStep += 1 ;  
                                                                                                            app.repaint();
                                                                                                        }  else if ((ticksRun > app.introTicks) && (app.introStep == 25)) {
                                                                                                                // Step 25, due after tick 295: cell (1, 3), indices
                                                                                                                // 0, 1 and 3. It is filled in step 45. Next
                                                                                                                // threshold 300.
                                                                                                                playfield.moveCursorAbsolute(1, 3);
                                                                                                                playfield.field[1][3].toggleUserExclusion(0);
                                                                                                                playfield.field[1][3].toggleUserExclusion(1);
                                                                                                                playfield.field[1][3].toggleUserExclusion(3);
                                                                                                                playfield.setNumberButtonGFX();
                                                                                                                app.introTicks += 5 ;
                                                                                                                app.introStep += 1 ;  
                                                                                                                app.repaint();
                                                                                                            }  else if ((ticksRun > app.introTicks) && (app.introStep == 26)) {
                                                                                                                    // Step 26, due after tick 300: cell (2, 3), indices
                                                                                                                    // 1, 2 and 3. It is filled in step 47 and ends the
                                                                                                                    // exclusion run. Next threshold 305.
                                                                                                                    playfield.moveCursorAbsolute(2, 3);
                                                                                                                    playfield.field[2][3].toggleUserExclusion(1);
                                                                                                                    playfield.field[2][3].toggleUserExclusion(2);
                                                                                                                    playfield.field[2][3].toggleUserExclusion(3);
                                                                                                                    playfield.setNumberButtonGFX();
                                                                                                                    app.introTicks += 5 ;
                                                                                                                    app.introStep += 1 ;  
                                                                                                                    app.repaint();
                                                                                                                }  else if ((ticksRun > app.introTicks) && (app.introStep == 27)) {
                                                                                                                        // Step 27, due after tick 305: shows the ninth text
                                                                                                                        // with a 20-tick pause. Next threshold 325.
                                                                                                                        app.infoText.setContent(app.getRString(R.string.tutorialText9));
                                                                                                                        app.introTicks += 20 ;
                                                                                                                        app.introStep += 1 ;  
                                                                                                                        app.repaint();
                                                                                                                    } else if ((ticksRun > app.introTicks) && (app.introStep == 28)) {
                                                                                                                            // Step 28, due after tick 325: shows the tenth text.
                                                                                                                            // Next threshold 335.
                                                                                                                            app.infoText.setContent(app.getRString(R.string.tutorialText10));
                                                                                                                            app.introTicks += 10 ;
                                                                                                                            app.introStep += 1 ;  
                                                                                                                            app.repaint();
                                                                                                                        } else if ((ticksRun > app.introTicks) && (app.introStep == 29)) {
                                                                                                                                // Step 29, due after tick 335: here the threshold is
                                                                                                                                // raised before the cursor move to (3, 0). The order
                                                                                                                                // is harmless because both happen in the same call.
                                                                                                                                // Next threshold 355.
                                                                                                                                app.introTicks += 20 ;
                                                                                                                                playfield.moveCursorAbsolute(3, 0);
                                                                                                                                app.introStep += 1 ;  
                                                                                                                                app.repaint();
                                                                                                                            } else if ((ticksRun > app.introTicks) && (app.introStep == 30)) {
                                                                                                                                    // Step 30, due after tick 355: restores the tutorial
                                                                                                                                    // header and calls click on the board at the cursor
                                                                                                                                    // position left by step 29. Next threshold 375.
                                                                                                                                    app.headerText.setContent(app.getRString(R.string.tutorial));
                                                                                                                                    app.introTicks += 20 ;
                                                                                                                                    playfield.click();
                                                                                                                                    app.introStep += 1 ;  
                                                                                                                                    app.repaint();
                                                                                                                                }  else if ((ticksRun > app.introTicks) && (app.introStep == 31)) {
                                                                                                                                        // Step 31, due after tick 375: calls click a second
                                                                                                                                        // time, with no cursor move in between. Next
                                                                                                                                        // threshold 395.
                                                                                                                                        app.introTicks += 20 ;
                                                                                                                                        playfield.click();
                                                                                                                                        app.introStep += 1 ;  
                                                                                                                                        app.repaint();
                                                                                                                                    }  else if ((ticksRun > app.introTicks) && (app.introStep == 32)) {
                                                                                                                                            // Step 32, due after tick 395: shows the eleventh
                                                                                                                                            // text. Next threshold 410.
                                                                                                                                            app.infoText.setContent(app.getRString(R.string.tutorialText11));
                                                                                                                                            app.introTicks += 15 ;
                                                                                                                                            app.introStep += 1 ;  
                                                                                                                                            app.repaint();
                                                                                                                                        } else if ((ticksRun > app.introTicks) && (app.introStep == 33)) {
                                                                                                                                                // Step 33, due after tick 410: shows the twelfth
                                                                                                                                                // text. Next threshold 430.
                                                                                                                                                app.infoText.setContent(app.getRString(R.string.tutorialText12));
                                                                                                                                                app.introTicks += 20 ;
                                                                                                                                                app.introStep += 1 ;  
                                                                                                                                                app.repaint();
                                                                                                                                            }   else if ((ticksRun > app.introTicks) && (app.introStep == 34)) {
                                                                                                                                                    // Step 34, due after tick 430: sends KEYCODE_STAR
                                                                                                                                                    // again, still without moving the cursor. Next
                                                                                                                                                    // threshold 450.
                                                                                                                                                    playfield.actionKeyCode(KeyEvent.KEYCODE_STAR);
                                                                                                                                                    app.introTicks += 20 ;
                                                                                                                                                    app.introStep += 1 ;  
                                                                                                                                                    app.repaint();
                                                                                                                                                }  else if ((ticksRun > app.introTicks) && (app.introStep == 35)) {
                                                                                                                                                        // Step 35, due after tick 450: shows the thirteenth
                                                                                                                                                        // text. Next threshold 465.
                                                                                                                                                        app.infoText.setContent(app.getRString(R.string.tutorialText13));
                                                                                                                                                        app.introTicks += 15 ;
                                                                                                                                                        app.introStep += 1 ;  
                                                                                                                                                        app.repaint();
                                                                                                                                                    } else if ((ticksRun > app.introTicks) && (app.introStep == 36)) {
                                                                                                                                                            // Step 36, due after tick 465: shows the fourteenth
                                                                                                                                                            // text. Next threshold 485.
                                                                                                                                                            app.infoText.setContent(app.getRString(R.string.tutorialText14));
                                                                                                                                                            app.introTicks += 20 ;
                                                                                                                                                            app.introStep += 1 ;  
                                                                                                                                                            app.repaint();
                                                                                                                                                        } else if ((ticksRun > app.introTicks) && (app.introStep == 37)) {
                                                                                                                                                                // Step 37, due after tick 485: passes KEYCODE_4 to
                                                                                                                                                                // fillSelectedField. No cursor move has happened
                                                                                                                                                                // since step 29. Next threshold 500.
                                                                                                                                                                playfield.fillSelectedField(KeyEvent.KEYCODE_4);
                                                                                                                                                                app.introTicks += 15 ;
                                                                                                                                                                app.introStep += 1 ;  
                                                                                                                                                                app.repaint();
                                                                                                                                                            } else if ((ticksRun > app.introTicks) && (app.introStep == 38)) {
                                                                                                                                                                    // Step 38, due after tick 500: shows the fifteenth
                                                                                                                                                                    // text. Next threshold 515.
                                                                                                                                                                    app.infoText.setContent(app.getRString(R.string.tutorialText15));
                                                                                                                                                                    app.introTicks += 15 ;
                                                                                                                                                                    app.introStep += 1 ;  
                                                                                                                                                                    app.repaint();
                                                                                                                                                                }   else if ((ticksRun > app.introTicks) && (app.introStep == 39)) {
                                                                                                                                                                        // Step 39, due after tick 515: shows the sixteenth
                                                                                                                                                                        // text, which leads into the fill sequence. Next
                                                                                                                                                                        // threshold 530.
                                                                                                                                                                        app.infoText.setContent(app.getRString(R.string.tutorialText16));
                                                                                                                                                                        app.introTicks += 15 ;
                                                                                                                                                                        app.introStep += 1 ;  
                                                                                                                                                                        app.repaint();
                                                                                                                                                                    }    else if ((ticksRun > app.introTicks) && (app.introStep == 40)) {
                                                                                                                                                                            // Step 40, due after tick 530, starts pairs of steps
                                                                                                                                                                            // that move the cursor and then fill 5 ticks later.
                                                                                                                                                                            // Each moved-to cell had exclusions toggled in steps
                                                                                                                                                                            // 17 to 26. Next threshold 540.
                                                                                                                                                                            playfield.moveCursorAbsolute(0, 0);
                                                                                                                                                                            app.introTicks += 10 ;
                                                                                                                                                                            app.introStep += 1 ;  
                                                                                                                                                                            app.repaint();
                                                                                                                                                                        }   else if ((ticksRun > app.introTicks) && (app.introStep == 41)) {
                                                                                                                                                                                // Step 41, due after tick 540: passes KEYCODE_2 to
                                                                                                                                                                                // fillSelectedField right after the move to (0, 0)
                                                                                                                                                                                // in step 40. Next threshold 545.
                                                                                                                                                                                playfield.fillSelectedField(KeyEvent.KEYCODE_2);
                                                                                                                                                                                app.introTicks += 5 ;
                                                                                                                                                                                app.introStep += 1 ;  
                                                                                                                                                                                app.repaint();
                                                                                                                                                                            } else if ((ticksRun > app.introTicks) && (app.introStep == 42)) {
                                                                                                                                                                                    app.headerText.setContent(app.getRString(R.string.sudokuChallenge));
                                                                                                                                                                                    // Step 42, due after tick 545: switches the header
                                                                                                                                                                                    // and moves the cursor to (3, 1), the cell toggled
                                                                                                                                                                                    // in step 20. Next threshold 555.
                                                                                                                                                                                    playfield.moveCursorAbsolute(3, 1);
                                                                                                                                                                                    app.introTicks += 10 ;
                                                                                                                                                                                    app.introStep += 1 ;  
                                                                                                                                                                                    app.repaint();
                                                                                                                                                                                }  else if ((ticksRun > app.introTicks) && (app.introStep == 43)) {
                                                                                                                                                                                        // Step 43, due after tick 555: passes KEYCODE_1 to
                                                                                                                                                                                        // fillSelectedField on that cell. Next threshold
                                                                                                                                                                                        // 560.
                                                                                                                                                                                        playfield.fillSelectedField(KeyEvent.KEYCODE_1);
                                                                                                                                                                                        app.introTicks += 5 ;
                                                                                                                                                                                        app.introStep += 1 ;  
                                                                                                                                                                                        app.repaint();
                                                                                                                                                                                    } else if ((ticksRun > app.introTicks) && (app.introStep == 44)) {
                                                                                                                                                                                            // Step 44, due after tick 560: moves the cursor to
                                                                                                                                                                                            // (1, 3), the cell toggled in step 25. Next
                                                                                                                                                                                            // threshold 570.
                                                                                                                                                                                            playfield.moveCursorAbsolute(1, 3);
                                                                                                                                                                                            app.introTicks += 10 ;
                                                                                                                                                                                            app.introStep += 1 ;  
                                                                                                                                                                                            app.repaint();
                                                                                                                                                                                        }  else if ((ticksRun > app.introTicks) && (app.introStep == 45)) {
                                                                                                                                                                                                // Step 45, due after tick 570: passes KEYCODE_3 to
                                                                                                                                                                                                // fillSelectedField. Next threshold 575.
                                                                                                                                                                                                playfield.fillSelectedField(KeyEvent.KEYCODE_3);
                                                                                                                                                                                                app.introTicks += 5 ;
                                                                                                                                                                                                app.introStep += 1 ;  
                                                                                                                                                                                                app.repaint();
                                                                                                                                                                                            } else if ((ticksRun > app.introTicks) && (app.introStep == 46)) {
                                                                                                                                                                                                    // Step 46, due after tick 575: moves the cursor to
                                                                                                                                                                                                    // (2, 3), the cell toggled in step 26. Next
                                                                                                                                                                                                    // threshold 585.
                                                                                                                                                                                                    playfield.moveCursorAbsolute(2, 3);
                                                                                                                                                                                                    app.introTicks += 10 ;
                                                                                                                                                                                                    app.introStep += 1 ;  
                                                                                                                                                                                                    app.repaint();
                                                                                                                                                                                                }  else if ((ticksRun > app.introTicks) && (app.introStep == 47)) {
                                                                                                                                                                                                        // Step 47, due after tick 585: passes KEYCODE_1 to
                                                                                                                                                                                                        // fillSelectedField, closing the first fill
                                                                                                                                                                                                        // sequence. Next threshold 590.
                                                                                                                                                                                                        playfield.fillSelectedField(KeyEvent.KEYCODE_1);
                                                                                                                                                                                                        app.introTicks += 5 ;
                                                                                                                                                                                                        app.introStep += 1 ;  
                                                                                                                                                                                                        app.repaint();
                                                                                                                                                                                                    } else if ((ticksRun > app.introTicks) && (app.introStep == 48)) {
                                                                                                                                                                                                            // Step 48, due after tick 590: shows the seventeenth
                                                                                                                                                                                                            // text with a 15-tick pause before the second
                                                                                                                                                                                                            // exclusion sequence. Next threshold 605.
                                                                                                                                                                                                            app.infoText.setContent(app.getRString(R.string.tutorialText17));
                                                                                                                                                                                                            app.introTicks += 15 ;
                                                                                                                                                                                                            app.introStep += 1 ;  
                                                                                                                                                                                                            app.repaint();
                                                                                                                                                                                                        } 	else if ((ticksRun > app.introTicks) && (app.introStep == 49)) {
                                                                                                                                                                                                                // Step 49, due after tick 605: moves the cursor to
                                                                                                                                                                                                                // (0, 1) so the next step can act on that cell. Next
                                                                                                                                                                                                                // threshold 610.
                                                                                                                                                                                                                playfield.moveCursorAbsolute(0, 1);
                                                                                                                                                                                                                app.introTicks += 5 ;
                                                                                                                                                                                                                app.introStep += 1 ;  
                                                                                                                                                                                                                app.repaint();
                                                                                                                                                                                                            } else if ((ticksRun > app.introTicks) && (app.introStep == 50)) {
                                                                                                                                                                                                                    // Step 50, due after tick 610: sends KEYCODE_STAR and
                                                                                                                                                                                                                    // then toggles index 1 on cell (0, 1). Together with
                                                                                                                                                                                                                    // step 18 that cell has now had indices 0, 1 and 3
                                                                                                                                                                                                                    // toggled. Next threshold 615.
                                                                                                                                                                                                                    playfield.actionKeyCode(KeyEvent.KEYCODE_STAR);
                                                                                                                                                                                                                    playfield.field[0][1].toggleUserExclusion(1);
                                                                                                                                                                                                                    playfield.setNumberButtonGFX(); 
                                                                                                                                                                                                                    app.introTicks += 5 ;
                                                                                                                                                                                                                    app.introStep += 1 ;  
                                                                                                                                                                                                                    app.repaint();
                                                                                                                                                                                                                }  else if ((ticksRun > app.introTicks) && (app.introStep == 51)) {
                                                                                                                                                                                                                        // Step 51, due after tick 615: switches the header
                                                                                                                                                                                                                        // and moves the cursor to (2, 1). Next threshold
                                                                                                                                                                                                                        // 620.
                                                                                                                                                                                                                        app.headerText.setContent(app.getRString(R.string.visitPrilelix));
                                                                                                                                                                                                                        playfield.moveCursorAbsolute(2, 1);
                                                                                                                                                                                                                        app.introTicks += 5 ;
                                                                                                                                                                                                                        app.introStep += 1 ;  
                                                                                                                                                                                                                        app.repaint();
                                                                                                                                                                                                                    } else if ((ticksRun > app.introTicks) && (app.introStep == 52)) {
                                                                                                                                                                                                                            // Step 52, due after tick 620: toggles index 0 on
                                                                                                                                                                                                                            // (2, 1). Together with step 19 that gives indices
                                                                                                                                                                                                                            // 0, 2 and 3. Next threshold 625.
                                                                                                                                                                                                                            playfield.field[2][1].toggleUserExclusion(0);
                                                                                                                                                                                                                            playfield.setNumberButtonGFX(); 
                                                                                                                                                                                                                            app.introTicks += 5 ;
                                                                                                                                                                                                                            app.introStep += 1 ;  
                                                                                                                                                                                                                            app.repaint();
                                                                                                                                                                                                                        }  else if ((ticksRun > app.introTicks) && (app.introStep == 53)) {
                                                                                                                                                                                                                                // Step 53, due after tick 625: moves the cursor to
                                                                                                                                                                                                                                // (0, 2). Next threshold 630.
                                                                                                                                                                                                                                playfield.moveCursorAbsolute(0, 2);
                                                                                                                                                                                                                                app.introTicks += 5 ;
                                                                                                                                                                                                                                app.introStep += 1 ;  
                                                                                                                                                                                                                                app.repaint();
                                                                                                                                                                                                                            } else if ((ticksRun > app.introTicks) && (app.introStep == 54)) {
                                                                                                                                                                                                                                    // Step 54, due after tick 630: toggles indices 1 and
                                                                                                                                                                                                                                    // 2 on (0, 2), which had index 3 from step 21. Next
                                                                                                                                                                                                                                    // threshold 635.
                                                                                                                                                                                                                                    playfield.field[0][2].toggleUserExclusion(1);
                                                                                                                                                                                                                                    playfield.field[0][2].toggleUserExclusion(2);
                                                                                                                                                                                                                                    playfield.setNumberButtonGFX(); 
                                                                                                                                                                                                                                    app.introTicks += 5 ;
                                                                                                                                                                                                                                    app.introStep += 1 ;  
                                                                                                                                                                                                                                    app.repaint();
                                                                                                                                                                                                                                }  else if ((ticksRun > app.introTicks) && (app.introStep == 55)) {
                                                                                                                                                                                                                                        // Step 55, due after tick 635: moves the cursor to
                                                                                                                                                                                                                                        // (1, 2). Next threshold 640.
                                                                                                                                                                                                                                        playfield.moveCursorAbsolute(1, 2);
                                                                                                                                                                                                                                        app.introTicks += 5 ;
                                                                                                                                                                                                                                        app.introStep += 1 ;  
                                                                                                                                                                                                                                        app.repaint();
                                                                                                                                                                                                                                    } else if ((ticksRun > app.introTicks) && (app.introStep == 56)) {
                                                                                                                                                                                                                                            // Step 56, due after tick 640: toggles index 2 on
                                                                                                                                                                                                                                            // (1, 2), which already had 0 and 3 from step 22.
                                                                                                                                                                                                                                            // Next threshold 645.
                                                                                                                                                                                                                                            playfield.field[1][2].toggleUserExclusion(2);
                                                                                                                                                                                                                                            playfield.setNumberButtonGFX(); 
                                                                                                                                                                                                                                            app.introTicks += 5 ;
                                                                                                                                                                                                                                            app.introStep += 1 ;  
                                                                                                                                                                                                                                            app.repaint();
                                                                                                                                                                                                                                        }  else if ((ticksRun > app.introTicks) && (app.introStep == 57)) {
                                                                                                                                                                                                                                                // Step 57, due after tick 645: moves the cursor to
                                                                                                                                                                                                                                                // (3, 2). Next threshold 650.
                                                                                                                                                                                                                                                playfield.moveCursorAbsolute(3, 2);
                                                                                                                                                                                                                                                app.introTicks += 5 ;
                                                                                                                                                                                                                                                app.introStep += 1 ;  
                                                                                                                                                                                                                                                app.repaint();
                                                                                                                                                                                                                                            } else if ((ticksRun > app.introTicks) && (app.introStep == 58)) {
                                                                                                                                                                                                                                                    // Step 58, due after tick 650: toggles index 0 on
                                                                                                                                                                                                                                                    // (3, 2), which already had 1 and 3 from step 23.
                                                                                                                                                                                                                                                    // Next threshold 655.
                                                                                                                                                                                                                                                    playfield.field[3][2].toggleUserExclusion(0);
                                                                                                                                                                                                                                                    playfield.setNumberButtonGFX(); 
                                                                                                                                                                                                                                                    app.introTicks += 5 ;
                                                                                                                                                                                                                                                    app.introStep += 1 ;  
                                                                                                                                                                                                                                                    app.repaint();
                                                                                                                                                                                                                                                }  else if ((ticksRun > app.introTicks) && (app.introStep == 59)) {
                                                                                                                                                                                                                                                        // Step 59, due after tick 655: moves the cursor to
                                                                                                                                                                                                                                                        // (0, 3). Next threshold 660.
                                                                                                                                                                                                                                                        playfield.moveCursorAbsolute(0, 3);
                                                                                                                                                                                                                                                        app.introTicks += 5 ;
                                                                                                                                                                                                                                                        app.introStep += 1 ;  
                                                                                                                                                                                                                                                        app.repaint();
                                                                                                                                                                                                                                                    } else if ((ticksRun > app.introTicks) && (app.introStep == 60)) {
                                                                                                                                                                                                                                                            // Step 60, due after tick 660: toggles indices 0 and
                                                                                                                                                                                                                                                            // 2 on (0, 3), which had 1 from step 24. Each of
                                                                                                                                                                                                                                                            // these six cells now has three of the indices 0 to
                                                                                                                                                                                                                                                            // 3 toggled. Next threshold 665.
                                                                                                                                                                                                                                                            playfield.field[0][3].toggleUserExclusion(0);
                                                                                                                                                                                                                                                            playfield.field[0][3].toggleUserExclusion(2);
                                                                                                                                                                                                                                                            playfield.setNumberButtonGFX(); 
                                                                                                                                                                                                                                                            app.introTicks += 5 ;
                                                                                                                                                                                                                                                            app.introStep += 1 ;  
                                                                                                                                                                                                                                                            app.repaint();
                                                                                                                                                                                                                                                        }  else if ((ticksRun > app.introTicks) && (app.introStep == 61)) {
                                                                                                                                                                                                                                                                // Step 61, due after tick 665: shows the eighteenth
                                                                                                                                                                                                                                                                // text. Next threshold 680.
                                                                                                                                                                                                                                                                app.infoText.setContent(app.getRString(R.string.tutorialText18));
                                                                                                                                                                                                                                                                app.introTicks += 15 ;
                                                                                                                                                                                                                                                                app.introStep += 1 ;  
                                                                                                                                                                                                                                                                app.repaint();
                                                                                                                                                                                                                                                            } else if ((ticksRun > app.introTicks) && (app.introStep == 62)) {
                                                                                                                                                                                                                                                                    // Step 62, due after tick 680: shows the nineteenth
                                                                                                                                                                                                                                                                    // text with a 20-tick pause before the final fills.
                                                                                                                                                                                                                                                                    // Next threshold 700.
                                                                                                                                                                                                                                                                    app.infoText.setContent(app.getRString(R.string.tutorialText19));
                                                                                                                                                                                                                                                                    app.introTicks += 20 ;
                                                                                                                                                                                                                                                                    app.introStep += 1 ;  
                                                                                                                                                                                                                                                                    app.repaint();
                                                                                                                                                                                                                                                                }  else if ((ticksRun > app.introTicks) && (app.introStep == 63)) {
                                                                                                                                                                                                                                                                        // Step 63, due after tick 700: moves back to (0, 1)
                                                                                                                                                                                                                                                                        // and sends KEYCODE_STAR in the same call, so the key
                                                                                                                                                                                                                                                                        // acts at the new position. Next threshold 705.
                                                                                                                                                                                                                                                                        playfield.moveCursorAbsolute(0, 1);
                                                                                                                                                                                                                                                                        playfield.actionKeyCode(KeyEvent.KEYCODE_STAR);
                                                                                                                                                                                                                                                                        app.introTicks += 5 ;
                                                                                                                                                                                                                                                                        app.introStep += 1 ;  
                                                                                                                                                                                                                                                                        app.repaint();
                                                                                                                                                                                                                                                                    } else if ((ticksRun > app.introTicks) && (app.introStep == 64)) {
                                                                                                                                                                                                                                                                            // Step 64, due after tick 705: restores the tutorial
                                                                                                                                                                                                                                                                            // header and passes KEYCODE_3 to fillSelectedField on (0,
                                                                                                                                                                                                                                                                            // 1). From here each cell from steps 49 to 60 is
                                                                                                                                                                                                                                                                            // visited and filled in the same order. Next
                                                                                                                                                                                                                                                                            // threshold 710.
                                                                                                                                                                                                                                                                            app.headerText.setContent(app.getRString(R.string.tutorial));
                                                                                                                                                                                                                                                                            playfield.fillSelectedField(KeyEvent.KEYCODE_3);
                                                                                                                                                                                                                                                                            app.introTicks += 5 ;
                                                                                                                                                                                                                                                                            app.introStep += 1 ;  
                                                                                                                                                                                                                                                                            app.repaint();
                                                                                                                                                                                                                                                                        }  else if ((ticksRun > app.introTicks) && (app.introStep == 65)) {
                                                                                                                                                                                                                                                                                // Step 65, due after tick 710: moves the cursor to
                                                                                                                                                                                                                                                                                // (2, 1). Next threshold 715.
                                                                                                                                                                                                                                                                                playfield.moveCursorAbsolute(2, 1);
                                                                                                                                                                                                                                                                                app.introTicks += 5 ;
                                                                                                                                                                                                                                                                                app.introStep += 1 ;  
                                                                                                                                                                                                                                                                                app.repaint();
                                                                                                                                                                                                                                                                            } else if ((ticksRun > app.introTicks) && (app.introStep == 66)) {
                                                                                                                                                                                                                                                                                    // Step 66, due after tick 715: passes KEYCODE_2 to
                                                                                                                                                                                                                                                                                    // fillSelectedField on (2, 1). Next threshold 720.
                                                                                                                                                                                                                                                                                    playfield.fillSelectedField(KeyEvent.KEYCODE_2);
                                                                                                                                                                                                                                                                                    app.introTicks += 5 ;
                                                                                                                                                                                                                                                                                    app.introStep += 1 ;  
                                                                                                                                                                                                                                                                                    app.repaint();
                                                                                                                                                                                                                                                                                }  else if ((ticksRun > app.introTicks) && (app.introStep == 67)) {
                                                                                                                                                                                                                                                                                        // Step 67, due after tick 720: moves the cursor to
                                                                                                                                                                                                                                                                                        // (0, 2). Next threshold 725.
                                                                                                                                                                                                                                                                                        playfield.moveCursorAbsolute(0, 2);
                                                                                                                                                                                                                                                                                        app.introTicks += 5 ;
                                                                                                                                                                                                                                                                                        app.introStep += 1 ;  
                                                                                                                                                                                                                                                                                        app.repaint();
                                                                                                                                                                                                                                                                                    } else if ((ticksRun > app.introTicks) && (app.introStep == 68)) {
                                                                                                                                                                                                                                                                                            // Step 68, due after tick 725: passes KEYCODE_1 to
                                                                                                                                                                                                                                                                                            // fillSelectedField on (0, 2). Next threshold 730.
                                                                                                                                                                                                                                                                                            playfield.fillSelectedField(KeyEvent.KEYCODE_1);
                                                                                                                                                                                                                                                                                            app.introTicks += 5 ;
                                                                                                                                                                                                                                                                                            app.introStep += 1 ;  
                                                                                                                                                                                                                                                                                            app.repaint();
                                                                                                                                                                                                                                                                                        }  else if ((ticksRun > app.introTicks) && (app.introStep == 69)) {
                                                                                                                                                                                                                                                                                                // Step 69, due after tick 730: moves the cursor to
                                                                                                                                                                                                                                                                                                // (1, 2). Next threshold 735.
                                                                                                                                                                                                                                                                                                playfield.moveCursorAbsolute(1, 2);
                                                                                                                                                                                                                                                                                                app.introTicks += 5 ;
                                                                                                                                                                                                                                                                                                app.introStep += 1 ;  
                                                                                                                                                                                                                                                                                                app.repaint();
                                                                                                                                                                                                                                                                                            } else if ((ticksRun > app.introTicks) && (app.introStep == 70)) {
                                                                                                                                                                                                                                                                                                    // Step 70, due after tick 735: switches the header
                                                                                                                                                                                                                                                                                                    // and passes KEYCODE_2 to fillSelectedField on (1, 2). Next
                                                                                                                                                                                                                                                                                                    // threshold 740.
                                                                                                                                                                                                                                                                                                    app.headerText.setContent(app.getRString(R.string.copyright));
                                                                                                                                                                                                                                                                                                    playfield.fillSelectedField(KeyEvent.KEYCODE_2);
                                                                                                                                                                                                                                                                                                    app.introTicks += 5 ;
                                                                                                                                                                                                                                                                                                    app.introStep += 1 ;  
                                                                                                                                                                                                                                                                                                    app.repaint();
                                                                                                                                                                                                                                                                                                }  else if ((ticksRun > app.introTicks) && (app.introStep == 71)) {
                                                                                                                                                                                                                                                                                                        // Step 71, due after tick 740: moves the cursor to
                                                                                                                                                                                                                                                                                                        // (3, 2). Next threshold 745.
                                                                                                                                                                                                                                                                                                        playfield.moveCursorAbsolute(3, 2);
                                                                                                                                                                                                                                                                                                        app.introTicks += 5 ;
                                                                                                                                                                                                                                                                                                        app.introStep += 1 ;  
                                                                                                                                                                                                                                                                                                        app.repaint();
                                                                                                                                                                                                                                                                                                    } else if ((ticksRun > app.introTicks) && (app.introStep == 72)) {
                                                                                                                                                                                                                                                                                                            // Step 72, due after tick 745: passes KEYCODE_3 to
                                                                                                                                                                                                                                                                                                            // fillSelectedField on (3, 2). Next threshold 750.
                                                                                                                                                                                                                                                                                                            playfield.fillSelectedField(KeyEvent.KEYCODE_3);
                                                                                                                                                                                                                                                                                                            app.introTicks += 5 ;
                                                                                                                                                                                                                                                                                                            app.introStep += 1 ;  
                                                                                                                                                                                                                                                                                                            app.repaint();
                                                                                                                                                                                                                                                                                                        }    else if ((ticksRun > app.introTicks) && (app.introStep == 73)) {
                                                                                                                                                                                                                                                                                                                // Step 73, due after tick 750: moves the cursor to
                                                                                                                                                                                                                                                                                                                // (0, 3), the last cell of the sequence. Next
                                                                                                                                                                                                                                                                                                                // threshold 755.
                                                                                                                                                                                                                                                                                                                playfield.moveCursorAbsolute(0, 3);
                                                                                                                                                                                                                                                                                                                app.introTicks += 5 ;
                                                                                                                                                                                                                                                                                                                app.introStep += 1 ;  
                                                                                                                                                                                                                                                                                                                app.repaint();
                                                                                                                                                                                                                                                                                                            }   else if ((ticksRun > app.introTicks) && (app.introStep == 74)) {
                                                                                                                                                                                                                                                                                                                    // Step 74, due after tick 755: passes KEYCODE_4 to
                                                                                                                                                                                                                                                                                                                    // fillSelectedField on (0, 3). Next threshold 760.
                                                                                                                                                                                                                                                                                                                    playfield.fillSelectedField(KeyEvent.KEYCODE_4);
                                                                                                                                                                                                                                                                                                                    app.introTicks += 5 ;
                                                                                                                                                                                                                                                                                                                    app.introStep += 1 ;  
                                                                                                                                                                                                                                                                                                                    app.repaint();
                                                                                                                                                                                                                                                                                                                }  else if ((ticksRun > app.introTicks) && (app.introStep == 75)) {
                                                                                                                                                                                                                                                                                                                        // Step 75, due after tick 760: shows the twentieth
                                                                                                                                                                                                                                                                                                                        // text and holds it for 100 ticks, about ten
                                                                                                                                                                                                                                                                                                                        // seconds. Next threshold 860.
                                                                                                                                                                                                                                                                                                                        app.infoText.setContent(app.getRString(R.string.tutorialText20));
                                                                                                                                                                                                                                                                                                                        app.introTicks += 100 ;
                                                                                                                                                                                                                                                                                                                        app.introStep += 1 ;  
                                                                                                                                                                                                                                                                                                                        app.repaint();
                                                                                                                                                                                                                                                                                                                    }     else if ((ticksRun > app.introTicks) && (app.introStep == 76)) {
                                                                                                                                                                                                                                                                                                                            // Step 76, due after tick 860: puts back the same
                                                                                                                                                                                                                                                                                                                            // header and info pair the intro rotation starts
                                                                                                                                                                                                                                                                                                                            // with, and holds it another 100 ticks. Next
                                                                                                                                                                                                                                                                                                                            // threshold 960.
                                                                                                                                                                                                                                                                                                                            app.headerText.setContent(app.getRString(R.string.sudokuChallenge));
                                                                                                                                                                                                                                                                                                                            app.infoText.setContent(app.getRString(R.string.selectNewGame));
                                                                                                                                                                                                                                                                                                                            app.introTicks += 100 ;
                                                                                                                                                                                                                                                                                                                            app.introStep += 1 ;  
                                                                                                                                                                                                                                                                                                                            app.repaint();
                                                                                                                                                                                                                                                                                                                        }  else if ((ticksRun > app.introTicks) && (app.introStep == 77)) {
                                                                                                                                                                                                                                                                                                                                // Step 77, due after tick 960, neither advances the
                                                                                                                                                                                                                                                                                                                                // step nor raises the threshold. It only clears
                                                                                                                                                                                                                                                                                                                                // introIsInitialized, so the next posted call enters
                                                                                                                                                                                                                                                                                                                                // the setup block, which reloads the demo board,
                                                                                                                                                                                                                                                                                                                                // resets ticksRun and the step, and the script
                                                                                                                                                                                                                                                                                                                                // loops from step 0.
                                                                                                                                                                                                                                                                                                                                app.introIsInitialized = false;
                                                                                                                                                                                                                                                                                                                                app.infoText.setContent(app.getRString(R.string.selectNewGame));
                                                                                                                                                                                                                                                                                                                            } 
            
        }
        
    }
}
