/*
 * Holds the game's shared codes, limits and global state. These are state codes for gameStatus and
 * desiredGameStatus, menu item ids, seed and removal counts per level, generator limits, tupel
 * limits and the preferences file name. The non-final public static fields (gameStatus,
 * desiredGameStatus, level, toastString and the start flags) are process-wide variables. Any class
 * can read and change them, and every class sees the same values.
 */
package com.prilelix.asudoku;

/**
 * the constants used for the game
 */
public class GameConstants {
	/*
	 * general game states
	 */
	public static final int inVoid = 0;
	/**
	 * The state codes are not contiguous, and inVoid (0) and beingSwitched (7) share their number
	 * range, so a new state needs a value none of them uses.
	 */
	public static final int IN_INTRO = 2;
	public static final int IN_GAME = 3;
	public static final int IN_AFTERGAME = 4;
	public static final int IN_GENERATION = 8;
	public static final int IN_TEST = 10;
	public static final int IN_SOLUTION_SEARCH = 11;
	public static final int IN_TUTORIAL = 12;

	/*
	 * other game states
	 */
	public static final int beingSwitched = 7;

	/*
	 * menu item constants
	 */
	public static final int MENU_NEW_GAME = 100;
	public static final int MENU_TUTORIAL = 101;
	public static final int MENU_ABOUT = 102;
	public static final int MENU_PRILELIX = 103;
	public static final int MENU_RESET = 110;
	public static final int MENU_SHOW_SOLUTION = 111;
	public static final int MENU_STORE_FIELD = 112;
	public static final int MENU_RESTORE_FIELD = 113;
	public static final int MENU_TOGGLE_SOUND = 120;
	public static final int MENU_MORE_GAMES = 121;

	/*
	 * general game status
	 */
	public static int desiredGameStatus;
	public static int gameStatus;
	public static String toastString = "";

	/*
	 * number of additional buttons
	 */
	public static final int ADDITIONAL_BUTTONS = 2;

	/*
	 * initial seed values for the puzzles
	 */
	public static final int FIELD_SEED_LEVEL_1 = 6;
	public static final int FIELD_SEED_LEVEL_2 = 28;
	public static final int FIELD_SEED_LEVEL_3 = 120;

	/**
	 * number of fields to remove from a field "in one go"
	 */
	public static final int FIELD_REMOVE_LEVEL_1 = 10;
	public static final int FIELD_REMOVE_LEVEL_2 = 45;
	public static final int FIELD_REMOVE_LEVEL_2_EASY = 35;
	public static final int FIELD_REMOVE_LEVEL_2_HARD = 55;
	public static final int FIELD_REMOVE_LEVEL_3 = 145;
	public static final int FIELD_REMOVE_LEVEL_3_EASY = 90;

	/*
	 * current game level
	 */
	public static int level = 1;

	/*
	 * generator constants
	 */
	public static final int MAX_FIELD_SET_ATTEMPTS = 50;
	public static final int MAX_GENERATION_ATTEMPTS = 50;
	public static final int MAX_ITERATIONS = 50;
	public static final int MAX_GENERATE_ITERATIONS = 200;
	/**
	 * Plain static booleans with no volatile or locking. The Java memory model gives no visibility
	 * guarantee if different threads set and read them.
	 */
	public static boolean startGeneration = false;
	public static boolean startSolve = false;
	public static boolean startTest = false;

	/*
	 * constants for Tupel and TupelList classes
	 */
	public static final int MAXIMUM_SET_CONTENT = 16;
	/**
	 * These limits bound Tupel and TupelList; FieldSet.tupelSurvivorHint also sizes its marker
	 * array from MAXIMUM_TUPELS.
	 */
	public static final int MAXIMUM_TUPEL_CARDINALITY = 3;
	public static final int MAXIMUM_TUPELS = 3360;

	/*
	 * filename constant
	 */
	public static final String PREFERENCES_FILE = "prilelix_sudoku_preferences.txt";
	public static final int MAX_STORED_FIELDS = 10;
}
