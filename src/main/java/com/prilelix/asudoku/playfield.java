/*
 * Implements a Sudoku board as an Android view. It holds the grid of Field cells and the row,
 * column and block FieldSet groups built over them, turns touches and keys into cursor moves,
 * fills and exclusion marks, and paints through two off-screen bitmaps. Puzzles either come from
 * strings (fixed levels, preferences or a Bundle) through fromString, or are generated. Generation
 * runs generateSolveableField, then a backtracking showOneSolution check, then removeValues. All
 * of these rely on solve's propagation and on setFieldList to undo what propagation placed. The
 * shared emergencyBreak flag ends those long loops, and type fixes the grid side at (type+1)², so
 * reset must rebuild everything whenever type changes.
 */
package com.prilelix.asudoku;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.prilelix.framework.ProgressSelectDialog;
import com.prilelix.framework.animatedText;

/**
 * Acts as its own focus listener. Key input arrives both through onKeyDown and from on-screen
 * NumberButtons, which hand their key codes to actionKeyCode.
 */
public class playfield extends View implements View.OnKeyListener, View.OnFocusChangeListener {

	public GameThread gameThread;
	animatedText statusMessage;
	ProgressSelectDialog mDialog;
	/**
	 * Holds one List per recursion depth i. solve clears and refills entry i with the cells it
	 * placed, so backtracking at that depth can clear exactly those cells; depths never share an
	 * entry.
	 */
	List[] setFieldList;
	FieldSet[] fieldSet;
	Field[][] field;
	/**
	 * Holds eleven snapshots. Slots 0..9 form a stack of user saves counted by storedFields, and
	 * slot 10 is used only when storeField or restoreField is called with solutionStorage true.
	 */
	Field[][][] storedField;
	int maxX;
	int maxY;
	int numberOfSets;
	/**
	 * Serves only as a running index while reset fills fieldSet, and is left at -1 afterwards.
	 */
	int currentSet;
	int maxFieldValue;
	int numberOfFields;
	/**
	 * Step budget shared by all levels of a recursive search. Callers zero it before starting:
	 * generateField stops past 200, and showOneSolution and numberOfSolutions stop past 50.
	 */
	int iterationCounter;
	int removeValuesIterationCounter;
	long existingSolutions;
	int selectedFieldX;
	int selectedFieldY;
	boolean selectedFieldIsClicked;
	boolean inExcludeMode;
	int storedFields;
	/**
	 * Grid order: the side is (type+1)², so 1, 2 and 3 give 4, 9 and 16 cells per row.
	 */
	int type = 1;
	/**
	 * Holds the type last painted. Setting it to -1 forces draw to clear the canvas once before
	 * the next paint.
	 */
	int paintedType = -1;
	/**
	 * Set by actionDifficulty. removeValues uses it to pick the propagation mode of solve: 0 when
	 * either this or easySolve is set, otherwise 1.
	 */
	boolean veryEasySolve = true;
	boolean easySolve = true;
	aSudoku application;
	/**
	 * When true, lifts the 50-step cap in showOneSolution. Nothing in this class sets it.
	 */
	boolean ownField = false;
	/**
	 * Polled by every long loop here. stopThreads and destroy set it, and no method in this class
	 * sets it back to false, so afterwards searches exit at their next check.
	 */
	boolean emergencyBreak = false;
	private boolean firstPaint;
	/**
	 * Holds the requested difficulty. It takes effect only when actionDifficulty copies it into
	 * realDifficulty and rebuilds the grid.
	 */
	int setDifficulty;
	int realDifficulty;
	/**
	 * A value of -1 means a free-play or generated field, as tested in loadLevel and
	 * difficultyText. Values 0 and up index fixed levels and are shown one-based.
	 */
	int fieldNumber;

	/**
	 * Two-stage buffering: bitmap 1 is redrawn on every onDraw, while bitmap 2 takes a copy of it
	 * only when GraphicsConstants.paintRequestValid is set, and bitmap 2 is what reaches the
	 * screen.
	 */
	Bitmap bufferBitmap1 = null;
	Canvas bufferCanvas1 = null;
	Bitmap bufferBitmap2 = null;
	Canvas bufferCanvas2 = null;

	boolean hasFocus;

	/**
	 * Index 0 is the "P" exclude-mode toggle and index 1 is "X"; index n from 2 upward stands for
	 * cell value n-2.
	 */
	private NumberButton[] numberButton;
	

	/**
	 * Runs setDifficulty(2) and then actionDifficulty before anything else, so a 9x9 grid and its
	 * buttons exist before the thread gets a reference to this view or any draw or touch reads the
	 * arrays.
	 */
	public playfield (Context context, animatedText status, ProgressSelectDialog progress, aSudoku app) {
		super(context);
		setDifficulty(2);
		actionDifficulty();
		
		statusMessage = status;
		mDialog = progress;
		application = app;
		firstPaint = true;
		startThreads(application);

	}// CANVAS-CONSTRUCTOR

	/**
	 * Only raises flags; it does not wait for the thread, so a search already running ends at its
	 * next emergencyBreak check.
	 */
	public void stopThreads() {
		if (gameThread != null) gameThread.dropDead = true;
		emergencyBreak = true;
		Log.i("GAME", "stopThreads() executed");
	}
	
	/**
	 * Creates a thread only when none exists or the old one has died, so repeated calls never
	 * leave two threads working on the same view.
	 */
	public void startThreads(aSudoku app) {
		
		if (gameThread == null || !gameThread.isAlive()) {
			gameThread = new GameThread();
			gameThread.dropDead = false;
			gameThread.setPriority(Thread.NORM_PRIORITY);
			gameThread.setDaemon(true);
			gameThread.app = app;
			gameThread.playfield = this;
			gameThread.screenLayout = app.screenLayout;
			gameThread.start();
		}
		
		Log.i("GAME", "startThreads() executed");
		
	}
	
	/**
	 * Drops every reference the view holds. Any later draw, touch or search would meet null
	 * arrays, so this belongs at the end of the view's life.
	 */
	public void destroy() {
		emergencyBreak = true;
		
		application = null;
		fieldSet=null;
		field=null;
		storedField=null;
		setFieldList=null;
		
		statusMessage = null;
		mDialog = null;
		bufferBitmap1 = null;
		bufferCanvas1 = null;
		bufferBitmap2 = null;
		bufferCanvas2 = null;
		
		numberButton=null;
		
	}
	
	/**
	 * Touches are handled only while GameConstants.gameStatus is 3, and the method returns true in
	 * every case, so this view consumes all touch events.
	 */
	public boolean onTouchEvent(MotionEvent event) {

		if (GameConstants.gameStatus == GameConstants.IN_GAME) {
			float x;
			float y;

			x = event.getX();
			y = event.getY();

			requestFocus();

			// Uses the block size and margins that the last draw call published to
			// GraphicsConstants, so hit tests always follow the most recent layout.
			if (y <= GraphicsConstants.blockHeight + GraphicsConstants.yOffset && x <= GraphicsConstants.blockWidth + GraphicsConstants.xOffset) {
				float cellX, cellY;
				
				cellX = (x - GraphicsConstants.xOffset);
				// Scales the touch into cell units, and round(t-0.5) then acts as floor for
				// positive values. For example, with xOffset 15, blockWidth 450 and divisor 9,
				// x=120 gives (105/450)*9=2.1, and round(1.6)=2 gives column 2.
				cellX = (cellX / GraphicsConstants.blockWidth) * GraphicsConstants.divisor;
				
				cellY = (y - GraphicsConstants.yOffset);
				cellY = (cellY / GraphicsConstants.blockHeight) * GraphicsConstants.divisor;

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A touch left of or above the block yields a negative index, which
					// moveCursorAbsolute ignores.
					moveCursorAbsolute(Math.round(cellX-0.5f), Math.round(cellY-0.5f));
					break;

				case MotionEvent.ACTION_MOVE:
					moveCursorAbsolute(Math.round(cellX-0.5f), Math.round(cellY-0.5f));
					break;

				}// switch(event.getAction())

			}// if touch is inside the sudoku block

			// BUTTONS PRESSED
			else if (((y > GraphicsConstants.blockHeight && !GraphicsConstants.isLandscape)
					|| (x > GraphicsConstants.blockWidth && GraphicsConstants.isLandscape))
					&& event.getAction() == MotionEvent.ACTION_DOWN) {
				// Tests every button, so any button whose area contains the point fires its key
				// code through the same path as a hardware key.
				for(int q=0;q<GraphicsConstants.divisor+GameConstants.ADDITIONAL_BUTTONS;q++) if (numberButton[q].wasHit(Math.round(x), Math.round(y))) actionKeyCode(numberButton[q].getKeyCode());
				application.repaint();
				return true;
			}
				
		}// if (GameConstants.gameStatus == GameConstants.IN_GAME)

		return true;

	}// public boolean onTouchEvent(MotionEvent event)
	

	/**
	 * In exclude mode each digit button is lit when the selected cell has that value excluded.
	 * Button i maps to value i-2. Outside exclude mode all digit buttons are unlit.
	 */
	public void setNumberButtonGFX() {

		if (selectedFieldX >= 0 && selectedFieldX < maxX && selectedFieldY >= 0 && selectedFieldY < maxY
				&& (hasFocus() || GameConstants.gameStatus==GameConstants.IN_TUTORIAL)) {

			for (int i = GameConstants.ADDITIONAL_BUTTONS; i < ((type + 1) * (type + 1)) + GameConstants.ADDITIONAL_BUTTONS; i++) if (inExcludeMode) numberButton[i].setSelected(field[selectedFieldX][selectedFieldY].isUserExcluded(i-GameConstants.ADDITIONAL_BUTTONS)); else numberButton[i].setSelected(false);

			numberButton[0].setSelected(inExcludeMode);
			application.repaint();

		} // if (selectedFieldX>=0 && selectedFieldX<maxX
			// &&selectedFieldY>=0 && selectedFieldY<maxY)
			
	}// private void setNumberButtonGFX()
	

	/**
	 * Keys are accepted only in game status 3 or 12. The return value tells onKeyDown whether the
	 * key was used; for arrows it is false at the grid edge.
	 */
	public boolean actionKeyCode(int keyCode) {

		boolean keyProcessed = true;

		if (GameConstants.gameStatus!=GameConstants.IN_GAME && GameConstants.gameStatus!=GameConstants.IN_TUTORIAL) keyProcessed=false;
			else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) keyProcessed = moveCursor(0, 1);
			else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) keyProcessed = moveCursor(0, -1);
			else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) keyProcessed = moveCursor(-1, 0);
			else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) keyProcessed = moveCursor(1, 0);
			else if (keyCode == KeyEvent.KEYCODE_0 || keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_X) {
				if (clearSelectedField()) {
					application.repaint();
					setNumberButtonGFX();
					keyProcessed=true;
				} else keyProcessed = false;
				
			} else if (isValidNumberKey(keyCode)) {
				// Entering the last empty cell hands control to application.switchToTest, except
				// in status 12, where the grid is filled without that check.
				keyProcessed = fillSelectedField(keyCode);
				if (!(GameConstants.gameStatus==GameConstants.IN_TUTORIAL)) {
					if (isFilled()) {
						application.switchToTest();
					}// if (isFilled())
					else {
						if (!selectedFieldIsClicked && !inExcludeMode) statusMessage.setContent(application.getRString(R.string.fieldSet));
							else statusMessage.setContent(application.getRString(R.string.exclusionMarked));
						setNumberButtonGFX();
					}// if (isFilled()) {} else {}
				}// if (!(GameConstants.gameStatus==GameConstants.IN_TUTORIAL))
				application.repaint();
			}// 0|DEL|X - NumberKeys 1..9|A..G
			else if (keyCode == KeyEvent.KEYCODE_S) {
				storeField(false);
				application.repaint();
				keyProcessed = true;
			}// Store field
			else if (keyCode == KeyEvent.KEYCODE_R) {
				restoreField(false);
				application.repaint();
				keyProcessed = true;
			} else if (keyCode == KeyEvent.KEYCODE_STAR || keyCode == KeyEvent.KEYCODE_P) {
				// Flipping the mode changes what later number keys do: fillSelectedField toggles
				// exclusions instead of writing a value.
				inExcludeMode = !inExcludeMode;
				if (!(GameConstants.gameStatus==GameConstants.IN_TUTORIAL)) {
					if (inExcludeMode) statusMessage.setContent(application.getRString(R.string.markExcludes));
						else statusMessage.setContent(application.getRString(R.string.cToDelete));
				}// if (!(GameConstants.gameStatus==GameConstants.IN_TUTORIAL))
				setNumberButtonGFX();
				application.repaint();
				keyProcessed = true;
			}// Star | P
			else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
				// A centre press toggles selectedFieldIsClicked, which draw uses to paint a
				// magnified copy of the selected cell.
				click();
				if (!(GameConstants.gameStatus==GameConstants.IN_TUTORIAL)) {
						if (selectedFieldIsClicked) statusMessage.setContent(application.getRString(R.string.markExcludes));
							else statusMessage.setContent(application.getRString(R.string.cToDelete));
				}// if (!(GameConstants.gameStatus==GameConstants.IN_TUTORIAL))
				application.repaint();
				keyProcessed = true;
			}// Center
			else keyProcessed = false;
		return keyProcessed;
	}//public boolean actionKeyCode(int keyCode)
	
	

	public boolean onKeyDown(int keyCode,KeyEvent event) {
		// Only ACTION_DOWN events are handled, and only while the view has focus; everything else
		// goes back to the framework.
		if (event.getAction() == KeyEvent.ACTION_DOWN && hasFocus()) return actionKeyCode(keyCode); else return false;
	}//public boolean onKeyDown(int keyCode,KeyEvent event)

	public boolean onKey(View v, int k, KeyEvent event) {
		// Always returns false, so as a key listener this view never consumes keys; it handles
		// them through onKeyDown instead.
		return false;
	}//public boolean onKey(View v, int k, KeyEvent event)

	public String difficultyText() {
		// A fieldNumber of -1 picks the free-play texts for difficulties 2 to 4. Otherwise the
		// level number is shown one-based, so fieldNumber 4 on difficulty 3 shows the medium-field
		// text followed by "5".
		return realDifficulty == 1 ? application.getRString(R.string.training)
				: realDifficulty == 2 && fieldNumber == -1 ? application.getRString(R.string.freePlay)
				: realDifficulty == 3 && fieldNumber == -1 ? application.getRString(R.string.mediumField) + " - " + application.getRString(R.string.freePlay)
				: realDifficulty == 4 && fieldNumber == -1 ? application.getRString(R.string.hardField) + " - " + application.getRString(R.string.freePlay)
				: realDifficulty == 2 && fieldNumber >= 0 ? application.getRString(R.string.easyField) + String.valueOf(fieldNumber + 1)
				: realDifficulty == 3 ? application.getRString(R.string.mediumField) + String.valueOf(fieldNumber + 1)
				: realDifficulty == 4 ? application.getRString(R.string.hardField) + String.valueOf(fieldNumber + 1)
				: realDifficulty == 5 ? application.getRString(R.string.mayhemField) + String.valueOf(fieldNumber + 1)
				: realDifficulty == 6 ? application.getRString(R.string.guruField) + String.valueOf(fieldNumber + 1) : application.getRString(R.string.unknown);
	}//public String difficultyText()

	public void setDifficulty(int difficulty) {
		setDifficulty = difficulty;
	}

	/**
	 * Applies setDifficulty and rebuilds through reset, discarding the current grid, selection,
	 * snapshots and buttons. Cases 3 and 4 set identical flags; they differ only in how many
	 * values removeValues removes.
	 */
	public void actionDifficulty() {
		realDifficulty = setDifficulty;
		switch (realDifficulty) {
		case 1:
			type = 1;
			easySolve = true;
			veryEasySolve = false;
			break; // Training
		case 2:
			type = 2;
			easySolve = true;
			veryEasySolve = true;
			break; // Easy
		case 3:
			type = 2;
			easySolve = true;
			veryEasySolve = false;
			break; // Medium
		case 4:
			type = 2;
			easySolve = true;
			veryEasySolve = false;
			break; // Hard
		case 5:
			type = 3;
			easySolve = true;
			veryEasySolve = true;
			break; // Mayhem
		case 6:
			type = 3;
			easySolve = true;
			veryEasySolve = false;
			break; // Guru-Field
		}// switch (realDifficulty)
		reset();
	}//public void actionDifficulty()

	/**
	 * The allowed keys follow the grid order: 1-4 for type 1, 1-9 for type 2, and 1-9 plus A-G (16
	 * symbols) for type 3.
	 */
	public boolean isValidNumberKey(int keyCode) {
		if ((type == 1 && (keyCode >= KeyEvent.KEYCODE_1 && keyCode <= KeyEvent.KEYCODE_4))
		|| (type == 2	&& (keyCode >= KeyEvent.KEYCODE_1 && keyCode <= KeyEvent.KEYCODE_9))
		|| (type == 3	&& ((keyCode >= KeyEvent.KEYCODE_1 && keyCode <= KeyEvent.KEYCODE_9) 
				|| keyCode == KeyEvent.KEYCODE_A || keyCode == KeyEvent.KEYCODE_B
				|| keyCode == KeyEvent.KEYCODE_C || keyCode == KeyEvent.KEYCODE_D
				|| keyCode == KeyEvent.KEYCODE_E || keyCode == KeyEvent.KEYCODE_F || keyCode == KeyEvent.KEYCODE_G))
		) return true;
		else return false;
	} //public boolean isValidNumberKey(int keyCode) 


	public void wipe() {
		for(int i=0;i<maxX;i++) for (int k=0;k<maxY;k++) field[i][k].wipe();
	}//public void wipe() 

	
	public void resetPlayfield() {
		for(int i=0;i<maxX;i++) for (int k=0;k<maxY;k++) field[i][k].reset();
	}//public void resetPlayfield()

	
	/**
	 * Maps key 1..9 to values 0..8 and A..G to 9..15. Any other key also gives 0, the same as key
	 * 1, so callers must check the key with isValidNumberKey first, as actionKeyCode does.
	 */
	public int translateNumberKey(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_1:
			return 0;
		case KeyEvent.KEYCODE_2:
			return 1;
		case KeyEvent.KEYCODE_3:
			return 2;
		case KeyEvent.KEYCODE_4:
			return 3;
		case KeyEvent.KEYCODE_5:
			return 4;
		case KeyEvent.KEYCODE_6:
			return 5;
		case KeyEvent.KEYCODE_7:
			return 6;
		case KeyEvent.KEYCODE_8:
			return 7;
		case KeyEvent.KEYCODE_9:
			return 8;
		case KeyEvent.KEYCODE_A:
			return 9;
		case KeyEvent.KEYCODE_B:
			return 10;
		case KeyEvent.KEYCODE_C:
			return 11;
		case KeyEvent.KEYCODE_D:
			return 12;
		case KeyEvent.KEYCODE_E:
			return 13;
		case KeyEvent.KEYCODE_F:
			return 14;
		case KeyEvent.KEYCODE_G:
			return 15;
		}// switch (keyCode)
		return 0;
	}//public int translateNumberKey(int keyCode)
	
	public void click() {
		if (selectedFieldX >= 0 && selectedFieldX < maxX && selectedFieldY >= 0 && selectedFieldY < maxY
				&& (hasFocus() || GameConstants.gameStatus==GameConstants.IN_TUTORIAL)) {
			selectedFieldIsClicked = !selectedFieldIsClicked;
			// Marks the cells around the selection for repaint so the magnified overlay is drawn
			// or erased cleanly.
			invalidateSelectedSurrounds();
			GraphicsConstants.clickSound.play();
		}// if (selectedFieldX>=0 && selectedFieldX<maxX
			// &&selectedFieldY>=0 && selectedFieldY<maxY)
	}//public void click()
	
	
	public boolean fillSelectedField(int keyCode) {
		if (selectedFieldX >= 0 && selectedFieldX < maxX && selectedFieldY >= 0 && selectedFieldY < maxY
				&& (hasFocus() || GameConstants.gameStatus==GameConstants.IN_TUTORIAL)) {
			// A preset cell refuses both values and exclusion marks, and the false return leaves
			// the key unconsumed.
			if (field[selectedFieldX][selectedFieldY].isPreSet()) return false; //preSet Fields does not change
			// A plain press writes the value; in exclude mode, or while the cell is clicked, the
			// same key toggles that value's exclusion mark instead.
			if (!inExcludeMode && !selectedFieldIsClicked) {
				field[selectedFieldX][selectedFieldY].fill(translateNumberKey(keyCode));
				GraphicsConstants.setSound.play();
			} else field[selectedFieldX][selectedFieldY].toggleUserExclusion(translateNumberKey(keyCode));
			return true;
		}// if (selectedFieldX>=0 && selectedFieldX<maxX
			// &&selectedFieldY>=0 && selectedFieldY<maxY)
		return false;
	}//public boolean fillSelectedField(int keyCode)
	
	
	public boolean clearSelectedField() {
		// Unlike filling, clearing needs real focus, with no exception for status 12.
		if (selectedFieldX >= 0 && selectedFieldX < maxX && selectedFieldY >= 0 && selectedFieldY < maxY
				&& hasFocus()) {
			// A set cell loses its value first; only an empty cell has its exclusion marks
			// cleared, so two presses can empty a filled cell completely.
			if (field[selectedFieldX][selectedFieldY].isSet()) field[selectedFieldX][selectedFieldY].clear();
				else field[selectedFieldX][selectedFieldY].clearUserExclude();
			return true;
		}// if (selectedFieldX>=0 && selectedFieldX<maxX
			// &&selectedFieldY>=0 && selectedFieldY<maxY)
		return false;
	}//public boolean clearSelectedField()
	

public void onFocusChange(View v, boolean focus) {

		focusChange(focus);

	}//public void onFocusChange(View v, boolean focus)


	/**
	 * On gaining focus the selection keeps its column when that column is in range, or falls back
	 * to column 0, and always moves to the last row, maxY-1.
	 */
	public void focusChange (boolean focus) {

		hasFocus = focus;

		//Select field if just now focused
		if (focus) {
			if (selectedFieldX < 0 || selectedFieldX >= maxX) selectedFieldX=0;
			selectedFieldY = maxY - 1;
			field[selectedFieldX][selectedFieldY].select();
			setNumberButtonGFX();
			selectedFieldIsClicked = false;
			if (GameConstants.gameStatus!=GameConstants.IN_TUTORIAL) statusMessage.setContent(application.getRString(R.string.fillFields));
			GraphicsConstants.paintRequestValid = true;
		}// if (focus)

		//deSelect field if just now unfocused
		if (!focus && selectedFieldX >= 0 && selectedFieldX < maxX && selectedFieldY >= 0 && selectedFieldY < maxY) {
			// When the view loses focus, the area around a magnified cell is invalidated before
			// deselecting so the overlay does not stay on screen.
			if (selectedFieldIsClicked) invalidateSelectedSurrounds();
			field[selectedFieldX][selectedFieldY].deSelect();
			GraphicsConstants.paintRequestValid = true;
			invalidate();
		}// if (!focus && selectedFieldX>=0 && selectedFieldX<maxX

	}//public void focusChange (boolean focus)
	

	public void clearPreferencesState(SharedPreferences.Editor settings) {

		// An empty "fields" string is the marker that makes restoreStateFromPreferences skip
		// restoring altogether.
		settings.putString("fields", "");
		settings.putInt("setDifficulty", 0);
		settings.putInt("realDifficulty", 0);
		settings.putInt("fieldNumber", -1);
		settings.putString("excludes", "");

	}//public void clearPreferencesState(SharedPreferences.Editor settings)	
	

	/**
	 * Writes the same keys that saveState puts in a Bundle, so both restore paths read one layout.
	 */
	public void saveStateToPreferences(SharedPreferences.Editor settings) {

		settings.putString("fields", toString());
		settings.putInt("setDifficulty", setDifficulty);
		settings.putInt("realDifficulty", realDifficulty);
		settings.putInt("fieldNumber", fieldNumber);
		settings.putString("excludes", excludesToString());

	}//public void saveStateToPreferences(SharedPreferences.Editor settings)


	public boolean restoreStateFromPreferences(SharedPreferences settings) {

		boolean stateIsValid = false;

		if (!"".equals(settings.getString("fields",""))) {
			// fromString must run first: it calls actionDifficulty, which rebuilds the grid. The
			// stored difficulty values then overwrite those it set, and exclusions are read last
			// so the rebuild cannot erase them.
			stateIsValid = fromString(settings.getString("fields", ""));
			setDifficulty = settings.getInt("setDifficulty", 0);
			realDifficulty = settings.getInt("realDifficulty", 0);
			fieldNumber = settings.getInt("fieldNumber", 0);
			stateIsValid = stateIsValid && excludesFromString(settings.getString("excludes", "")); 
			paintedType = -1;
			application.repaint();
			// A failed grid or exclusion string falls back to an empty grid of whatever type
			// fromString left in place.
			if (!stateIsValid) reset();
		}// if not empty

		return stateIsValid;

	}//public boolean restoreStateFromPreferences(SharedPreferences settings)
	
	
	public Bundle saveState() {
		
		Bundle map = new Bundle();
		
		map.putString("fields", toString());
		map.putInt("setDifficulty", setDifficulty);
		map.putInt("realDifficulty", realDifficulty);
		map.putInt("fieldNumber", fieldNumber);
		map.putString("excludes", excludesToString());
		
		return map;		
		
	}//public Bundle saveState()


	/**
	 * Follows the same order as restoreStateFromPreferences, but ignores both validity results and
	 * keeps whatever partial state the parse left.
	 */
	public void restoreState(Bundle icicle) {
		
		fromString(icicle.getString("fields"));
		setDifficulty=icicle.getInt("setDifficulty");
		realDifficulty=icicle.getInt("realDifficulty");
		fieldNumber=icicle.getInt("fieldNumber");
		excludesFromString(icicle.getString("excludes"));
		
		paintedType=-1;
		application.repaint();
		
	}//public void restoreState(Bundle icicle)

	
	/**
	 * Produces the realDifficulty digit followed by one entry per cell, in order
	 * field[0][0..maxY-1], then field[1][...], and so on. fromString expects this to be 1+16, 1+81
	 * or 1+256 characters long.
	 */
	public String toString() {
		String s = "";
		s = s+realDifficulty;
		for(int i=0;i<maxX;i++) for (int k=0;k<maxY;k++) s = s+ field[i][k].toString();
		return s;
	}// public String toString()
	
	
	public String excludesToString() {
		String s = "";
		for(int i=0;i<maxX;i++) for (int k=0;k<maxY;k++) s = s+ field[i][k].excludesToString();
		return s;
	}// public String excludesToString()
	

	
	/**
	 * Each cell takes either a single '+' (no exclusions) or getMaxValue() characters. For 9x9,
	 * two cells "+" and "abcdefghi" use 10 characters. A null string returns true and changes
	 * nothing, and parsing stops at the first problem, leaving later cells as they were.
	 */
	public boolean excludesFromString(String s) {
		int position =0;
		boolean s_valid = true;
		if (s!=null) {
			for(int i=0;i<maxX;i++) for (int k=0;k<maxY;k++) {
				if (s_valid) {
					if (position>=s.length()) s_valid = false;
					else if (s.charAt(position) == '+') {
						field[i][k].clearUserExclude();
						position = position+1;
					} else if (s.length() >= (position+field[i][k].getMaxValue()-1)) {
						field[i][k].excludesFromString(s.substring(position,position+field[i][k].getMaxValue()));
						position = position+ field[i][k].getMaxValue();
					} else s_valid = false;
				}// if (s_valid)
			}//for(int i=0;i<maxX;i++) for (int k=0;k<maxY;k++)
		} else return s_valid;
		
		return s_valid;
		
	}// public boolean excludesFromString(String s)
	
	
	public boolean fromString(String s) {
		boolean s_valid = false;
		
		// The length must match the leading digit: 17 characters for difficulty 1, 82 for 2-4 and
		// 257 for 5-6. Any other length, or a non-digit first character (which leaves
		// tempDifficulty at 0 after the caught exception), is rejected.
		if (s.length() >= 17) {
			String temp = s.substring(0,1);
			int tempDifficulty = 0;
			try {
				tempDifficulty = Integer.valueOf(temp);
			} catch (NumberFormatException e) {
				//no action - invalid input will be checked further down
			}
			if (tempDifficulty >=1 && tempDifficulty <= 6) {
				if (tempDifficulty == 1 && s.length()==17) s_valid = true;
				else if (tempDifficulty >= 2 && tempDifficulty <= 4 && s.length()==82) s_valid = true;
				else if (tempDifficulty >= 5 && tempDifficulty <= 6 && s.length()==257) s_valid = true;
			}// if (tempDifficulty >=1 && tempDifficulty <=6)
			if (s_valid) {
				// valid only if at least one field could be read
				s_valid = false;
				setDifficulty = tempDifficulty;
				// Rebuilding here resets type and maxX before the loop, so the indexes below match
				// the grid the string describes.
				actionDifficulty();
				for(int i=0;i<maxX;i++) for (int k=0;k<maxY;k++) {
					// Cell (i,k) reads the character at 1+maxX*i+k. This mirrors toString's order
					// because maxX equals maxY; for example, 9x9 cell (2,3) reads index 22.
					temp = s.substring(maxX*i+1+k,maxX*i+1+k+1);
					boolean fillValid = field[i][k].fromString(temp);
					// The flags are ORed, so the string counts as valid when any single cell
					// parses, not only when every cell does.
					if (s_valid || fillValid) s_valid = true; else s_valid = false;
					// Reports progress on the 0..10000 scale the dialog uses throughout this
					// class.
					if (mDialog!=null) mDialog.setProgress(Math.round((((maxY*i+k)*1.0f)/(maxX*maxY))*10000) );
				}// for(int i=0;i<maxX;i++) for (int k=0;k<maxY;k++) 
			}// if (s_valid)
		}// if (s.length() >= 17)

		if (!s_valid) reset();
		
		return s_valid;
	}// public boolean fromString(String s)

	
	public boolean storeField( boolean solutionStorage) {
		// User saves fill slots 0..9 in order, and an eleventh save is refused with a storage-full
		// message. Solution storage always overwrites slot 10 and does not change the count or the
		// status text.
		if (storedFields < GameConstants.MAX_STORED_FIELDS || solutionStorage) {
			for (int i = 0; i < maxX; i++) for (int k = 0; k < maxY; k++) if (solutionStorage) storedField[GameConstants.MAX_STORED_FIELDS][i][k] = field[i][k].copy(); 
				else storedField[storedFields][i][k] = field[i][k].copy();
		if (!solutionStorage) {
			storedFields++;
			statusMessage.setContent(application.getRString(R.string.fieldNumber) + String.valueOf(storedFields) + application.getRString(R.string.stored));
		}
			return true;
		} else // if (storedFields < GameConstants.MAX_STORED_FIELDS || solutionStorage)
			statusMessage.setContent(application.getRString(R.string.storageFull));
		return false;
	}// public boolean storeField(boolean solutionStorage)

	public boolean restoreField( boolean solutionStorage) {
		if (storedFields > 0 || solutionStorage) {
			// Works as a stack: the latest user save is restored and its slot becomes free for the
			// next store. Slot 10 is not part of the stack.
			if (!solutionStorage) storedFields--;

			// Sets the selection indexes to -1 and drops the magnifier, so the cursor methods and
			// draw treat nothing as selected until a touch or focus change selects a cell again.
			selectedFieldX = -1;
			selectedFieldY = -1;
			selectedFieldIsClicked = false;

			for (int i = 0; i < maxX; i++)
				for (int k = 0; k < maxY; k++) {
					if (solutionStorage) field[i][k].copy(storedField[GameConstants.MAX_STORED_FIELDS][i][k]);
						else field[i][k].copy(storedField[storedFields][i][k]);
				}
			if (!solutionStorage) statusMessage.setContent(application.getRString(R.string.fieldNumber) + String.valueOf(storedFields + 1) + application.getRString(R.string.restored));
			return true;
		} // if (storedFields > 0 || solutionStorage)
		else statusMessage.setContent(application.getRString(R.string.noFieldStored));

		return false;
	}// public boolean restoreField(boolean solutionStorage)
	
	
	public boolean selectField(int x, int y) {
		if (x >= 0 && x < maxX && y >= 0 && y < maxY) {
			if (selectedFieldX >= 0 && selectedFieldX < maxX && selectedFieldY >= 0 && selectedFieldY < maxY)
				field[selectedFieldX][selectedFieldY].deSelect();
			selectedFieldX = x;
			selectedFieldY = y;

			field[selectedFieldX][selectedFieldY].select();
			setNumberButtonGFX();
			selectedFieldIsClicked = false;
			
			return true;
		} else return false;
	}
	
	/**
	 * When a cell is already selected, the absolute target is turned into a delta, so moveCursor's
	 * status text and repaint also run for touches. For example, selected (2,3) and touched (5,3)
	 * calls moveCursor(3,0). Targets outside the grid are ignored.
	 */
	public void moveCursorAbsolute(int x, int y) {
		if ((selectedFieldX >= 0 && selectedFieldX < maxX && selectedFieldY >= 0 && selectedFieldY < maxY)||
				(x<0 || x>=maxX || y<0 || y>=maxY)) {
			//move only if cursor hits a field inside playfield
			if (x>=0 && x<maxX && y>=0 && y<maxY) moveCursor(x-selectedFieldX, y-selectedFieldY);
		} else { //no field selected yet - select the touched one directly
			// This path selects directly without a status message or repaint, and is reached only
			// when nothing is selected and the target lies inside the grid.
			selectedFieldX = x;
			selectedFieldY = y;
			field[selectedFieldX][selectedFieldY].select();
			setNumberButtonGFX();
			selectedFieldIsClicked = false;
		}
	}
	
	
	/**
	 * Returns false when nothing is selected or the move would leave the grid; actionKeyCode then
	 * reports the arrow key as unused.
	 */
	public boolean moveCursor(int x, int y) {
		if (selectedFieldX >= 0 && selectedFieldX < maxX && selectedFieldY >= 0 && selectedFieldY < maxY) {
			// Invalidates the old neighbourhood before the move so the magnified overlay of the
			// previous cell is repainted away.
			if (selectedFieldIsClicked) invalidateSelectedSurrounds();
			if (selectedFieldX + x >= 0 && selectedFieldX + x < maxX && selectedFieldY + y >= 0
					&& selectedFieldY + y < maxY) {
				field[selectedFieldX][selectedFieldY].deSelect();
				selectedFieldX += x;
				selectedFieldY += y;

				field[selectedFieldX][selectedFieldY].select();
				selectedFieldIsClicked = false;

				GraphicsConstants.paintRequestValid = true;
				
				if (GameConstants.gameStatus!=GameConstants.IN_TUTORIAL) {
					// The status hint depends on the new cell: preset, filled, empty with no
					// marks, or empty with marks.
					if (field[selectedFieldX][selectedFieldY].isPreSet()) statusMessage.setContent(application.getRString(R.string.presetFieldsNoChange));
						else if (field[selectedFieldX][selectedFieldY].isSet()) statusMessage.setContent(application.getRString(R.string.pressZero));
						else if (!field[selectedFieldX][selectedFieldY].anyUserExcludeSet()) {
							statusMessage.setContent(application.getRString(R.string.clickToMark));
						} else statusMessage.setContent(application.getRString(R.string.fillFields));
				}// if (GameConstants.gameStatus!=GameConstants.IN_TUTORIAL)
					
				setNumberButtonGFX();
				application.repaint();
				return true;

			}// if((selectedFieldX+x)>=0 && (selectedFieldX+x)<maxX && (selectedFieldY+y)>=0 && (selectedFieldY +
				// y)< maxY) {
		}// if (selectedFieldX>=0 && selectedFieldX<maxX && selectedFieldY>=0 && selectedFieldY<maxY)
		return false;
	}//public boolean moveCursor(int x, int y)


	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		boolean bufferInvalid=false;

		// The view is focusable, including in touch mode, only in status 3, so keys and focus
		// reach the board only during play.
		if (GameConstants.gameStatus==GameConstants.IN_GAME) {
			if (!isFocusable()) setFocusable(true);
		} else if (isFocusable()) setFocusable(false);	

		if (GameConstants.gameStatus==GameConstants.IN_GAME) {
			if (!isFocusableInTouchMode()) setFocusableInTouchMode(true);
		} else if (isFocusableInTouchMode()) setFocusableInTouchMode(false);	
		
		// The buffers are recreated when missing or when the canvas size no longer matches
		// bufferCanvas1, which happens on rotation or resize.
		if (bufferCanvas1==null) bufferInvalid=true;
			 else if (canvas.getWidth()!=bufferCanvas1.getWidth() || canvas.getHeight()!=bufferCanvas1.getHeight()) {
				 bufferInvalid=true;
				 Log.i("SUDOKU", "Has to resize the field");
			 }
		
		if (bufferBitmap1==null || bufferInvalid) bufferBitmap1=Bitmap.createBitmap(canvas.getWidth(),canvas.getHeight(),Bitmap.Config.ARGB_8888);
		if (bufferCanvas1==null || bufferInvalid) bufferCanvas1=new Canvas(bufferBitmap1);
		
		if (bufferBitmap2==null || bufferInvalid) bufferBitmap2=Bitmap.createBitmap(canvas.getWidth(),canvas.getHeight(),Bitmap.Config.ARGB_8888);
		if (bufferCanvas2==null || bufferInvalid) bufferCanvas2=new Canvas(bufferBitmap2);
		
		// The board is painted into bufferBitmap1 on every call, but it reaches the screen only
		// through the copy below.
		draw(bufferCanvas1, getWidth(), getHeight(), getPaddingLeft(), getPaddingTop());
		
		// The flag is cleared before copying, so a request raised while the copy runs still
		// triggers another copy on the next frame.
		if (GraphicsConstants.paintRequestValid) {
			GraphicsConstants.paintRequestValid = false;
			bufferBitmap2.eraseColor(Color.argb(0, 0, 0, 0));
			bufferCanvas2.drawBitmap(bufferBitmap1, 0, 0, GraphicsConstants.cPaint);
		}// if (GraphicsConstants.paintRequestValid)
				
		// Frames without a pending request show the last committed image from bufferBitmap2.
		canvas.drawBitmap(bufferBitmap2, 0, 0, GraphicsConstants.cPaint);

	}//protected synchronized void onDraw(Canvas canvas) 

	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Log.i("SUDOKU", "Size was changed");
		// Setting firstPaint makes the next draw clear the canvas and recompute every cell and
		// button rectangle for the new size.
		GraphicsConstants.paintRequestValid = true;
		firstPaint = true;
		invalidate();
	}//public void onSizeChanged(int w, int h, int oldw, int oldh)

	public synchronized void clear(Canvas c, int width, int height, int xOffset, int yOffset) {
		c.save(Canvas.CLIP_SAVE_FLAG);
		c.clipRect(0, 0, width, height);
		// With PorterDuff CLEAR the pixels inside the clip become fully transparent whatever
		// colour value is passed.
		c.drawColor(R.drawable.empty_background, PorterDuff.Mode.CLEAR);
		c.restore();
	}//public synchronized void clear(Canvas c,int width, int height, int xOffset, int yOffset)


	/**
	 * Lays out and paints the board. The field side takes divisor/(type+divisor) of the longer
	 * axis, and the rest is left for the buttons. For example, portrait 480x800, type 2, with zero
	 * padding and offsets: fieldHeight = floor(800/11*9) = 654, block = min(floor(476/9)*9,
	 * floor(650/9)*9) = 468, xMargin = 6 and yMargin = 93.
	 */
	public synchronized void draw(Canvas c, int width, int height, int xOffset, int yOffset) {
		
		int xMargin;
		int yMargin;
		int blockWidth;
		int blockHeight;
		int fieldWidth;
		int fieldHeight;
		boolean isLandscape;
		
		if (width>=height) isLandscape=true; else isLandscape=false;
		
		float divisor = (((type+1) * (type+1)));
		
		// leave room for the number buttons beside or below the field
		if (isLandscape) {
			fieldWidth = (int) (Math.floor(width/(type+divisor) * divisor) - GraphicsConstants.padding*2);
			fieldHeight = height;
		} else {
			fieldWidth = width;
			fieldHeight = (int) (Math.floor(height/(type+divisor) * divisor) - GraphicsConstants.padding*2);
		}//if (isLandscape)...else
		
		// Rounding down to a multiple of divisor makes each cell, and each block of type+1 cells,
		// a whole number of pixels; paintRectangles and the touch mapping depend on this.
		blockWidth = (int)((Math.floor((fieldWidth - (xOffset * 2+4)) / divisor)) * divisor);
		// make size of sudoku block width a real divisor for easy check for
		// block layout
		blockHeight = (int)((Math.floor((fieldHeight - (yOffset * 2+4)) / divisor)) * divisor);
		// same for height
		if (blockWidth < blockHeight)
			blockHeight = blockWidth;
		else
			blockWidth = blockHeight;
		// to keep square blocks
		xMargin = (fieldWidth - blockWidth) / 2;
		yMargin = (fieldHeight - blockHeight) / 2;
				
		// These values are published globally because onTouchEvent hit-tests against them.
		GraphicsConstants.blockWidth = blockWidth;
		GraphicsConstants.blockHeight = blockHeight;
		GraphicsConstants.xOffset = xMargin;
		GraphicsConstants.yOffset = yMargin;
		GraphicsConstants.divisor=divisor;
		GraphicsConstants.isLandscape=isLandscape;

		if (GameConstants.gameStatus==GameConstants.IN_GENERATION || firstPaint) clear(c,width, height, xMargin, yMargin);

		if (GameConstants.gameStatus==GameConstants.IN_GAME || GameConstants.gameStatus==GameConstants.IN_INTRO ||
			GameConstants.gameStatus==GameConstants.IN_AFTERGAME||GameConstants.gameStatus==GameConstants.IN_TEST || 
			GameConstants.gameStatus==GameConstants.IN_TUTORIAL) {

			// After a difficulty change the old, differently sized board is wiped before the new
			// one is painted.
			if (paintedType!=type) {
				clear(c,width, height, xMargin, yMargin);
				paintedType=type;
			}//if (paintedType!=type)
			
			 if (firstPaint) {
					 	for (int n = 0; n < maxX; n++) for (int k = 0; k < maxY; k++) field[n][k].setDrawField(blockWidth, blockHeight, xMargin, yMargin);
					 	if (isLandscape) {
					 		for (int n = 0; n < ((type + 1) * (type + 1)) + GameConstants.ADDITIONAL_BUTTONS; n++) numberButton[n].setDrawField(width-blockWidth-(xMargin*2), blockHeight, xMargin*2+blockWidth, yMargin, isLandscape);
					 	} else {
					 		for (int n = 0; n < ((type + 1) * (type + 1)) + GameConstants.ADDITIONAL_BUTTONS; n++) numberButton[n].setDrawField(blockWidth, height-blockHeight-(GraphicsConstants.padding*2)-yMargin, xMargin, blockHeight+yMargin+GraphicsConstants.padding, isLandscape);
					 	}
			 }

			// While a cell is magnified its neighbours are invalidated every frame, so they are
			// redrawn under the overlay that is painted last.
			if (selectedFieldIsClicked) invalidateSelectedSurrounds();
			// Paint order is cells, buttons, block borders and finally the magnified cell, so the
			// overlay sits on top.
			for (int n = 0; n < maxX; n++) for (int k = 0; k < maxY; k++) field[n][k].draw(c, maxX, maxY, firstPaint);
			for (int n = 0; n < ((type + 1) * (type + 1)) + GameConstants.ADDITIONAL_BUTTONS; n++) numberButton[n].draw(c, firstPaint);
			paintRectangles(c, blockWidth, blockHeight, xMargin, yMargin);
			if (selectedFieldIsClicked) field[selectedFieldX][selectedFieldY].magnifiedPaint(c);
			firstPaint = false;
			
		}//if (GameConstants.gameStatus==GameConstants.IN_GAME || ... || GameConstants.gameStatus==GameConstants.IN_TUTORIAL)
	}//public synchronized void draw(Canvas c, int width, int height, int xOffset, int yOffset)


	/**
	 * Invalidates a square window of (2*maxSize+1)² cells around the selection, 3x3 or 5x5 on
	 * 16x16, shifted to stay inside the grid. For example, on 9x9 with (8,0) selected, startX
	 * becomes 9-1-2=6 and startY 0, giving columns 6..8 and rows 0..2.
	 */
	private void invalidateSelectedSurrounds() {
		int maxSize = 1;
		
		if (type==3) maxSize = 2;
		
		int startXField = selectedFieldX - maxSize;
		int startYField = selectedFieldY - maxSize;

		if (startXField < 0)
			startXField = 0;
		else if ((startXField + maxSize * 2) > maxX - 1)
			startXField = (maxX - 1) - (maxSize * 2);

		if (startYField < 0)
			startYField = 0;
		else if ((startYField + maxSize * 2) > maxY - 1)
			startYField = (maxY - 1) - (maxSize * 2);

		for (int i = startXField; i < ((maxSize * 2) + 1) + startXField; i++)
			for (int k = startYField; k < ((maxSize * 2) + 1) + startYField; k++)
				if (i >= 0 && i < maxX && k >= 0 && k < maxY) 
					field[i][k].invalidate();

	}//private void invalidateSelectedSurrounds()
	
	
	/**
	 * Rebuilds the whole model from type: buttons, grid, undo lists, snapshots and groups. It is
	 * used whenever the difficulty changes and as the fallback after a failed restore.
	 */
	public void reset() {

		selectedFieldX = -1;
		selectedFieldY = -1;
		selectedFieldIsClicked = false;
		inExcludeMode = false;
		firstPaint = true;
		
		numberButton = new NumberButton[((type + 1) * (type + 1)) + GameConstants.ADDITIONAL_BUTTONS];
		numberButton[0] = new NumberButton(type, 0, "P");
		numberButton[1] = new NumberButton(type, 1, "X");
		for (int i = GameConstants.ADDITIONAL_BUTTONS; i < ((type + 1) * (type + 1)) + GameConstants.ADDITIONAL_BUTTONS; i++) numberButton[i] = new NumberButton(type, i, String.valueOf(i - GameConstants.ADDITIONAL_BUTTONS + 1));
		
		maxX = ((type + 1) * (type + 1));
		maxY = maxX;

		maxFieldValue = maxX; //values counting from 0 to maxX-1

		numberOfFields = maxX * maxY;
		// Rows, columns and blocks each contribute (type+1)² groups, so 9x9 has 27.
		numberOfSets = maxX + maxY + ((type+1) *(type+1));

		setFieldList = new List[numberOfFields]; 
		for (int i = 0; i < numberOfFields; i++)  setFieldList[i]= new List();
		
		storedFields = 0;
		storedField = new Field[GameConstants.MAX_STORED_FIELDS + 1][maxX][maxY];

		field = new Field[maxX][maxY];

		for (int i = 0; i < maxX; i++) for (int k = 0; k < maxY; k++) field[i][k] = new Field(i, k, maxFieldValue, type);
		fieldSet = new FieldSet[numberOfSets];
		
		currentSet = 0;

		// vertical Sets
		for (int i = 0; i < maxY; i++) {
			fieldSet[currentSet] = new FieldSet(maxFieldValue);
			for (int k = 0; k < maxX; k++) fieldSet[currentSet].addField(field[k][i]);
			currentSet++;
		}// for (int i=0;i<maxY;i++)
		// horizontal Sets
		for (int i = 0; i < maxX; i++) {
			fieldSet[currentSet] = new FieldSet(maxFieldValue);
			for (int k = 0; k < maxY; k++) fieldSet[currentSet].addField(field[i][k]);
			currentSet++;
		}// for (int i=0;i<maxX;i++)
		// block Sets
		for (int m = 0; m < type+1; m++) for (int n = 0; n < type+1 ; n++) {
			fieldSet[currentSet] = new FieldSet(maxFieldValue);
			for (int i = 0 + (((type+1) * m)); i < (type+1) * (m + 1) ; i++) for (int k = 0 + (((type+1) * n)); k < (type+1) * (n + 1) ; k++) fieldSet[currentSet].addField(field[i][k]);
			currentSet++;
		}// for m/n
		currentSet = -1;
		
	}//public void reset()


	/**
	 * Draws the (type+1)² block outlines with a 3-pixel stroke. Because width is a multiple of
	 * (type+1)², the integer width/(type+1) has no remainder.
	 */
	public void paintRectangles(Canvas c, int width, int height, int xOffset, int yOffset) {

		GraphicsConstants.cPaint.setColor(Color.BLACK);
		GraphicsConstants.cPaint.setStyle(Paint.Style.STROKE);
		GraphicsConstants.cPaint.setAlpha(255);

		GraphicsConstants.cPaint.setStrokeWidth(3.0f);
		for (int i = 0; i <= type; i++)
			for (int k = 0; k <= type; k++) {
				c.drawRect(width / (type + 1) * i + xOffset, height / (type + 1) * k + yOffset, (i + 1) * (width / (type + 1)) + xOffset,
						((k + 1) * (height / (type + 1))) + yOffset, GraphicsConstants.cPaint);
			}

		// Leaves cPaint black, filled and fully opaque, which the later drawBitmap calls in onDraw
		// use.
		GraphicsConstants.cPaint.setColor(Color.BLACK);
		GraphicsConstants.cPaint.setStyle(Paint.Style.FILL);
		GraphicsConstants.cPaint.setAlpha(208);

		GraphicsConstants.cPaint.setAlpha(255);
		
	}//public void paintRectangles(Canvas c, int width, int height, int xOffset, int yOffset)


	/**
	 * Runs the silent check, then clears conflict marks so testing leaves no visible trace. A
	 * raised emergencyBreak makes this report false.
	 */
	public boolean isSolved() {
		boolean solved = consistencyCheck(false);
		for (int i = 0; i < maxX; i++) for (int k = 0; k < maxY; k++) field[i][k].clearConflict();
		return solved;
	}//public boolean isSolved()


	public boolean solutionIsPossible() {
		boolean possible = true;
		// Stops at the first cell whose isPossible is false.
		for (int i = 0; i < maxX && possible; i++) for (int k = 0; k < maxY && possible; k++) possible = field[i][k].isPossible(); 
		return possible;
	}//public boolean solutionIsPossible()


	public boolean isFilled() {
		boolean filled = true;
		for (int i = 0; i < maxX && filled; i++) for (int k = 0; k < maxY && filled; k++) filled = field[i][k].isSet();
		return filled;
	}//public boolean isFilled()


	public synchronized void showConflict(boolean conflict, int i, boolean isSolved) {
		if (conflict) {
			statusMessage.setContent(application.getRString(R.string.conflictMarked));
			GraphicsConstants.conflictSound.play();
		} else {
			statusMessage.setContent(application.getRString(R.string.solutionHangOn));
			// The completion sound plays only for the last group and only when no group so far was
			// inconsistent; other passes get the normal test sound.
			if (i == numberOfSets-1 && isSolved) GraphicsConstants.testCompleteSound.play(); else GraphicsConstants.testSound.play();
		}// (conflict)
		fieldSet[i].highlight();
		GraphicsConstants.paintRequestValid = true;
		postInvalidate();
	}//public synchronized void showConflict(boolean conflict, int i, boolean isSolved)
	

	/**
	 * In show mode, sleeps 200 ms per group and another 800 ms on a conflict, so a clean 9x9 sweep
	 * takes at least 27 × 200 ms = 5.4 s. Because it sleeps on the calling thread and repaints
	 * through postInvalidate, it belongs on a worker thread.
	 */
	public boolean consistencyCheck(boolean showMode) {
		boolean conflict;
		boolean isSolved = true;
		for (int i = 0; i < numberOfSets && !emergencyBreak; i++) {
			if (fieldSet[i].isConsistent()) conflict = false; else conflict = true;
			if (conflict) isSolved = false;
			if (showMode && !emergencyBreak) {
				// do show stuff
				showConflict(conflict, i, isSolved);
				try { 
					Thread.sleep(200); 
				} catch (InterruptedException e) {
				}
				if (!emergencyBreak && conflict) try { 
					Thread.sleep(800); 
				} catch (InterruptedException e) {
				}

				fieldSet[i].downlight();
				fieldSet[i].clearConflict();
			} // if (showMode)

		} // for (int i=0;i<numberOfSets;i++)
		if (emergencyBreak) return false;
		return isSolved;
	}//public boolean consistencyCheck(boolean showMode)
	

	/**
	 * Removes values from a solved grid in the shuffled order of elements, backtracking when a
	 * removal makes the grid fail the check. The result is true once i exceeds desiredNumber with
	 * the check still passing. fieldIsSet means a filled cell was found.
	 */
	public boolean removeValues(int i, int desiredNumber, List elements, int start) {
		boolean notSolved = true;
		boolean fieldIsSet = false;
		int x = 0;
		int y = 0;
		int maxIterations=0;
		
		if (realDifficulty==1) maxIterations=GameConstants.FIELD_REMOVE_LEVEL_1;
		else if (realDifficulty==2) maxIterations=GameConstants.FIELD_REMOVE_LEVEL_2_EASY;
		else if (realDifficulty==3) maxIterations=GameConstants.FIELD_REMOVE_LEVEL_2;
		else if (realDifficulty==4) maxIterations=GameConstants.FIELD_REMOVE_LEVEL_2_HARD;
		else if (realDifficulty==5) maxIterations=GameConstants.FIELD_REMOVE_LEVEL_3_EASY;
		else if (realDifficulty==6) maxIterations=GameConstants.FIELD_REMOVE_LEVEL_3; 
		
		// The call budget is three times the removal target, for example 45*3=135 calls for
		// difficulty 3; removeValuesIterationCounter is shared across the whole recursion.
		maxIterations=maxIterations*3;
		
		if (removeValuesIterationCounter > maxIterations || emergencyBreak) return false;
		
		removeValuesIterationCounter++;
		statusMessage.setContent(application.getRString(R.string.clearingFields) + String.valueOf(i-1) + "/" + String.valueOf(desiredNumber));
		iterationCounter = 0;
		// Maps removal progress onto the upper half of the dialog scale, 5000..10000.
		mDialog.setProgress((((i-1)*5000) / desiredNumber)+5000 );

		if (easySolve) {
			// In easy mode a grid counts as acceptable only when the propagation run just before
			// this call solved it completely.
			if (!isSolved()) notSolved=false;
		} else if (i > desiredNumber) {
		 	if (isSolved()) notSolved=false;
		 		else if (numberOfSolutions(0)!=1) notSolved=false;
		} else if (numberOfSolutions(0)!=1) notSolved=false;
		
		if (i <= desiredNumber && notSolved) { //still have to remove values
			notSolved = false;
			while (!notSolved && start<numberOfFields && !emergencyBreak && removeValuesIterationCounter <= maxIterations) {
			   // Resets every cell before each attempt, because the propagation from the previous
			   // attempt filled cells that must not count as set.
			   for (int j = 0; j < maxX; j++) for (int l = 0; l < maxY; l++) field[j][l].reset();
			   fieldIsSet=false;
				while (!fieldIsSet && start < numberOfFields) {	
					x = elements.elements[start].getX();
					y = elements.elements[start].getY();
					start++;
					fieldIsSet = field[x][y].isSet();
				}//while (!fieldIsSet)
			
				if (start<numberOfFields && fieldIsSet) {
			
				int tempValue=field[x][y].getContent(); 
				field[x][y].wipe();
				// The s argument 0 runs only the basic hint pass, while 1 adds the sole-survivor
				// pass.
				if (veryEasySolve || easySolve) solve(true, 0, 0); else solve(true, 0, 1);
				notSolved = removeValues(i + 1, desiredNumber, elements, start);
				// A failed deeper branch puts the value back as a preset before the loop tries the
				// next candidate cell.
				if (!notSolved) field[x][y].preset(tempValue);
				}// if (start<numberOfFields && fieldIsSet)
			}//while (!notSolved ...)
		}
		return notSolved;
	}//public boolean removeValues(int i, int desiredNumber, List elements, int start)
	
	
	public boolean loadLevel() {
		boolean isValid;
		// Training and any free-play field (fieldNumber -1) are generated; everything else loads a
		// fixed level string.
		if (realDifficulty==1 || (realDifficulty>=2 && fieldNumber==-1)) 
			isValid = generatePlayableField();
		else {
			wipe();
			isValid = fromString(Level.getLevel(realDifficulty, fieldNumber));
		}
		return isValid;
	}//public boolean loadLevel()

	
	public boolean generatePlayableField() {
		boolean trulyPlayableField = false;
		boolean setFieldFound = false;

		GraphicsConstants.stopSounds();
		GraphicsConstants.generateSound.play();
		
		// Repeats until a full grid has been produced and confirmed solvable by showOneSolution,
		// or until emergencyBreak is set.
		while (!trulyPlayableField && !emergencyBreak) {
			mDialog.setProgress(100);
			generateSolveableField(); //does fill all blocks with correct numbers for a solvable field
			mDialog.setProgress(4800);
			if (!emergencyBreak) {
	
				for (int i = 0; i < maxX; i++) for (int k = 0; k < maxY; k++) field[i][k].reset();
	
				solve(false, 0, 1);
				iterationCounter = 0;
 
				trulyPlayableField = showOneSolution(0, false);
				if (!trulyPlayableField) statusMessage.setContent("Field Generation failed - Repeating");
			} //if not emergency break of generateSolveableField
		} //while (!trulyPlayableField)
		
		if (trulyPlayableField && !emergencyBreak) {
	
			mDialog.setProgress(5000);
			// Freezes the full solution as presets so removeValues can wipe cells and restore them
			// with preset.
			for (int i = 0; i < maxX; i++) for (int k = 0; k < maxY; k++) field[i][k].preset(field[i][k].getContent());
	
			// Each attempt reshuffles the removal order and resets the counter, since one order
			// can run out of budget where another succeeds.
			while (!setFieldFound && !emergencyBreak) {
	
				List randomList = new List();
		
				for (int i=0;i<maxX;i++)
					for (int k=0;k<maxY;k++) {
						randomList.addCoordinates(i,k);
					}
				randomList.shuffleList();	
	
				removeValuesIterationCounter = 0;
	
				// number of values to remove depends on the difficulty
				if (realDifficulty == 1) 
					setFieldFound = removeValues(0, GameConstants.FIELD_REMOVE_LEVEL_1, randomList, 0);  
				else if (realDifficulty == 2) 
					setFieldFound = removeValues(0, GameConstants.FIELD_REMOVE_LEVEL_2_EASY, randomList, 0);  
				else if (realDifficulty == 3) 
					setFieldFound = removeValues(0, GameConstants.FIELD_REMOVE_LEVEL_2, randomList, 0);
				else if (realDifficulty == 4) 
					setFieldFound = removeValues(0, GameConstants.FIELD_REMOVE_LEVEL_2_HARD, randomList, 0);
				else if (realDifficulty == 5) 
					setFieldFound = removeValues(0, GameConstants.FIELD_REMOVE_LEVEL_3_EASY, randomList, 0);
				else if (realDifficulty == 6) 
					setFieldFound = removeValues(0, GameConstants.FIELD_REMOVE_LEVEL_3, randomList, 0);
		
			} //while (!setFieldFound)
	
			// The final reset clears what propagation filled during digging, leaving the preset
			// clues for play.
			for (int l = 0; l < maxX; l++) for (int j = 0; j < maxY; j++) field[l][j].reset();
			
		} //if (trulyPlayableField)

	
		GraphicsConstants.stopSounds();
		return trulyPlayableField;

	}//public boolean generatePlayableField()
	
	/**
	 * Makes up to 50 attempts. Each one seeds setFields random cells (6 of 16, 28 of 81 or 120 of
	 * 256) through generateField, then checks with showOneSolution that the seeded grid can be
	 * completed. All cell contents are preset at the end even when every attempt failed.
	 */
	public boolean generateSolveableField() {
		int setFields=1;
		boolean trulyRandomField=false;
		
		for (int j=0;j<GameConstants.MAX_GENERATION_ATTEMPTS && !trulyRandomField && !emergencyBreak;j++) {
			// number of fields to set before the rest is solved
			if (type == 1) setFields = GameConstants.FIELD_SEED_LEVEL_1;
				else if (type == 2) setFields = GameConstants.FIELD_SEED_LEVEL_2;
				else if (type == 3) setFields = GameConstants.FIELD_SEED_LEVEL_3;

			for (int i = 0; i < maxX; i++) for (int k = 0; k < maxY; k++) field[i][k].wipe();
			List randomList = new List();
			for (int i=0;i<maxX;i++) for (int k=0;k<maxY;k++) randomList.addCoordinates(i,k);
			randomList.shuffleList();
			statusMessage.setContent("Generating Field - Try " + String.valueOf(j+1));
			iterationCounter = 0;
			if(generateField(setFields, 0, randomList)) {
				iterationCounter = 0;
				trulyRandomField = showOneSolution(0, false);
			} //if (generateField)			
		}//for (int j=0;j<GameConstants.MAX_GENERATION_ATTEMPTS && !trulyRandomField;j++)
		
		for (int i = 0; i < maxX; i++) for (int k = 0; k < maxY; k++) field[i][k].preset(field[i][k].getContent());
		return trulyRandomField;
	}//public boolean generateSolveableField()
	

	/**
	 * Backtracking seeder at depth i. The progress bar spans 200..4800 and is full when i reaches
	 * 3*(type+1)², which is 27 on 9x9. The search stops and only checks feasibility once 200 total
	 * calls, emergencyBreak or the seed target is reached.
	 */
	private boolean generateField(int setFields, int i, List randomList) {

		boolean isSolvable = false;
		
		float progressMultiplicator = (i *1.0f)/((type+1.0f)*(type+1.0f)*3.0f);
		
		if (progressMultiplicator > 1.0f) progressMultiplicator=1.0f;

		mDialog.setProgress( ((int) (200+(4600*progressMultiplicator))) );

		iterationCounter++;
		if (iterationCounter > GameConstants.MAX_GENERATE_ITERATIONS || emergencyBreak || i==setFields) {
			isSolvable =solutionIsPossible();
		} else {
			// Propagates without placing values, refreshing each cell's exclusions before a
			// candidate is chosen.
			solve(false, i, 1);
			if (!solutionIsPossible()) isSolvable = false; 
			else {
				if (!isSolved()) { //brute-force setting of a field
					int m = 0;
					while (field[randomList.elements[m].getX()][randomList.elements[m].getY()].isSet()) m++;
					int x = randomList.elements[m].getX();
					int y = randomList.elements[m].getY();

					for (int j = 0; j<maxFieldValue && !isSolvable && !emergencyBreak && iterationCounter<=GameConstants.MAX_GENERATE_ITERATIONS; j++)
						if(!field[x][y].isUserExcluded(j)) {
							field[x][y].fill(j);
							// Places values by propagation and records them in setFieldList[i], so
							// a failed guess can undo exactly those cells.
							solve(true, i, 1);
							isSolvable = generateField(setFields, i+1, randomList);
							
							if (!isSolvable) {
								field[x][y].clear();
								for (int p = 0; p < setFieldList[i].getNumberOfElements(); p++) field[setFieldList[i].elements[p].getX()][setFieldList[i].elements[p].getY()].clear();
								// After undoing, the exclusions are recomputed from the remaining
								// values before the next candidate is tried.
								solve(false, i, 1);
							}//if(!isSolvable) 
						}//if exclude list(j)										 
					
				} else isSolvable = true;
			} //if solvable
		} //if (i==setFields)

		return isSolvable;		
	}//private boolean generateField(int setFields, int i, List randomList)


	/**
	 * Depth-first completion of the grid. On success the filled values stay in the cells, which is
	 * what generatePlayableField relies on when it presets them. Without ownField the search gives
	 * up after 50 guesses. With showMode, each guess is repainted and paused for 50 ms.
	 */
	public boolean showOneSolution(int i, boolean showMode){ //showMode == true, solutions will be displayed
		
		boolean solution = false;

		int a;
		int b;
		a = -1;
		b = -1;
		
		if ((iterationCounter > GameConstants.MAX_ITERATIONS && !ownField) || emergencyBreak) {
			return false;
		} else {

			if (isSolved()) {
				solution=true;
			} else if (!solutionIsPossible()) {
				return false;
			} else {

				//search first empty field
				for (int k = 0;k<maxX && a == -1; k++)
					for (int l = 0;l<maxY && b == -1; l++)
						if (!field[k][l].isSet()) {
							a = k;
							b = l;
						}
				//try every value not excluded for this field
				if (a>-1) {
					
					for (int m = 0;m<maxFieldValue && !solution && !emergencyBreak; m++)
						if(!field[a][b].isUserExcluded(m)) {
								field[a][b].fill(m);
								solve(true, i, 1);
								if (showMode && !emergencyBreak) {
									GraphicsConstants.paintRequestValid = true;
									postInvalidate();
									try {
										Thread.sleep(50);
									} catch (InterruptedException e) {}
								} //if (showMode)

								// The guessed cell is added after solve has refilled the list, so
								// undoing depth i also clears the guess itself.
								setFieldList[i].addCoordinates(a,b);
								iterationCounter++;
								
								solution = showOneSolution(i + 1, showMode);
								
								if (!solution) for (int p = 0; p < setFieldList[i].getNumberOfElements(); p++)  field[setFieldList[i].elements[p].getX()][setFieldList[i].elements[p].getY()].clear();
								// Runs after success too: it clears this depth's list and
								// refreshes exclusions without placing anything, leaving the found
								// solution unchanged.
								solve(false, i, 1);
							}//if exclude list									
				}//if a > -1
			}// if solvable
		}//	if (iterationCounter > GameConstants.MAX_ITERATIONS)

		return solution;

	}//public boolean showOneSolution(int i, boolean showMode)


	/**
	 * Counts completions by the same guessing scheme, but always undoes its fills, so the grid is
	 * unchanged afterwards. A result of -1 means the 50-guess budget ran out; removeValues only
	 * tests whether the result equals 1.
	 */
	public long numberOfSolutions(int i) {
		
		long solution = 0;
		
		int a;
		int b;
		a = -1;
		b = -1;
		
		if (iterationCounter > GameConstants.MAX_ITERATIONS) {
			return -1;
		} else {

			if (isSolved()) {
				solution=1;
			} else if (!solutionIsPossible()) {
				return 0;
			} else {

				//search first empty field
				for (int k = 0;k<maxX && a == -1; k++)
					for (int l = 0;l<maxY && b == -1; l++)
						if (!field[k][l].isSet()) {
							a = k;
							b = l;
						}
				//try every value not excluded for this field
				if (a>-1) {
					
					for (int m = 0;m<maxFieldValue; m++)
						if(!field[a][b].isUserExcluded(m)) {
								field[a][b].fill(m);
								solve(true, i, 1);
								setFieldList[i].addCoordinates(a,b);

								iterationCounter++;
								
								long newSolutions = numberOfSolutions(i + 1);
								
								if (newSolutions==-1) solution = -1;
									else solution=solution+newSolutions;

								for (int p = 0; p < setFieldList[i].getNumberOfElements(); p++)  field[setFieldList[i].elements[p].getX()][setFieldList[i].elements[p].getY()].clear();
								solve(false, i, 1);

						}//if exclude list
				}//if a > -1
			}// if solvable
		}//	if (iterationCounter > GameConstants.MAX_ITERATIONS)

		return solution;

	}//public long numberOfSolutions(int i)

	
	/**
	 * Propagation to a fixed point. Each pass clears all exclusion marks and rebuilds them from
	 * the groups, then with setFields places at most one cell, the first one setIfPossible
	 * accepts, and repeats. It stops after a pass that places nothing. The searches read
	 * isUserExcluded right after this as their candidate filter, so marks a player made do not
	 * survive it.
	 */
	public void solve(boolean setFields, int i, int s) {
		boolean change = true;
		// Clearing the list at entry means setFieldList[i] holds only the cells placed by this
		// latest call at depth i.
		setFieldList[i].clearList();
		while (change && !emergencyBreak) {

			for (int j = 0; j < maxX; j++)
				for (int k = 0; k < maxY; k++)
					field[j][k].clearUserExclude();

			// Loop1
			for (int fieldSetCounter = 0; fieldSetCounter < numberOfSets; fieldSetCounter++)
				fieldSet[fieldSetCounter].hint();

			// Loop2 - Sole Survivor - calculate every time, not only when Loop1
			// has no exclusion
			if (s == 1 && !emergencyBreak)
				for (int fieldSetCounter = 0; fieldSetCounter < numberOfSets; fieldSetCounter++)
					fieldSet[fieldSetCounter].soleSurvivorHint();
			else if (s > 1 && !emergencyBreak)
				// Loop 2 - Tupel Survivor
				for (int fieldSetCounter = 0; fieldSetCounter < numberOfSets; fieldSetCounter++)
					fieldSet[fieldSetCounter].tupelSurvivorHint(s);

			// loop3
			change = false;
			// Stopping after one placement per pass lets the hints see each new value before the
			// next cell is decided.
			if (setFields && !emergencyBreak)
				for (int m = 0; m < maxX && !change; m++)
					for (int k = 0; k < maxY && !change; k++)
						if (field[m][k].setIfPossible()) {
							change = true;
							setFieldList[i].addCoordinates(m, k);
						}
		}// while (change && !emergencyBreak)
	}//public void solve(boolean setFields, int i, int s)

}// public class playfield extends View implements OnKeyListener
	// OnFocusChangeListener {
