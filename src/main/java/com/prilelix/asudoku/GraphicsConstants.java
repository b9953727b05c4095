/*
 * Holds the drawing and sound state shared by the game's views: color codes, offsets and block
 * sizes, one shared Paint, typefaces with matching size constants, and the sound effects. init
 * must run with a Context before drawing or playing sounds, since it creates cPaint, loads every
 * Sound and scales the paddings to screen density. stopSounds and releaseSounds null-check each
 * Sound, so they also work before init has run. Every field is static, so all callers share and
 * change the same Paint and sounds.
 */
package com.prilelix.asudoku;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.prilelix.framework.Sound;

/**
 * a class defining constants needed for drawing the Sudoku game, including
 * general graphical content
 */
public class GraphicsConstants {

	/**
	 * Codes passed to NumberButton.baseDraw; only HIGHLIGHTCOLOR is handled specially there, and
	 * any other code draws as base.
	 */
	public static final int BASECOLOR = 0;
	public static final int HIGHLIGHTCOLOR = 1;
	public static final int CHECKCOLOR = 2;

	public static int xOffset;
	public static int yOffset;

	/**
	 * Created in init. NumberButton changes its color, alpha, style, typeface and text size while
	 * drawing, so any other user must set every attribute it relies on.
	 */
	public static Paint cPaint;

	public static int blockHeight;
	public static int blockWidth;

	public static boolean paintRequestValid;

	public static final int FONT_SMALLMONO_SIZE = 10;
	public static final int FONT_MONO_SIZE = 12;
	public static final int FONT_MONO_BOLD_SIZE = 12;
	public static final int FONT_BIGMONO_SIZE = 16;
	public static final int FONT_BIGMONOBOLD_SIZE = 16;
	public static final int FONT_BIGTIME_SIZE = 20;
	public static final int FONT_BIGSPACE_SIZE = 20;
	public static final int FONT_SPACEFONT_SIZE = 14;

	/*
	 * small monospace font
	 */
	public static final Typeface FONT_SMALLMONO = Typeface.create("Courier",
			Typeface.NORMAL);

	/*
	 * regular and bolded monospace fonts
	 */
	public static final Typeface FONT_MONO = Typeface.create("Courier",
			Typeface.NORMAL);

	/**
	 * Several of these typefaces share a family and style and differ only through the size
	 * constants above.
	 */
	public static final Typeface FONT_MONO_BOLD = Typeface.create("Courier",
			Typeface.BOLD);

	public static final Typeface FONT_BIGMONO = Typeface.create("Courier",
			Typeface.NORMAL);

	public static final Typeface FONT_BIGMONOBOLD = Typeface.create("Courier",
			Typeface.BOLD);

	/*
	 * bolded monospace font for big headings
	 */
	public static final Typeface FONT_BIGTIME = Typeface.create("Courier",
			Typeface.BOLD);

	/*
	 * arial fonts
	 */
	public static final Typeface FONT_BIGSPACE = Typeface.create("Arial",
			Typeface.BOLD);

	public static final Typeface FONT_SPACEFONT = Typeface.create("Arial",
			Typeface.NORMAL);

	public static float divisor;

	/*
	 * some sounds...
	 */
	public static Sound generateSound;
	public static Sound conflictSound;
	public static Sound testSound;
	public static Sound clickSound;
	public static Sound setSound;
	public static Sound testCompleteSound;
	public static Sound wonSound;
	public static Sound exploSound;
	public static boolean playSound;

	/*
	 * some standard padding values (depend on screen density)
	 */
	public static int padding = 4;
	/**
	 * Pixel defaults that apply until init recomputes both paddings from the display density.
	 */
	public static int small_padding = 2;

	public static boolean isLandscape = false;

	/*
	 * stop all sounds
	 */
	public static void stopSounds() {
		// Each sound is null-checked, so this also works when initSounds never ran or only some
		// sounds exist.
		if (generateSound != null)
			generateSound.stop();
		if (conflictSound != null)
			conflictSound.stop();
		if (testSound != null)
			testSound.stop();
		if (clickSound != null)
			clickSound.stop();
		if (setSound != null)
			setSound.stop();
		if (testCompleteSound != null)
			testCompleteSound.stop();
		if (wonSound != null)
			wonSound.stop();
		if (exploSound != null)
			exploSound.stop();
	}

	/*
	 * release all sounds
	 */
	public static void releaseSounds() {
		// The fields still reference the released objects afterwards; only a later initSounds
		// replaces them.
		if (generateSound != null)
			generateSound.release();
		if (conflictSound != null)
			conflictSound.release();
		if (testSound != null)
			testSound.release();
		if (clickSound != null)
			clickSound.release();
		if (setSound != null)
			setSound.release();
		if (testCompleteSound != null)
			testCompleteSound.release();
		if (wonSound != null)
			wonSound.release();
		if (exploSound != null)
			exploSound.release();
	}

	/*
	 * initiate sounds
	 */
	public static void initSounds(Context context) {
		// Only generateSound is created with true as the third Sound argument.
		generateSound = new Sound(context, R.raw.generate, true);
		conflictSound = new Sound(context, R.raw.conflict, false);
		testSound = new Sound(context, R.raw.test, false);
		clickSound = new Sound(context, R.raw.click, false);
		setSound = new Sound(context, R.raw.set, false);
		testCompleteSound = new Sound(context, R.raw.testcomplete, false);
		wonSound = new Sound(context, R.raw.won, false);
		exploSound = new Sound(context, R.raw.explo, false);
	}

	/*
	 * initiate all variable parts
	 */
	public static void init(Context context) {
		playSound = true;
		initSounds(context);
		cPaint = new Paint();

		// Converts dp to pixels, rounding to the nearest pixel: at density 1.5, 4 × 1.5 + 0.5 =
		// 6.5, cast to 6; at density 2.0 the result is 8, and small_padding gives 4.
		padding = (int) (4.0f * context.getResources()
				.getDisplayMetrics().density + 0.5f);
		small_padding = (int) (2.0f * context.getResources()
				.getDisplayMetrics().density + 0.5f);
	}
}
