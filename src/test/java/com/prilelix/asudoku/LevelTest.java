/*
 * Checks Level's unlock string of 30 flags: it is written back as it was read, a row opens only
 * once every field of the row below is solved, and unlock returns 1 when it opens a row, 2 for the
 * last row and 0 otherwise. Level's state is static, so each test sets the string first.
 */
package com.prilelix.asudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelTest {
	private static final String NONE = "000000000000000000000000000000";

	@Test
	public void aRowOpensOnlyWhenTheRowBelowIsSolved() {
		Level.setUnlocks("111111111000000000000000000000");
		assertTrue(Level.rowIsUnlocked(2));
		assertFalse(Level.rowIsUnlocked(3));
		// Field 3 of row 2 is already set, so unlock reports no change. Setting field 9, the
		// tenth, completes the row and opens row 3.
		assertEquals(0, Level.unlock(2, 3));
		assertEquals(1, Level.unlock(2, 9));
		assertTrue(Level.rowIsUnlocked(3));
		assertFalse(Level.rowIsUnlocked(4));
		assertEquals(0, Level.unlock(2, 9));
	}

	@Test
	public void theLastRowAnswersTwo() {
		Level.setUnlocks("111111111111111111111111111110");
		assertFalse(Level.rowIsUnlocked(5));
		// The thirtieth flag completes row 4, and unlock answers 2 instead of 1.
		assertEquals(2, Level.unlock(4, 9));
		assertTrue(Level.rowIsUnlocked(5));
		assertEquals(0, Level.unlock(5, 0));
		assertFalse(Level.levelIsUnlocked(5, 0));
	}

	@Test
	public void theUnlockStringRoundTrips() {
		String unlocks = "101000000011111111110000000001";
		assertTrue(Level.setUnlocks(unlocks));
		assertEquals(unlocks, Level.getUnlocks());
		assertTrue(Level.levelIsUnlocked(2, 2));
		assertTrue(Level.levelIsUnlocked(4, 9));
		// A string of the wrong length is refused and leaves all 30 flags cleared.
		assertFalse(Level.setUnlocks("1111"));
		assertEquals(NONE, Level.getUnlocks());
	}
}
