/*
 * Exercises Show solution: the solver fills a training field behind mDialog and a fixed field
 * without the search stays in play. A group 3 field is searched three times in a row, and back
 * stops a search. Every started search must end in a full board or go back to play within the
 * waits.
 */
package com.prilelix.asudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SolutionTest extends GameHarness {
	private void showSolution() {
		shadowOf(app).clickMenuItem(GameConstants.MENU_SHOW_SOLUTION);
	}

	@Test
	public void theSolverFillsATrainingField() {
		start();
		playfield board = play(0, 0);
		showSolution();
		assertEquals(app.mDialog, ShadowDialog.getLatestDialog());
		waitFor(GameConstants.IN_AFTERGAME, 30);
		assertTrue(board.isFilled());
		assertTrue(board.isSolved());
		assertEquals(app.getString(R.string.tryAgain), app.infoText.getContent());
	}

	@Test
	public void anUnsolvedFixedFieldShowsNoSolution() {
		start();
		play(1, 0);
		showSolution();
		// A fixed field gets no solution search, so the status stays IN_GAME and no dialog opens.
		assertEquals(GameConstants.IN_GAME, GameConstants.gameStatus);
		assertFalse(app.mDialog.isShowing());
	}

	@Test
	public void everySearchGetsItsOwnBudget() {
		unlocks("111111111111111111111111111111");
		start();
		for (int i = 0; i < 3; i++) {
			playfield board = play(3, 0);
			showSolution();
			waitUntil(() -> GameConstants.gameStatus != GameConstants.IN_SOLUTION_SEARCH, 30);
			// Each of the three searches must end in IN_AFTERGAME with a full board. The message
			// names the search that fails.
			assertEquals("search " + (i + 1), GameConstants.IN_AFTERGAME, GameConstants.gameStatus);
			assertTrue(board.isFilled());
		}
	}

	@Test
	public void backStopsTheSearchAndKeepsTheStoredFields() {
		start();
		playfield board = play(0, 0);
		int[] cell = emptyCell(board);
		touch(cell[0], cell[1]);
		key(KeyEvent.KEYCODE_2);
		showSolution();
		app.mDialog.onBackPressed();
		waitFor(GameConstants.IN_GAME, 30);
		// Key 2 entered value 1, and the stopped search is expected to leave that entry in place.
		assertEquals(1, board.field[cell[0]][cell[1]].getContent());
		assertEquals(app.getString(R.string.solutionSearchStopped), app.infoText.getContent());
		key(KeyEvent.KEYCODE_R);
		// The stack is still empty after the stopped search, so the next store is numbered 1.
		assertEquals(app.getString(R.string.noFieldStored), app.infoText.getContent());
		shadowOf(app).clickMenuItem(GameConstants.MENU_STORE_FIELD);
		assertEquals("Field 1 stored", app.infoText.getContent());
	}
}
