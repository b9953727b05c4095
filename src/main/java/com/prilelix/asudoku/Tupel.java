/*
 * Fixed-capacity list of up to 16 ints plus a count of how many were added; clear resets every
 * slot to -1.
 */
package com.prilelix.asudoku;

public class Tupel {
	private final int MAX_ELEMENTS = GameConstants.MAXIMUM_SET_CONTENT;
	int[] elements;
	private int cardinality;

	public Tupel(){
		elements = new int[MAX_ELEMENTS];
		cardinality = 0;
	}

	public void clear(){
		for (int i=0;i<MAX_ELEMENTS;i++)
			elements[i] = -1;
		cardinality = 0;
	}

	public void addValue(int value){
		// Appends at index cardinality; a seventeenth value throws ArrayIndexOutOfBoundsException.
		elements[cardinality++] = value;
	}

	public int getCardinality(){
		return cardinality;
	}

}
