/*
 * A fixed-capacity list of up to 256 coordinate pairs. All Coordinates objects are allocated once
 * in the constructor. Adding and shuffling only overwrite their values and never create new
 * entries. addCoordinates appends at the current count, clearList resets the count, and
 * shuffleList permutes the stored pairs in place.
 */
package com.prilelix.asudoku;

import java.util.Random;

/**
 * class List defines the structure and methods of a set of (x,y)-coordinates.
 */
public class List {
	/**
	 * Capacity of the list; adding a 257th pair throws ArrayIndexOutOfBoundsException.
	 */
	private final int MAX_ELEMENTS = 256;

	private final Random random = new Random();

	private int numberOfElements;

	/*
	 * the array of elements(x,y)-coordinates
	 */
	Coordinates[] elements;

	/*
	 * clears the list by deleting all elements
	 */
	public void clearList() {
		int i;

		// Resetting the count is what empties the list; later adds overwrite the existing objects.
		numberOfElements = 0;
		for (i = 1; i < MAX_ELEMENTS; i++) {
			elements[i].clear();
		}
	}

	/*
	 * adds an (x,y)-coordinate to the list of elements
	 */
	public void addCoordinates(int x, int y) {
		elements[numberOfElements].set(x, y);
		numberOfElements++;
	}

	/*
	 * gets the number of elements in this list
	 */
	public int getNumberOfElements() {
		return (numberOfElements);
	}

	/*
	 * shuffles the list items in a random sequence by swapping random pairs
	 */
	public void shuffleList() {
		Coordinates tempCoordinate = new Coordinates();
		int i;
		int a;
		int b;

		/*
		 * with fewer than two elements no distinct pair can be swapped
		 */
		if (numberOfElements < 2) {
			return;
		}

		// Makes 5 × count random swaps of two distinct indices, e.g. 50 swaps for 10 elements.
		for (i = 0; i < numberOfElements * 5; i++) {
			// Java's % keeps the sign of the dividend, so Math.abs is needed to keep the index
			// within 0..count-1.
			a = Math.abs((random.nextInt() % numberOfElements));
			b = a;
			// Redraws until b differs from a; the early return for fewer than two elements ensures
			// a distinct index exists.
			while (b == a) {
				b = Math.abs((random.nextInt() % numberOfElements));
			}

			// Swaps the values through tempCoordinate rather than swapping references, so each
			// Coordinates object stays in its slot.
			tempCoordinate.set(elements[a].getX(), elements[a].getY());
			elements[a].set(elements[b].getX(), elements[b].getY());
			elements[b].set(tempCoordinate.getX(), tempCoordinate.getY());
		}
	}

	/*
	 * class list is set up by allocating the maximum number of elements that
	 * may be placed in the list
	 */
	public List() {
		numberOfElements = 0;
		elements = new Coordinates[MAX_ELEMENTS];
		for (int i = 0; i < MAX_ELEMENTS; i++)
			elements[i] = new Coordinates();
	}
}
