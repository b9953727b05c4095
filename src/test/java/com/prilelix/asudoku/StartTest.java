/*
 * Covers startup: the EULA on a first start and its remembered accept, decline finishing the
 * activity, the intro's changing header and info texts under the ad view, progress read from the
 * private file, and a game restored after stop and start or after recreate. The EULA tests build
 * the activity themselves instead of calling start(), which would accept the dialog.
 * GameHarness.stop destroys the activity, so the following start reads what it saved.
 */
package com.prilelix.asudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import com.admob.android.ads.AdView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends GameHarness {
	@Test
	public void aFirstStartShowsTheEulaAndAcceptIsRemembered() {
		controller = Robolectric.buildActivity(aSudoku.class).setup();
		app = controller.get();
		AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(eula.isShowing());
		eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(GameConstants.IN_INTRO, 2);
		assertFalse(app.isFinishing());
		stop();
		// Clears the record of the first dialog, so that null below shows that the second start
		// opened no EULA.
		ShadowAlertDialog.reset();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void declineFinishes() {
		controller = Robolectric.buildActivity(aSudoku.class).setup();
		app = controller.get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(app.isFinishing());
	}

	@Test
	public void theIntroCyclesItsTextsBelowTheAdStrip() {
		start();
		assertEquals(GameConstants.IN_INTRO, GameConstants.gameStatus);
		assertTrue(app.screenLayout.getChildAt(0) instanceof AdView);
		waitUntil(() -> app.getString(R.string.selectNewGame).equals(app.infoText.getContent()), 3);
		// Moves the intro's tick count forward to reach the next header and info texts without
		// waiting for them.
		board().gameThread.ticksRun = 60;
		waitUntil(() -> app.getString(R.string.copyright).equals(app.headerText.getContent()), 3);
		assertEquals(app.getString(R.string.instructionsSelect), app.infoText.getContent());
		board().gameThread.ticksRun = 110;
		waitUntil(() -> app.getString(R.string.visitPrilelix).equals(app.headerText.getContent()), 3);
	}

	@Test
	public void progressIsReadFromThePrivateFileWhenPreferencesHaveNone() throws Exception {
		// Only the private file holds progress here, and the test expects start to take the ten
		// flags from it.
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(GameConstants.PREFERENCES_FILE, 0)) {
			out.write("111111111100000000000000000000".getBytes("UTF-8"));
		}
		start();
		assertEquals("111111111100000000000000000000", Level.getUnlocks());
		assertEquals(10, levels().getChildrenCount(2));
		assertEquals("Field 10 - Solved", entry(1, 9));
	}

	@Test
	public void aRunningGameComesBackAtTheNextStart() {
		start();
		playfield board = play(1, 0);
		int[] cell = emptyCell(board);
		touch(cell[0], cell[1]);
		key(KeyEvent.KEYCODE_5);
		// Key 5 put value 4 into the first empty cell. After stop and start, the same board, the
		// IN_GAME status and the easy field toast must come back.
		assertEquals(4, board.field[cell[0]][cell[1]].getContent());
		String saved = board.toString();
		stop();
		start();
		assertEquals(GameConstants.IN_GAME, GameConstants.gameStatus);
		assertEquals(saved, board().toString());
		assertEquals(app.getString(R.string.easyField) + "1", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFullBoardComesBackToTheCheck() {
		start();
		playfield board = play(1, 0);
		// -1 matches no cell, so every empty cell is filled and the restarted game goes straight
		// to the check.
		fillAllBut(board, solve(board), -1, -1);
		stop();
		start();
		assertEquals(GameConstants.IN_TEST, GameConstants.gameStatus);
	}

	@Test
	public void aRecreatedActivityRestoresFromItsBundle() {
		start();
		playfield board = play(1, 4);
		String saved = board.toString();
		// recreate destroys and rebuilds the activity, so the board must come back from the saved
		// instance state.
		controller.recreate();
		app = controller.get();
		idle();
		assertEquals(GameConstants.IN_GAME, GameConstants.gameStatus);
		assertEquals(saved, board().toString());
	}

	@Test
	public void aGenerationInProgressIsNotResumed() {
		start();
		choose(0, 0);
		// A generation was running when the activity stopped. The next start is expected to return
		// to the intro instead of resuming it.
		assertEquals(GameConstants.IN_GENERATION, GameConstants.gameStatus);
		stop();
		start();
		waitFor(GameConstants.IN_INTRO, 2);
	}
}
