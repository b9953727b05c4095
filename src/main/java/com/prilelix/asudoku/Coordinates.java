/*
 * Holds an optional grid position; the constructor and clear() use -1,-1 with the flag false for
 * "none".
 */
package com.prilelix.asudoku;

public class Coordinates{
	private int x,y;
	private boolean isSet;
	
	public Coordinates(){
		x = -1;
		y = -1;
		isSet = false;
	}
	
	public void set(int inX, int inY){
		x = inX;
		y = inY;
		isSet = true;
	}
	
	public int getX(){ return x; }
	public int getY(){ return y; }
	
	public void clear(){
		x = -1;
		y = -1;
		isSet = false;
	}
}
