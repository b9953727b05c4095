/*
 * Plays fixed and training fields through touches, keys and the on-screen number buttons, and
 * checks the hint line, solving and the saved progress, the conflict check, reset and the stack of
 * stored fields. fillToTheLastCell fills every empty cell but one straight from GameHarness.solve.
 * It then enters the last value through touch and key, so the game's own input path starts the
 * check. Cells hold 0-based values and the number keys are 1-based.
 */
package com.prilelix.asudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PlayTest extends GameHarness {
	private String text(int id) {
		return app.getString(id);
	}

	@Test
	public void cellsAreMovedFilledMarkedAndCleared() throws Exception {
		start();
		playfield board = play(1, 0);
		touch(0, 0);
		key(KeyEvent.KEYCODE_5);
		// Key 5 stores value 4.
		assertEquals(4, board.field[0][0].getContent());
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(text(R.string.clickToMark), app.infoText.getContent());
		// Buttons 0 and 1 are P and X and the values follow from 2, so button 7 enters value 5.
		tapButton(7);
		assertEquals(5, board.field[0][1].getContent());
		assertEquals(text(R.string.fieldSet), app.infoText.getContent());
		key(KeyEvent.KEYCODE_DPAD_UP);
		// The test expects each move to show the hint for the cell it lands on.
		assertEquals(text(R.string.presetFieldsNoChange), app.infoText.getContent());
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(text(R.string.pressZero), app.infoText.getContent());
		key(KeyEvent.KEYCODE_DEL);
		assertFalse(board.field[0][1].isSet());
		// Button P switches to marking, so the following key 3 marks value 2 as excluded instead
		// of filling it.
		tapButton(0);
		assertEquals(text(R.string.markExcludes), app.infoText.getContent());
		key(KeyEvent.KEYCODE_3);
		assertTrue(board.field[0][1].isUserExcluded(2));
		assertEquals(text(R.string.exclusionMarked), app.infoText.getContent());
		key(KeyEvent.KEYCODE_STAR);
		assertEquals(text(R.string.cToDelete), app.infoText.getContent());
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		key(KeyEvent.KEYCODE_4);
		assertTrue(board.field[0][1].isUserExcluded(3));
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		// After center, X removes every exclusion mark from the cell.
		key(KeyEvent.KEYCODE_X);
		assertFalse(board.field[0][1].anyUserExcludeSet());
	}

	/** Fills the solution in and types the last cell's value shifted by the offset. */
	private void fillToTheLastCell(playfield board, int offset) {
		int[][] solution = solve(board);
		int[] cell = emptyCell(board);
		int x = cell[0], y = cell[1];
		fillAllBut(board, solution, x, y);
		touch(x, y);
		// Worked example: with solution value 3 and offset 0 the key is KEYCODE_4. With offset 1
		// on a 4x4 board, (3 + 1) % 4 = 0 gives KEYCODE_1, a wrong value.
		key(KeyEvent.KEYCODE_1 + (solution[x][y] + offset) % board.maxX);
	}

	@Test
	public void aCorrectBoardIsSolvedAndRecorded() throws Exception {
		start();
		fillToTheLastCell(play(1, 0), 0);
		// The last entry fills the board, so the game enters the check at once, before the looper
		// runs.
		assertEquals(GameConstants.IN_TEST, GameConstants.gameStatus);
		waitFor(GameConstants.IN_AFTERGAME, 20);
		assertEquals(text(R.string.sudokuSolved), app.infoText.getContent());
		assertEquals(text(R.string.congratulations), ShadowToast.getTextOfLatestToast());
		// Solving group 1, entry 0 sets the flag of Level row 2, field 0, and the private file
		// holds the same unlock string.
		assertTrue(Level.levelIsUnlocked(2, 0));
		assertEquals(Level.getUnlocks(), savedFile());
		board().gameThread.ticksRun = 100;
		waitFor(GameConstants.IN_INTRO, 3);
	}

	@Test
	public void conflictsSendTheGameBack() {
		start();
		// Offset 1 puts a wrong value in the last cell, so the check finds a conflict and sends
		// the game back to play.
		fillToTheLastCell(play(0, 0), 1);
		assertEquals(GameConstants.IN_TEST, GameConstants.gameStatus);
		waitFor(GameConstants.IN_GAME, 20);
		assertEquals(text(R.string.conflictsFound), app.infoText.getContent());
	}

	private String savedFile() throws Exception {
		try (FileInputStream in = RuntimeEnvironment.getApplication().openFileInput(GameConstants.PREFERENCES_FILE)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void solvingALevelOpensTheNextOne() throws Exception {
		// Nine flags plus solving field 10 of group 1 open group 2 and 9x9 Easy. After stop, the
		// ten-flag string is expected in both the private file and the preferences.
		unlocks("111111111000000000000000000000");
		start();
		fillToTheLastCell(play(1, 9), 0);
		waitFor(GameConstants.IN_AFTERGAME, 20);
		assertEquals(text(R.string.nextLevelUnlocked), ShadowToast.getTextOfLatestToast());
		assertEquals("Level 2", group(2));
		assertEquals("9x9 Sudoku - Easy", entry(0, 1));
		stop();
		String unlocked = "111111111100000000000000000000";
		assertEquals(unlocked, savedFile());
		assertEquals(unlocked, RuntimeEnvironment.getApplication()
				.getSharedPreferences("aSudoku", Context.MODE_PRIVATE).getString("unlocks", null));
	}

	@Test
	public void resetClearsTheEntriesAndKeepsTheGivenCells() {
		start();
		playfield board = play(1, 0);
		touch(0, 1);
		key(KeyEvent.KEYCODE_5);
		shadowOf(app).clickMenuItem(GameConstants.MENU_RESET);
		// Reset restores the loaded level string, so the entered 5 is gone.
		assertEquals(Level.getLevel(2, 0), board.toString());
		assertEquals(text(R.string.fieldWasReset), app.infoText.getContent());
	}

	@Test
	public void fieldsAreStoredAndRestored() {
		start();
		playfield board = play(1, 0);
		touch(0, 1);
		key(KeyEvent.KEYCODE_5);
		shadowOf(app).clickMenuItem(GameConstants.MENU_STORE_FIELD);
		assertEquals("Field 1 stored", app.infoText.getContent());
		key(KeyEvent.KEYCODE_6);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		key(KeyEvent.KEYCODE_R);
		assertEquals("Field 1 restored", app.infoText.getContent());
		// The restore brings back value 4, the value in the cell when it was stored.
		assertEquals(4, board.field[0][1].getContent());
		paint();
		// The stack held only one field, so a second restore finds none.
		shadowOf(app).clickMenuItem(GameConstants.MENU_RESTORE_FIELD);
		assertEquals(text(R.string.noFieldStored), app.infoText.getContent());
	}

	@Test
	public void theStackHoldsTenFields() {
		start();
		playfield board = play(1, 0);
		for (int i = 1; i <= 10; i++) {
			// The stored values are 1 to 8, then 0 for i = 9 and 1 again for i = 10, since the
			// values run through i % 9.
			board.field[0][1].fill(i % 9);
			key(KeyEvent.KEYCODE_S);
		}
		assertEquals("Field 10 stored", app.infoText.getContent());
		// An eleventh store is refused because the stack is full.
		key(KeyEvent.KEYCODE_S);
		assertEquals(text(R.string.storageFull), app.infoText.getContent());
		key(KeyEvent.KEYCODE_R);
		assertEquals("Field 10 restored", app.infoText.getContent());
		assertEquals(1, board.field[0][1].getContent());
		for (int i = 9; i >= 1; i--)
			key(KeyEvent.KEYCODE_R);
		// Restores come off in reverse order. Field 1 was stored with 1 % 9 = 1, the same value as
		// field 10.
		assertEquals(1, board.field[0][1].getContent());
		assertEquals("Field 1 restored", app.infoText.getContent());
	}
}
