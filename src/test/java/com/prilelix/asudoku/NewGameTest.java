/*
 * Covers the New game path: the level dialog's groups and entries, locked and solved labels taken
 * from the unlock string, loading a fixed field, generating a training field, stopping generation
 * with back, and the 16x16 final challenge. Unlock strings are written to the preferences before
 * start so that startup reads them. choose leaves the main looper alone, so a test can look at the
 * state right after the click.
 */
package com.prilelix.asudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NewGameTest extends GameHarness {
	@Test
	public void newGameListsTheChallengesAndALockedEntrySendsNothing() {
		start();
		// The entry is locked, so the dialog stays open and the game stays in the intro.
		choose(0, 1);
		assertTrue(app.mLevelDialog.isShowing());
		assertEquals(GameConstants.IN_INTRO, GameConstants.gameStatus);
		assertEquals(4, levels().getGroupCount());
		assertEquals(5, levels().getChildrenCount(0));
		assertEquals(10, levels().getChildrenCount(1));
		// Group 2 is locked with the default unlocks and lists no entries.
		assertEquals(0, levels().getChildrenCount(2));
		assertEquals("4x4 Sudoku", entry(0, 0));
		assertEquals("9x9 Sudoku - Easy - Locked", entry(0, 1));
		assertEquals("The final challenge - Locked", entry(0, 4));
		assertEquals("Field 1", entry(1, 0));
	}

	@Test
	public void theLevelListMarksLockedAndSolvedEntries() {
		// Eleven flags mark all ten fields of group 1 and the first of group 2 as solved. That
		// opens group 2 with ten entries and 9x9 Easy, and group 3 stays locked and empty.
		unlocks("111111111110000000000000000000");
		start();
		assertEquals("Field 10 - Solved", entry(1, 9));
		assertEquals("Field 1 - Solved", entry(2, 0));
		assertEquals("Field 2", entry(2, 1));
		assertEquals("9x9 Sudoku - Easy", entry(0, 1));
		assertEquals("9x9 Sudoku - Medium - Locked", entry(0, 2));
		assertEquals("9x9 Sudoku - Hard - Locked", entry(0, 3));
		assertEquals(10, levels().getChildrenCount(2));
		assertEquals(0, levels().getChildrenCount(3));
		assertEquals("Level 2", group(2));
		assertEquals("Level 3 - Locked", group(3));
	}

	@Test
	public void aFixedFieldIsLoadedFromLevel() {
		start();
		playfield board = play(1, 2);
		// Group 1, entry 2 is expected to load Level row 2, field 2.
		assertEquals(Level.getLevel(2, 2), board.toString());
		assertEquals("Easy field 3", ShadowToast.getTextOfLatestToast());
		assertEquals("Easy field 3", app.headerText.getContent());
		assertFalse(app.mDialog.isShowing());
	}

	@Test
	public void aFreePlayFieldIsGenerated() {
		start();
		choose(0, 0);
		// mCommonDialog is expected to show while the field is generated.
		assertEquals(app.mCommonDialog, ShadowDialog.getLatestDialog());
		waitFor(GameConstants.IN_GAME, 30);
		playfield board = board();
		assertEquals(4, board.maxX);
		assertFalse(board.isFilled());
		// A 4x4 string starts with 1 and holds at least one of a to d, and solve asserts that the
		// generated field can be completed.
		assertTrue(board.toString().matches("1.*[a-d].*"));
		solve(board);
		assertEquals("Training 4x4", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOnTheDialogAbortsTheGeneration() {
		// Ten flags open 9x9 Easy, so choose(0, 1) starts a generation instead of being refused as
		// locked.
		unlocks("111111111100000000000000000000");
		start();
		choose(0, 1);
		app.mCommonDialog.onBackPressed();
		waitFor(GameConstants.IN_AFTERGAME, 30);
		assertEquals(app.getString(R.string.fieldGenerationAbortet), app.infoText.getContent());
		// The aborted board holds no letter cells at all.
		assertFalse(board().toString().matches(".*[a-iA-I].*"));
		// Moves the game thread's tick count forward so the after-game phase ends within the
		// 3-second wait.
		board().gameThread.ticksRun = 100;
		waitFor(GameConstants.IN_INTRO, 3);
	}

	@Test
	public void theFinalChallengeIsTheSixteenByBoard() {
		unlocks("111111111111111111111111111111");
		start();
		playfield board = play(0, 4);
		assertEquals(16, board.maxX);
		assertEquals(Level.getLevel(5, 0), board.toString());
		touch(0, 0);
		// Cell (0, 0) starts empty, and KEYCODE_A enters value 9, the tenth symbol.
		assertFalse(board.field[0][0].isSet());
		key(KeyEvent.KEYCODE_A);
		assertEquals(9, board.field[0][0].getContent());
	}
}
