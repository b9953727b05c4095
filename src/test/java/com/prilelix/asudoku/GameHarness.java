/*
 * Starts aSudoku under Robolectric as its host does, behind the EULA, and drives it through its
 * menu, dialogs, keys and touches. Every test ends by destroying its activity, so that its
 * GameThread stops before the next test starts.
 */
package com.prilelix.asudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
	protected ActivityController<aSudoku> controller;
	protected aSudoku app;

	/** Starts the activity and accepts the EULA that a first start shows. */
	protected aSudoku start() {
		controller = Robolectric.buildActivity(aSudoku.class).setup();
		app = controller.get();
		AlertDialog eula = ShadowAlertDialog.getLatestAlertDialog();
		if (eula != null && eula.isShowing())
			eula.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return app;
	}

	protected void stop() {
		if (controller != null) {
			playfield board = board();
			controller.pause().stop().destroy();
			try {
				board.gameThread.join(5000);
			} catch (InterruptedException e) {
			}
			controller = null;
		}
	}

	@After
	public void tearDown() {
		stop();
	}

	protected void unlocks(String unlocks) {
		RuntimeEnvironment.getApplication().getSharedPreferences("aSudoku", Context.MODE_PRIVATE)
				.edit().putString("unlocks", unlocks).commit();
	}

	protected playfield board() {
		for (int i = 0; i < app.screenLayout.getChildCount(); i++) {
			View child = app.screenLayout.getChildAt(i);
			if (child instanceof playfield)
				return (playfield) child;
		}
		throw new AssertionError("no playfield");
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for at most the given seconds. */
	protected void waitUntil(BooleanSupplier condition, int seconds) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
		}
		idle();
	}

	protected void waitFor(int status, int seconds) {
		waitUntil(() -> GameConstants.gameStatus == status, seconds);
		assertEquals(status, GameConstants.gameStatus);
	}

	/** The rows of the level dialog as it shows them. */
	protected ExpandableListAdapter levels() {
		ViewGroup content = app.mLevelDialog.findViewById(android.R.id.content);
		return ((ExpandableListView) content.getChildAt(0)).getExpandableListAdapter();
	}

	protected String group(int group) {
		return ((TextView) levels().getGroupView(group, false, null, null)).getText().toString();
	}

	protected String entry(int group, int child) {
		return ((TextView) levels().getChildView(group, child, false, null, null)).getText().toString();
	}

	/** Menu New game, then the entry of the level dialog; the looper is left to the caller. */
	protected void choose(int group, int child) {
		shadowOf(app).clickMenuItem(GameConstants.MENU_NEW_GAME);
		app.mLevelDialog.onChildClick(null, null, group, child, child);
	}

	/** Opens a field from the level dialog and waits until it can be played. */
	protected playfield play(int group, int child) {
		choose(group, child);
		waitFor(GameConstants.IN_GAME, 60);
		board().requestFocus();
		return board();
	}

	/** Draws the board, which lays out its cells and buttons. */
	protected void paint() {
		playfield board = board();
		board.draw(new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** Draws the board and touches the cell (x, y). */
	protected void touch(int x, int y) {
		playfield board = board();
		paint();
		float cell = GraphicsConstants.blockWidth / GraphicsConstants.divisor;
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				GraphicsConstants.xOffset + (x + 0.5f) * cell, GraphicsConstants.yOffset + (y + 0.5f) * cell, 0));
	}

	/** Taps the on-screen number button at the index, 0 for P, 1 for X and 2.. for the values. */
	protected void tapButton(int index) throws Exception {
		playfield board = board();
		java.lang.reflect.Field buttons = playfield.class.getDeclaredField("numberButton");
		buttons.setAccessible(true);
		NumberButton button = ((NumberButton[]) buttons.get(board))[index];
		for (int y = board.getHeight() - 1; y > 0; y--)
			for (int x = 0; x < board.getWidth(); x++)
				if (button.wasHit(x, y)) {
					board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
					return;
				}
		throw new AssertionError("button " + index + " not shown");
	}

	protected boolean key(int keyCode) {
		return app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/** Solves the board's current values by backtracking, values 0..n-1, -1 for empty. */
	protected static int[][] solve(playfield board) {
		int n = board.maxX;
		int[][] grid = new int[n][n];
		for (int x = 0; x < n; x++)
			for (int y = 0; y < n; y++)
				grid[x][y] = board.field[x][y].getContent();
		assertTrue(fill(grid, 0, (int) Math.sqrt(n)));
		return grid;
	}

	private static boolean fill(int[][] grid, int cell, int block) {
		int n = grid.length;
		if (cell == n * n)
			return true;
		int x = cell / n, y = cell % n;
		if (grid[x][y] >= 0)
			return fill(grid, cell + 1, block);
		for (int v = 0; v < n; v++) {
			boolean free = true;
			for (int i = 0; i < n && free; i++)
				free = grid[x][i] != v && grid[i][y] != v
						&& grid[x / block * block + i / block][y / block * block + i % block] != v;
			if (free) {
				grid[x][y] = v;
				if (fill(grid, cell + 1, block))
					return true;
			}
		}
		grid[x][y] = -1;
		return false;
	}

	/** The first empty cell, column by column. */
	protected static int[] emptyCell(playfield board) {
		for (int x = 0; x < board.maxX; x++)
			for (int y = 0; y < board.maxY; y++)
				if (!board.field[x][y].isSet())
					return new int[] { x, y };
		throw new AssertionError("board is full");
	}

	/** Fills every empty cell but (lastX, lastY) with the given values. */
	protected static void fillAllBut(playfield board, int[][] values, int lastX, int lastY) {
		for (int x = 0; x < board.maxX; x++)
			for (int y = 0; y < board.maxY; y++)
				if (!board.field[x][y].isSet() && (x != lastX || y != lastY))
					board.field[x][y].fill(values[x][y]);
	}
}
