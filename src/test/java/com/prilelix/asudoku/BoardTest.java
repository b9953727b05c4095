/*
 * Checks the board's string forms and some of its small building blocks: playfield's fromString
 * and toString, the exclusion string, FieldSet's conflict marks, TupelList clearing and
 * NumberButton's hit area. The board tests start the activity through GameHarness and take its
 * playfield. The FieldSet, Tupel and button tests build their objects directly and need no
 * activity. Conflict marks are read by reflection on Field's private conflicts flag.
 */
package com.prilelix.asudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BoardTest extends GameHarness {
	/**
	 * Builds the cell part of a board string as n copies of one character.
	 */
	private static String cells(char c, int n) {
		return String.valueOf(c).repeat(n);
	}

	@Test
	public void theLengthMustMatchTheLeadingDigit() {
		start();
		playfield board = board();
		// The leading digit fixes the size, so the test expects 16 cells after it here. "1a" plus
		// 15 zeros is the digit 1 followed by 16 cells, a 4-wide board; "6B" plus 255 gives 256
		// cells and a width of 16.
		assertTrue(board.fromString("1a" + cells('0', 15)));
		assertEquals(4, board.maxX);
		assertEquals("1a" + cells('0', 15), board.toString());
		assertTrue(board.fromString(Level.getLevel(4, 3)));
		assertEquals(9, board.maxX);
		assertEquals(Level.getLevel(4, 3), board.toString());
		assertTrue(board.fromString("6B" + cells('0', 255)));
		assertEquals(16, board.maxX);
		assertEquals("6B" + cells('0', 255), board.toString());
		// Each of these is rejected: digit 2 with 16 cells and digit 5 with 81 cells have the
		// wrong length, and x is not a size digit.
		assertFalse(board.fromString("2" + cells('0', 16)));
		assertFalse(board.fromString("5" + cells('0', 81)));
		assertFalse(board.fromString("x" + cells('0', 81)));
		// After the rejected strings the board is empty but keeps the 16-wide shape and leading 6
		// of the last string that was read.
		assertEquals("6" + cells('0', 256), board.toString());
	}

	@Test
	public void aStringWithoutOneCellResetsTheBoard() {
		start();
		playfield board = board();
		board.fromString(Level.getLevel(2, 0));
		// 'z' is not a cell character, so the read fails and leaves an empty board of the 9-wide
		// size that was loaded before.
		assertFalse(board.fromString("2" + cells('z', 81)));
		assertEquals(9, board.maxX);
		assertEquals("2" + cells('0', 81), board.toString());
	}

	@Test
	public void exclusionsRoundTrip() {
		start();
		playfield board = board();
		board.fromString(Level.getLevel(2, 0));
		board.field[0][1].toggleUserExclusion(2);
		board.field[8][7].toggleUserExclusion(0);
		board.field[8][7].toggleUserExclusion(8);
		String marks = board.excludesToString();
		// Column by column, an unmarked cell writes one '+' and a marked cell writes nine digits,
		// one per value. Two marked cells give 79 + 9 + 9 = 97 characters, and the ends show
		// [0][1] with value 2 marked and [8][7] with values 0 and 8 marked.
		assertEquals(79 + 9 + 9, marks.length());
		assertTrue(marks.startsWith("+001000000+"));
		assertTrue(marks.endsWith("+100000001+"));
		// The level is loaded again before the marks are read back, so the check below sees the
		// marks the string restores.
		board.fromString(Level.getLevel(2, 0));
		assertTrue(board.excludesFromString(marks));
		assertEquals(marks, board.excludesToString());
		assertTrue(board.field[8][7].isUserExcluded(8));
		// A 20-character prefix cannot cover 81 cells and must be refused.
		assertFalse(board.excludesFromString(marks.substring(0, 20)));
	}

	private static boolean conflict(Field field) throws Exception {
		java.lang.reflect.Field mark = Field.class.getDeclaredField("conflicts");
		mark.setAccessible(true);
		return mark.getBoolean(field);
	}

	@Test
	public void theConsistencyCheckMarksDuplicatesAndGaps() throws Exception {
		FieldSet set = new FieldSet(4);
		Field[] fields = new Field[4];
		for (int i = 0; i < 4; i++) {
			fields[i] = new Field(i, 0, 4, 1);
			set.addField(fields[i]);
			// The values 3, 2, 1 and 0 appear once each, so the set of four is consistent.
			fields[i].fill(3 - i);
		}
		assertTrue(set.isConsistent());
		assertFalse(conflict(fields[0]));
		// fields[2] already holds 1, so both holders of the duplicate are marked while fields[0]
		// stays unmarked.
		fields[3].fill(1);
		assertFalse(set.isConsistent());
		assertTrue(conflict(fields[2]));
		assertTrue(conflict(fields[3]));
		assertFalse(conflict(fields[0]));
		set.clearConflict();
		fields[3].clear();
		// An empty member counts as a gap and is marked, while fields[2] now holds the only 1 and
		// is not marked.
		assertFalse(set.isConsistent());
		assertTrue(conflict(fields[3]));
		assertFalse(conflict(fields[2]));
		// clearConflict only reaches fields that are in the set, so fields[3] has to be added
		// again before its mark can be cleared.
		set.clearSet();
		set.addField(fields[3]);
		set.clearConflict();
		assertFalse(conflict(fields[3]));
	}

	@Test
	public void aClearedTupelListClearsItsTupels() {
		TupelList list = new TupelList();
		Tupel tupel = new Tupel();
		tupel.addValue(5);
		list.addTupel(tupel);
		list.clearList();
		assertEquals(0, list.getNumberOfElements());
		// Clearing the list also empties the tupel it holds: its cardinality drops to 0 and its
		// first element reads -1.
		assertEquals(0, tupel.getCardinality());
		assertEquals(-1, tupel.elements[0]);
	}

	@Test
	public void aButtonStaysInsideItsArea() {
		NumberButton button = new NumberButton(1, 0, "P");
		button.setDrawField(100, 130, 0, 0, false);
		// At x just inside the left padding, a hit is expected exactly for rows above
		// small_padding and up to 130 minus small_padding, so the padding is cut from both the top
		// and the bottom edge.
		for (int y = 0; y < 200; y++)
			assertEquals(y > GraphicsConstants.small_padding && y <= 130 - GraphicsConstants.small_padding,
					button.wasHit(GraphicsConstants.small_padding + 1, y));
	}
}
