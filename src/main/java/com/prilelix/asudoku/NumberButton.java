/*
 * Models one on-screen button of the number pad. It keeps its label, selection state and pixel
 * rectangle, maps its label to an Android key code, lays itself out within the area it is given
 * and paints itself on a Canvas. setDrawField must run before wasHit or draw, since it computes
 * startX, startY, sizeX and sizeY. wasChanged is a dirty flag: each selection change sets it and
 * draw clears it, so an unchanged button is only repainted when firstPaint is passed. All drawing
 * goes through the shared GraphicsConstants.cPaint.
 */
package com.prilelix.asudoku;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.KeyEvent;

public class NumberButton {
	/**
	 * true means button is currently selected
	 */
	private boolean isSelected = false;

	/**
	 * Starts true, so the first draw paints the button even without firstPaint.
	 */
	private boolean wasChanged = true;

	/**
	 * type: 1-3 for the number buttons, 0 for the non-number buttons (no type)
	 */
	private int type;

	// variables set up and initiated only once
	/**
	 * x coordinate: this is a running number
	 */
	private int xCoordinate;
	/**
	 * y coordinate: this is a running number
	 */
	private int yCoordinate;
	/**
	 * text to be displayed on the button
	 */
	private String text;
	/**
	 * running number of button within type (e.g. number buttons 0 - 8)
	 */
	private int position;

	// variables dependent on size and position of the drawfield
	/**
	 * start x coordinate to draw the button
	 */
	private int startX;
	/**
	 * start y coordinate to draw the button
	 */
	private int startY;
	/**
	 * horizontal size (width) of the button
	 */
	private int sizeX;
	/**
	 * vertical size (height) of the button
	 */
	private int sizeY;

	/**
	 * CONSTRUCTOR: numbers 10 to 16 are shown as letters A to G
	 */
	public NumberButton(int type, int position, String text) {
		// The parameter is rewritten before it is stored, so getKeyCode sees the letter: "12"
		// becomes "C" and later yields KEYCODE_C.
		if (text.equals("10"))
			text = "A";
		else if (text.equals("11"))
			text = "B";
		else if (text.equals("12"))
			text = "C";
		else if (text.equals("13"))
			text = "D";
		else if (text.equals("14"))
			text = "E";
		else if (text.equals("15"))
			text = "F";
		else if (text.equals("16"))
			text = "G";
		// -1 means the grid position is not yet computed; setDrawField assigns it.
		xCoordinate = -1;
		yCoordinate = -1;
		this.position = position;
		this.type = type;
		this.text = text;
		reset();
	}

	/**
	 * set the button selected or not
	 */
	public void setSelected(boolean selected) {
		isSelected = selected;
		wasChanged = true;
	}

	/**
	 * toggles the selected or not status of the button
	 */
	public void toggleSelect() {
		isSelected = !isSelected;
		wasChanged = true;
	}

	/**
	 * returns the event key code associated with this button
	 * 
	 * @return key code
	 */
	public int getKeyCode() {
		// Any label not in the chain returns 0, which is KeyEvent.KEYCODE_UNKNOWN.
		return (text.equals("*") ? KeyEvent.KEYCODE_STAR
				: text.equals("P") ? KeyEvent.KEYCODE_P
						: text.equals("X") ? KeyEvent.KEYCODE_X
								: text.equals("E") ? KeyEvent.KEYCODE_E
										: text.equals("1") ? KeyEvent.KEYCODE_1
												: text.equals("2") ? KeyEvent.KEYCODE_2
														: text.equals("3") ? KeyEvent.KEYCODE_3
																: text.equals("4") ? KeyEvent.KEYCODE_4
																		: text.equals("5") ? KeyEvent.KEYCODE_5
																				: text.equals("6") ? KeyEvent.KEYCODE_6
																						: text.equals("7") ? KeyEvent.KEYCODE_7
																								: text.equals("8") ? KeyEvent.KEYCODE_8
																										: text.equals("9") ? KeyEvent.KEYCODE_9
																												: text.equals("A") ? KeyEvent.KEYCODE_A
																														: text.equals("B") ? KeyEvent.KEYCODE_B
																																: text.equals("C") ? KeyEvent.KEYCODE_C
																																		: text.equals("D") ? KeyEvent.KEYCODE_D
																																				: text.equals("E") ? KeyEvent.KEYCODE_E
																																						: text.equals("F") ? KeyEvent.KEYCODE_F
																																								: text.equals("G") ? KeyEvent.KEYCODE_G
																																										: 0);
	}

	/**
	 * returns the number of buttons to be drawn in one button type column
	 * 
	 * @return number of buttons in column
	 */
	public int getButtonsInColumn() {
		// Type 1 gives 3, type 2 gives 6, and any other type, including 0, gives 9; this is used
		// by the landscape layout.
		return (type == 1 ? 3 : type == 2 ? 6 : type == 3 ? 9 : 9);
	}

	/**
	 * returns the number of buttons to be drawn in one button type row
	 * 
	 * @return number of buttons in row
	 */
	public int getButtonsInRow() {
		// Types 1 and 2 give 6 and any other type gives 9; this is used by the portrait layout.
		return (type == 1 ? 6 : type == 2 ? 6 : type == 3 ? 9 : 9);
	}

	/**
	 * check if button was hit at the passed x and y coordinates
	 * 
	 * @return true if button was hit
	 */
	public boolean wasHit(int xCoordinate, int yCoordinate) {
		// Left and top edges are exclusive and right and bottom edges inclusive, so a touch
		// exactly on startX misses.
		return ((xCoordinate > startX)
				&& (xCoordinate <= startX + sizeX)
				&& (yCoordinate > startY) && (yCoordinate <= startY + sizeY));
	}

	/**
	 * set the buttons into the right position according to type and position
	 * within type
	 */
	public void setDrawField(int totalWidth, int totalHeight, int xOffset,
			int yOffset, boolean isLandscape) {
		int width = totalWidth;
		int height = totalHeight;
		int displayVOffset = 0;

		// In portrait, a tall area is capped at 1.5 × width and the spare height split above and
		// below. For 480×800: 800 > 720, so height becomes 720 and displayVOffset becomes 40. Only
		// the type 1 branch uses that offset.
		if ((height > width * 1.5) && (!isLandscape)) {
			height = (int) Math.floor(width * 1.5f);
			displayVOffset = (totalHeight - height) / 2;
		}

		if (isLandscape) {
			/*
			 * normal buttons and special buttons are in two columns. Each
			 * column will have getButtonsInColumn() buttons
			 */
			if (this.position == 0) {
				xCoordinate = 0;
				yCoordinate = 0;
			} else if (this.position == 1) {
				xCoordinate = 1;
				yCoordinate = 0;
			}

			else if (this.position <= getButtonsInColumn()) {
				xCoordinate = 0;
				yCoordinate = this.position - 1;
			} else {
				xCoordinate = 1;
				yCoordinate = this.position - getButtonsInColumn();
			}

			// Each column is half the width and the rows share the height evenly. sizeY subtracts
			// one small_padding per row before dividing, so the buttons leave gaps.
			startX = xCoordinate * (width / 2) + xOffset
					+ GraphicsConstants.small_padding;
			startY = yCoordinate
					* (height / getButtonsInColumn())
					+ yOffset + GraphicsConstants.small_padding;
			sizeX = width / 2 - GraphicsConstants.small_padding * 2;
			sizeY = (height - GraphicsConstants.small_padding
					* getButtonsInColumn())
					/ getButtonsInColumn();
		} else {
			// Type 1 in portrait is one row of (1+1)² + 2 = 6 equal slots across the width. Each
			// button sits in its slot at index position and spans the full height minus padding.
			if (type == 1) {
				xCoordinate = position;
				yCoordinate = 0;
				startX = xCoordinate
						* (width / ((type + 1) * (type + 1) + GameConstants.ADDITIONAL_BUTTONS)) + xOffset
						+ GraphicsConstants.small_padding;
				startY = GraphicsConstants.small_padding + yOffset + displayVOffset;
				sizeX = width / ((type + 1) * (type + 1) + GameConstants.ADDITIONAL_BUTTONS)
						- GraphicsConstants.small_padding * 2;
				sizeY = height - GraphicsConstants.small_padding * 2;
			} else {
				/*
				 * normal buttons and special buttons are in two rows. Each row
				 * will have 6 / 9 buttons
				 */
				if (this.position == 0) {
					xCoordinate = 0;
					yCoordinate = 0;
				} else if (this.position == 1) {
					xCoordinate = 0;
					yCoordinate = 1;
				}

				else if (this.position <= getButtonsInRow()) {
					xCoordinate = this.position - 1;
					yCoordinate = 0;
				} else {
					xCoordinate = this.position - getButtonsInRow();
					yCoordinate = 1;
				}

				// Integer division sets the slot width: 480 pixels across 9 buttons gives 53-pixel
				// slots. With small_padding 2, sizeX = (480 − 18) / 9 = 51.
				startX = xCoordinate * (width / getButtonsInRow()) + xOffset
						+ GraphicsConstants.small_padding;
				startY = yCoordinate * (height / 2) + yOffset
						+ GraphicsConstants.small_padding;
				sizeX = (width - GraphicsConstants.small_padding
						* getButtonsInRow())
						/ getButtonsInRow();
				sizeY = height / 2 - GraphicsConstants.small_padding * 2;
			}
		}
	}

	/**
	 * draw a rectangular, filled box with specified corner coordinates and a
	 * border
	 * 
	 * @param c
	 *            output canvas
	 * @param startX
	 *            left edge x-coordinate
	 * @param startY
	 *            upper edge y-coordinate
	 * @param endX
	 *            right edge x-coordinate
	 * @param endY
	 *            lower edge y-coordinate
	 * @param strokeWidth
	 *            width of the border
	 * @param bigField
	 *            true if the border shall be drawn inset by the stroke width
	 */
	private synchronized void fillRect(Canvas c, int startX, int startY,
			int endX, int endY, int strokeWidth, boolean bigField) {
		// Fills at alpha 140, then strokes the border at alpha 80 with the given width, and
		// finally restores alpha 255. The color is whatever the caller set beforehand.
		GraphicsConstants.cPaint.setStyle(Paint.Style.FILL);
		GraphicsConstants.cPaint.setAlpha(140);
		c.drawRect(startX, startY, endX, endY, GraphicsConstants.cPaint);
		GraphicsConstants.cPaint.setAlpha(80);
		GraphicsConstants.cPaint.setStyle(Paint.Style.STROKE);
		GraphicsConstants.cPaint.setStrokeWidth(strokeWidth);

		// bigField draws the outline inset by strokeWidth on every side; otherwise it sits on the
		// rectangle's edge.
		if (bigField) {
			c.drawRect(startX + strokeWidth, startY + strokeWidth, endX
					- strokeWidth, endY - strokeWidth, GraphicsConstants.cPaint);
		} else {
			c.drawRect(startX, startY, endX, endY, GraphicsConstants.cPaint);
		}
		GraphicsConstants.cPaint.setAlpha(255);
	}

	/**
	 * fills the button area with the current color
	 * 
	 * @param c
	 *            output canvas
	 */
	private synchronized void fillField(Canvas c) {
		// Always uses a stroke of 3 with the inset border.
		fillRect(c, startX, startY, startX + sizeX, startY + sizeY, 3, true);
	}

	/**
	 * draws the buttons depending on the current color type (but always with
	 * antialiasing)
	 * 
	 * @param c
	 *            output canvas
	 * @param colorCode
	 *            of the button: BASECOLOR or HIGHLIGHTCOLOR
	 */
	private synchronized void baseDraw(Canvas c, int colorCode) {
		Typeface fieldFont;
		boolean wasPainted = false;
		fieldFont = GraphicsConstants.FONT_SMALLMONO;

		// Clears only the button rectangle to fully transparent. SRC mode replaces the old pixels
		// there instead of blending with them, and the clip is removed again by restore.
		c.save(Canvas.CLIP_SAVE_FLAG);
		c.clipRect(startX, startY, startX + sizeX, startY + sizeY);
		c.drawColor(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC);

		c.restore();

		GraphicsConstants.cPaint.setColor(Color.WHITE);

		// A highlighted button fills blue; any other code leaves wasPainted false and fills white
		// below.
		switch (colorCode) {
		case GraphicsConstants.HIGHLIGHTCOLOR:
			GraphicsConstants.cPaint
					.setColor(Color.argb(255, 20, 20, 255));
			fillField(c);
			wasPainted = true;
			break;
		default:
			break;
		}

		if (!wasPainted) {
			GraphicsConstants.cPaint.setColor(Color.WHITE);
			fillField(c);
		}

		GraphicsConstants.cPaint.setTypeface(fieldFont);
		// Text size equals the button's smaller side, so the label fits whether the button is wide
		// or tall.
		GraphicsConstants.cPaint.setTextSize(Math.min(sizeX, sizeY));

		// The text color is the inverse of the fill: white on the blue highlight, blue on white.
		switch (colorCode) {
		case GraphicsConstants.HIGHLIGHTCOLOR:
			GraphicsConstants.cPaint.setColor(Color.WHITE);
			break;
		default:
			GraphicsConstants.cPaint
					.setColor(Color.argb(255, 20, 20, 255));
		}

		GraphicsConstants.cPaint.setStyle(Paint.Style.FILL);
		GraphicsConstants.cPaint.setAntiAlias(true);
		/*
		 * draw text in a semitransparent mode, centered within the button
		 */
		GraphicsConstants.cPaint.setAlpha(180);
		Paint.FontMetrics fm = GraphicsConstants.cPaint.getFontMetrics();
		// Centers the label. x adds half the leftover width. The baseline is startY + (sizeY −
		// (ascent + descent)) / 2, where ascent is negative, so the glyphs' vertical middle falls
		// on the button's center.
		c.drawText(text, startX
				+ (sizeX - GraphicsConstants.cPaint.measureText(text)) / 2,
				startY + ((sizeY) - (fm.ascent + fm.descent)) / 2,
				GraphicsConstants.cPaint);
		GraphicsConstants.cPaint.setAlpha(255);

		// A thin black outline at alpha 120 over the button's exact edge.
		GraphicsConstants.cPaint.setColor(Color.BLACK);
		GraphicsConstants.cPaint.setAlpha(120);

		GraphicsConstants.cPaint.setStyle(Paint.Style.STROKE);
		GraphicsConstants.cPaint.setStrokeWidth(1);
		c.drawRect(startX, startY, startX + sizeX, startY + sizeY,
				GraphicsConstants.cPaint);

		// Restores opacity on the shared Paint; the color stays black and the style STROKE for the
		// next user.
		GraphicsConstants.cPaint.setAlpha(255);
	}

	/**
	 * draw the number button on the screen if it was changed or on first paint
	 */
	public void draw(Canvas c, boolean firstPaint) {
		// firstPaint forces a repaint. Clearing wasChanged afterwards makes later calls do nothing
		// until setSelected, toggleSelect or reset marks the button again.
		if (wasChanged || firstPaint) {
			if (isSelected) {
				baseDraw(c, GraphicsConstants.HIGHLIGHTCOLOR);
			} else {
				baseDraw(c, GraphicsConstants.BASECOLOR);
			}

			wasChanged = false;
		}
	}

	/**
	 * reset the button to initial state by deselecting it
	 */
	public void reset() {
		// Also run by the constructor, which is why a new button starts deselected and marked for
		// drawing.
		isSelected = false;
		wasChanged = true;
	}
}
