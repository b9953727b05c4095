/*
 * Holds up to 3360 Tupel references, appended in order, with a count of how many were added.
 */
package com.prilelix.asudoku;

public class TupelList {
	private final int MAX_ELEMENTS = GameConstants.MAXIMUM_TUPELS;
	private int numberOfElements;
	Tupel[] elements;

	public TupelList(){
		numberOfElements = 0;
		elements = new Tupel[MAX_ELEMENTS];
	    for (int i = 0;i<MAX_ELEMENTS;i++)
			elements[i] = null;
	}

	public void  clearList(){
		for (int i = 0;i<numberOfElements;i++)
			elements[i].clear();
		numberOfElements = 0;
    }

	public void addTupel(Tupel tupel){
		// No bounds check here: an add beyond 3360 entries throws ArrayIndexOutOfBoundsException.
		elements[numberOfElements] = tupel;
		numberOfElements++;
	}

	public int getNumberOfElements(){
		return numberOfElements;
	}

}
