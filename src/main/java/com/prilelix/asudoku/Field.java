/*
 * Models one cell of a square puzzle grid whose side is (type+1)^2 cells and which accepts
 * maxValue candidate values. content holds the chosen value (-1 for empty), userExcluded holds a
 * mark per candidate, and isPreSet locks a given value against player edits. setDrawField must run
 * before drawing to place the cell's pixel rectangle and its enlarged rectangle. draw repaints
 * only when wasChanged is set or force is passed. All drawing shares GraphicsConstants.cPaint, so
 * each routine sets its own colour and style first. toString/fromString and
 * excludesToString/excludesFromString turn state into short strings and back, and the tuple
 * methods list and test candidate subsets.
 */
package com.prilelix.asudoku;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;

public class Field{
	//paint modes
	private static final int NORMAL		= 0;
	private static final int HIGHLIGHT	= 1;
	private static final int CONFLICT	= 2;

	//local config
	private int type;
	/**
	 * Number of candidate values; sizes userExcluded and bounds every value that preset and fill
	 * accept.
	 */
	private int maxValue;
	/**
	 * When true the cell is a given: fill, clear, reset and toggleUserExclusion leave its value
	 * and marks alone until wipe() drops the flag.
	 */
	private boolean isPreSet;
	/**
	 * Selects the red CONFLICT paint mode, which outranks highlight and selection in draw.
	 */
	private boolean conflicts;
	private boolean isHighlighted;
	private boolean isSelected;
	/**
	 * One entry per candidate value, indexed by value; an unmarked entry counts as still possible
	 * in isPossible, setIfPossible and isTupelPossible.
	 */
	private boolean[] userExcluded;
	/**
	 * -1 means empty; otherwise 0..maxValue-1, shown to the player as value+1 by intToFieldString.
	 */
	private int content;
	/**
	 * Dirty flag: draw paints only while it is true (or when forced) and clears it afterwards.
	 */
	private boolean wasChanged;
	/**
	 * Column and row of this cell in the grid, used by setDrawField to compute pixel positions.
	 */
	private int xCoordinate,yCoordinate;
	/**
	 * Pixel rectangle of the cell on the canvas, all zero until setDrawField runs.
	 */
	private int fieldStartX,fieldStartY,fieldSizeX,fieldSizeY;
	/**
	 * Pixel rectangle of the enlarged view used by magnifiedPaint, also set by setDrawField.
	 */
	private int mStartX,mStartY,mwidth,mheight;
	private boolean editMode;
	
	public Field(int inX,int inY,int inMaxValue, int inType){
		isHighlighted = false;
		isSelected = false;
		isPreSet = false;
		conflicts = false;
		// Starts dirty so the first draw always paints the cell.
		wasChanged = true;
		maxValue = inMaxValue;
		type = inType;
		userExcluded = new boolean[maxValue];
		xCoordinate = inX;
		yCoordinate = inY;
		//render content
		reset();
		fieldStartX = 0;
		fieldStartY = 0;
		fieldSizeX = 0;
		fieldSizeY = 0;
	}
	//
	public void copy(Field copyField){
		//draw absolute coordinates
		xCoordinate = copyField.xCoordinate;
		// The copied rectangle stays valid only while this field sits at the same grid position as
		// the source.
		yCoordinate = copyField.yCoordinate;
		fieldStartX = copyField.fieldStartX;
		fieldStartY = copyField.fieldStartY;
		fieldSizeX = copyField.fieldSizeX;
		fieldSizeY = copyField.fieldSizeY;
		editMode = copyField.editMode;
		//content
		content = copyField.content;
		maxValue = copyField.maxValue;
		type = copyField.type;
		// The loop bound is the copied maxValue, but it writes into this field's own array, so
		// both fields must have been built with the same maxValue.
		for(int i = 0; i < maxValue;i++){
			userExcluded[i] = copyField.userExcluded[i];
		}
		//ephemeral data - preferences 
		isHighlighted = false;
		// Given status carries over, while highlight, selection and conflict start cleared and the
		// dirty flag forces a repaint.
		isSelected = false;
		isPreSet = copyField.isPreSet;
		conflicts = false;
		wasChanged = true;
	}
	//
	public Field copy(){
		// Builds a field of matching size first, so unlike copy(Field) the mark arrays always have
		// the same length.
		Field copyField = new Field(xCoordinate,yCoordinate,maxValue,type);
		//draw absolute coordinates
		copyField.xCoordinate = xCoordinate;
		copyField.yCoordinate = yCoordinate;
		copyField.fieldStartX = fieldStartX;
		copyField.fieldStartY = fieldStartY;
		copyField.fieldSizeX = fieldSizeX;
		copyField.fieldSizeY = fieldSizeY;
		copyField.editMode = editMode;
		//content
		copyField.content = content;
		copyField.maxValue = maxValue;
		copyField.type = type;
		for(int i = 0; i < maxValue;i++){
			copyField.userExcluded[i] = userExcluded[i];
		}
		//ephemeral data - preferences 
		copyField.isHighlighted = false;
		copyField.isSelected = false;
		copyField.isPreSet = isPreSet;
		copyField.conflicts = false;
		copyField.wasChanged = true;
		return copyField;
	}

	
	/**
	 * Makes the next non-forced draw repaint this cell.
	 */
	public void invalidate(){
		wasChanged = true;
	}
	
	public boolean isSet(){
		return (content != -1);
	}
	
	public boolean isPreSet(){
		return isPreSet;
	}
	
	/**
	 * True as soon as any candidate is unmarked; with maxValue 0 the loop never runs and the
	 * result is false.
	 */
	public boolean isPossible(){
		boolean foundPossible = false;
		for(int k = 0; k < maxValue && !foundPossible;k++){
			if(!userExcluded[k]){
				foundPossible = true;
			}
		}
		return foundPossible;
	}
	
	//switches the state of the userExclusion of field f
	public void toggleUserExclusion(int f){
		// Values outside 0..maxValue-1 and given cells are ignored without any signal.
		if((f < maxValue) && (!isPreSet) && (f >= 0)){
			userExcluded[f] = !(userExcluded[f]);
			wasChanged = true;
		}
	}
	
	public int getMaxValue(){
		return maxValue;
	}
	
	public void highlight(){
		isHighlighted = true;
		wasChanged = true;
	}
	
	public void downlight(){
		isHighlighted = false;
		wasChanged = true;
	}
	
	public void select(){
		isSelected = true;
		wasChanged = true;
	}
	
	public void deSelect(){
		isSelected = false;
		wasChanged = true;
	}
	
	/**
	 * Unlike fill, this also overwrites a cell that is already a given, and it sets the lock.
	 */
	public void preset(int toValue){
		if(toValue < maxValue){
			content = toValue;
			isPreSet = true;
			wasChanged = true;
		}
	}
	
	/**
	 * fromString passes -1 here to empty a cell; values of maxValue or more are dropped.
	 */
	public void fill(int toValue){
		if((!isPreSet) && (toValue < maxValue)){
			content = toValue;
			wasChanged = true;
		}
	}
	
	/**
	 * Marks the cell dirty even when a given blocks the clear.
	 */
	public void clear(){
		if(!isPreSet){
			content = -1;
		}
		wasChanged = true;
	}
	
	public int getContent(){
		return content;
	}
	
	/**
	 * Does not set wasChanged, so the red background appears only once the cell is otherwise
	 * marked dirty or drawn with force.
	 */
	public void setConflict(){
		conflicts = true;
	}
	
	public void clearConflict(){
		conflicts = false;
		wasChanged = true;
	}
	
	public void clearUserExclude(){
		for(int i = 0; i < maxValue; i++){
			userExcluded[i] = false;
		}
		wasChanged = true;
	}
	
	/**
	 * Fills the cell only when it is empty and exactly one candidate is unmarked. Example with
	 * maxValue 4 and marks {true,false,true,true}: result becomes 1, found stays true and fill(1)
	 * runs. Two unmarked entries clear found, and no unmarked entry leaves result at -1. A filled
	 * or given cell returns false at once.
	 */
	public boolean setIfPossible(){
		int result = -1;
		boolean found = true;
		if(!isSet()){
			for(int i = 0; i < maxValue; i++){
				if(!userExcluded[i]){
					if(result == -1){
						result = i;
					} else {
						//found more than one possibility for this field
						found = false;
					}
				}
			}
			if(result == -1){
				//could not find any possibilities for this field
				found = false;
			}
			if(found){
				//fill
				this.fill(result);
			}
		} else {
			found = false;
		}
		return found;
	}
	
	/**
	 * Unlike toggleUserExclusion, there is no range or given check here and the dirty flag is not
	 * set.
	 */
	public void userExclude(int f){
		userExcluded[f] = true;
	}
	
	/**
	 * Once an index is found marked the flag stays true for the rest of the loop, so the result is
	 * whether any candidate is marked.
	 */
	public boolean anyUserExcludeSet(){
		boolean exclusionProvided = false;
		for(int i = 0; i < maxValue; i++){
			if(exclusionProvided || isUserExcluded(i)){
				exclusionProvided = true;
			} else {
				exclusionProvided = false;
			}
		}
		return exclusionProvided;
	}
	
	/**
	 * Indices outside 0..maxValue-1 read as unmarked instead of throwing.
	 */
	public boolean isUserExcluded(int f){
		//reduce the allowed range for inits
		boolean result = false;
		if((f >= 0) && (f < maxValue)){
			result = userExcluded[f];
		}
		return result;
	}
	
	/**
	 * Draws a translucent fill (alpha 140) in the current paint colour, then a fainter outline
	 * (alpha 80). With filled set, the outline is inset by borderSize. The paint is left in STROKE
	 * style with alpha 255 and its colour unchanged.
	 */
	private synchronized void fillRect(Canvas c,int startX,int startY,int endX,int endY,int borderSize,boolean filled){
		GraphicsConstants.cPaint.setStyle(Paint.Style.FILL);//FILL
    	GraphicsConstants.cPaint.setAlpha(140);
    	c.drawRect(startX,startY,endX, endY, GraphicsConstants.cPaint);
    	GraphicsConstants.cPaint.setAlpha(80);
    	GraphicsConstants.cPaint.setStyle(Paint.Style.STROKE);
    	GraphicsConstants.cPaint.setStrokeWidth(borderSize);
    	if(filled){
    		c.drawRect(startX + borderSize,startY + borderSize,endX - borderSize, endY - borderSize, GraphicsConstants.cPaint);
    	} else {
    		c.drawRect(startX,startY,endX, endY, GraphicsConstants.cPaint);
    	}
    	GraphicsConstants.cPaint.setAlpha(255);
	}
	
	/**
	 * The whole cell rectangle, with a 3 px border inset inside it.
	 */
	private synchronized void fillField(Canvas c){
    	fillRect(c,this.fieldStartX,this.fieldStartY,
    			   this.fieldStartX + this.fieldSizeX,this.fieldStartY + this.fieldSizeY,
    			   3,
    			   true);
	}
	
	
	
	/**
	 * Layers are drawn in order, each over the last: erase, given colour (unless conflicting), red
	 * for CONFLICT, yellow for HIGHLIGHT, then either the value or the candidate grid, then a
	 * black outline.
	 */
	private synchronized void baseDraw(Canvas c,int maxX,int maxY,int paintMode){
		Typeface fieldFont = GraphicsConstants.FONT_SMALLMONO;
		Typeface smallFieldFont = GraphicsConstants.FONT_SPACEFONT;
		boolean wasPainted = false;
		
		//Always clear the field
    	c.save(Canvas.CLIP_SAVE_FLAG);
    	c.clipRect(fieldStartX, fieldStartY, fieldStartX + fieldSizeX,fieldStartY + fieldSizeY);
    	// SRC mode with a fully transparent colour replaces the pixels instead of blending, so
    	// earlier paint of this cell does not show through. The clip keeps the erase inside the
    	// cell.
    	c.drawColor(Color.argb(0,0, 0, 0), PorterDuff.Mode.SRC);
    	c.restore();
    	GraphicsConstants.cPaint.setColor(Color.WHITE);
    	
    	//first pass background
    	if(isPreSet && (!conflicts)){
    		GraphicsConstants.cPaint.setColor(Color.argb(255, 255, 100, 255));
    		fillField(c);
    		wasPainted = true;
    	}
    	//background: draw accordingly if it is highlighted or conflicts
    	if(paintMode == CONFLICT){
    		GraphicsConstants.cPaint.setColor(Color.RED);
    		fillField(c);
    		wasPainted = true;
    	}
    	if(paintMode == HIGHLIGHT){
    		GraphicsConstants.cPaint.setColor(Color.argb(255, 255, 255, 0));
    		fillField(c);
    		wasPainted = true;
    	}
    	// Captures the last background colour (white when none was drawn) so unmarked candidate
    	// boxes match the cell's background.
    	int fillColor = GraphicsConstants.cPaint.getColor();
    	//second pass foreground
    	String fillString;
    	// A filled cell with no coloured background gets a white one before its value is drawn at
    	// full cell height.
    	if(content > -1){
    		if(!wasPainted){
        		GraphicsConstants.cPaint.setColor(Color.WHITE);
        		fillField(c);
    		}
    		fillString = this.intToFieldString(content);
    		GraphicsConstants.cPaint.setTypeface(fieldFont);
    		GraphicsConstants.cPaint.setTextSize(fieldSizeY);
    		GraphicsConstants.cPaint.setColor(Color.argb(255, 20, 20, 255));
    		GraphicsConstants.cPaint.setStyle(Paint.Style.FILL);//FILL
    		// Set the flag for anti-aliasing
    	    GraphicsConstants.cPaint.setAntiAlias(true);
    	    // Set the alpha of the paint
    	    GraphicsConstants.cPaint.setAlpha(180);
    	    // Draw the Text
    	    Paint.FontMetrics fm = GraphicsConstants.cPaint.getFontMetrics();
    	    // Centres the text: x = start + (size - textWidth)/2. ascent is negative, so for the
    	    // baseline, with size 40, ascent -30 and descent 8, the result is start + (40 -
    	    // (-22))/2 = start + 31, which puts the glyph's middle on the cell's middle.
    	    c.drawText(fillString, this.fieldStartX + ((this.fieldSizeX - GraphicsConstants.cPaint.measureText(fillString)) / 2), 
    	    		this.fieldStartY + ((this.fieldSizeY - (fm.ascent + fm.descent)) / 2), GraphicsConstants.cPaint);
    	    GraphicsConstants.cPaint.setAlpha(255);
    	} else {
    		//draw the grid of candidate values
    		int count = 0;
    		// Draws (type+1)x(type+1) boxes, one per candidate in row-major order; count indexes
    		// userExcluded, so maxValue must be at least (type+1)^2. For example, type 2 gives 3x3
    		// boxes for values 0..8.
    		for(int k = 0; k <= this.type; k++){
	    		for(int j = 0; j <= this.type; j++){
	    			if(userExcluded[count]){
	    				GraphicsConstants.cPaint.setColor(Color.BLUE);
	    			} else {
	    				GraphicsConstants.cPaint.setColor(fillColor);
	    			}
	    			fillRect(c,
	    					this.fieldStartX + ((this.fieldSizeX / (this.type + 1))*j),
	    					this.fieldStartY + ((this.fieldSizeY / (this.type + 1))*k),
	    					(this.fieldStartX + ((this.fieldSizeX / (this.type + 1))*j)) + this.fieldSizeX/(this.type + 1),
	    					(this.fieldStartY + ((this.fieldSizeY / (this.type + 1))*k)) + this.fieldSizeY/(this.type + 1),
	    					1,
	    					false);
					//String insert
					if(userExcluded[count] && (((2*(this.fieldSizeY / (this.type + 1)))/3) > 5)){
			    		// Reached only for marked candidates whose label size, two thirds of the
			    		// box height, is over 5 px: a 12 px box gets 8 px text, while a 7 px box
			    		// gives 4 px and no label.
			    		fillString = this.intToFieldString(count);
			    		GraphicsConstants.cPaint.setTypeface(smallFieldFont);
			    		GraphicsConstants.cPaint.setTextSize((2*(this.fieldSizeY / (this.type + 1)))/3);
			    		GraphicsConstants.cPaint.setStyle(Paint.Style.FILL);//FILL
			    		GraphicsConstants.cPaint.setColor(Color.WHITE);
			    		GraphicsConstants.cPaint.setAlpha(180);
			    		Paint.FontMetrics fm = GraphicsConstants.cPaint.getFontMetrics();
					    // Draw the Text Centered
			    	    c.drawText(fillString,
			    	    		this.fieldStartX + ((this.fieldSizeX / (this.type + 1))*j) + (((this.fieldSizeX / (this.type + 1)) - GraphicsConstants.cPaint.measureText(fillString)) / 2), 
			    	    		this.fieldStartY + ((this.fieldSizeY / (this.type + 1))*k) + (((this.fieldSizeY / (this.type + 1)) - (fm.ascent + fm.descent)) / 2), 
			    	    		GraphicsConstants.cPaint);
					}
					count++;
	    		}
	    	}
    	}
    	//draw border
    	GraphicsConstants.cPaint.setAlpha(120);//120
    	// The outline is drawn last so the background fills cannot cover it.
    	GraphicsConstants.cPaint.setColor(Color.BLACK);
    	GraphicsConstants.cPaint.setStyle(Paint.Style.STROKE);
    	GraphicsConstants.cPaint.setStrokeWidth(1);
    	c.drawRect(fieldStartX,fieldStartY,fieldStartX + fieldSizeX,fieldStartY + fieldSizeY, GraphicsConstants.cPaint);
    	GraphicsConstants.cPaint.setAlpha(255);
	}
	
	//paint modes
	// 0 => normal
	// 1 => highlighted
	// 2 => conflict
	public synchronized void draw(Canvas c,int maxX,int maxY,boolean force){
			// Conflict wins over highlight and selection, and a selected cell looks the same as a
			// highlighted one. Nothing is drawn when the cell is clean and force is false.
			if(wasChanged || force){
				if(conflicts){
					baseDraw(c,maxX,maxY,CONFLICT);
				} else {
					if(isHighlighted || isSelected){
						baseDraw(c,maxX,maxY,HIGHLIGHT);
					} else {
						baseDraw(c,maxX,maxY,NORMAL);
					}
				}
				// Cleared only after painting, so a state change made during a skipped draw is
				// still pending.
				wasChanged = false;
			}
	}
	
	/**
	 * Paints the enlarged view at the rectangle from setDrawField on every call, with no dirty
	 * check. A filled or given cell shows its value at full height. An empty cell shows every
	 * candidate label, with marked ones in white on blue and unmarked ones faint.
	 */
	public synchronized void magnifiedPaint(Canvas c){
		int count = 0;
		Typeface highlightFont = GraphicsConstants.FONT_MONO_BOLD;
		String fillString;
		
		if(isPreSet){
			GraphicsConstants.cPaint.setColor(Color.argb(255, 255, 100, 255));
    	} else {
    		GraphicsConstants.cPaint.setColor(Color.WHITE);
    	}
		GraphicsConstants.cPaint.setStyle(Paint.Style.FILL);
		GraphicsConstants.cPaint.setStrokeWidth(3);
		GraphicsConstants.cPaint.setAlpha(255);
		
		if(isPreSet || (content > -1)){
    		//draw rectangle with fixed border
    		c.drawRect(mStartX,mStartY,mStartX + mwidth,mStartY + mheight, GraphicsConstants.cPaint);
    		//draw number in center of space
    		fillString = this.intToFieldString(content);
    		GraphicsConstants.cPaint.setTypeface(highlightFont);
    		GraphicsConstants.cPaint.setTextSize(mheight);
    		GraphicsConstants.cPaint.setColor(Color.argb(255, 20, 20, 255));
    		GraphicsConstants.cPaint.setStyle(Paint.Style.FILL);//FILL
    	    c.drawText(fillString,
    	    		mStartX + ((mwidth - GraphicsConstants.cPaint.measureText(fillString)) / 2), 
    	    		mStartY + ((mheight - (GraphicsConstants.cPaint.getFontMetrics().ascent + GraphicsConstants.cPaint.getFontMetrics().descent)) / 2), GraphicsConstants.cPaint);
		} else {
    		//fill rectangle with submatrix
    		for(int k = 0; k <= type; k++){
        		for(int j = 0; j <= type; j++){
        			if(userExcluded[count]){
        				GraphicsConstants.cPaint.setColor(Color.BLUE);
        			} else {
        				GraphicsConstants.cPaint.setColor(Color.WHITE);
        			}
        			GraphicsConstants.cPaint.setAlpha(80);
        			fillRect(c,
        					mStartX + ((mwidth / (type + 1))*j),
    					    mStartY + ((mheight / (type + 1))*k),
        					(mStartX + ((mwidth / (type + 1))*j)) + mwidth/(type + 1),
        					(mStartY + ((mheight / (type + 1))*k)) + mheight/(type + 1),
        					1,
        					false);
    				//String insert
        			//select font
    				GraphicsConstants.cPaint.setTypeface(highlightFont);
    				// Text is one step smaller than a box: with mheight 117 and type 2, a box is
    				// 39 px and the text is 117/4 = 29 px.
    				GraphicsConstants.cPaint.setTextSize(mheight/(type + 2));
    		    	fillString = this.intToFieldString(count);
    		    	if(userExcluded[count]){
    		    		GraphicsConstants.cPaint.setColor(Color.WHITE);
    		    	} else {
    		    		GraphicsConstants.cPaint.setColor(Color.argb(80, 20, 20, 255));
    		    	}
    				GraphicsConstants.cPaint.setStyle(Paint.Style.FILL);//FILL
    				c.drawText(fillString, mStartX + ((mwidth / (type + 1))*j) + (((mwidth / (type + 1)) - GraphicsConstants.cPaint.measureText(fillString)) / 2), 
    						mStartY + ((mheight / (type + 1))*k) + (((mheight / (type + 1)) - (GraphicsConstants.cPaint.getFontMetrics().ascent + GraphicsConstants.cPaint.getFontMetrics().descent)) / 2), GraphicsConstants.cPaint);
    				count++;
        		}
        	}
    	}
		//Always draw a border to beautify
		GraphicsConstants.cPaint.setColor(Color.BLACK);
		GraphicsConstants.cPaint.setStyle(Paint.Style.STROKE);
		c.drawRect(mStartX,mStartY,mStartX + mwidth,mStartY + mheight, GraphicsConstants.cPaint);
	}
	
	
	/**
	 * Returns "+" when no candidate is marked; otherwise one digit per candidate. For example,
	 * with maxValue 4 and marks on 1 and 3 the result is "0101".
	 */
	public String excludesToString(){
		String result = "";
		if(!anyUserExcludeSet()){
			result = "+";
		} else {
			for(int i = 0; i < maxValue; i++){
				if(isUserExcluded(i)){
					result += "1";
				} else {
					result += "0";
				}
			}
		}
		return result;
	}
	
	/**
	 * Marks are always cleared first, so "+" or a string of the wrong length leaves none. A given
	 * cell also stays unmarked, because toggleUserExclusion ignores it.
	 */
	public void excludesFromString(String exclusions){
		clearUserExclude();
		if(exclusions.length() == maxValue){
			for(int i = 0; i < maxValue; i++){
				if(exclusions.charAt(i) == '1'){
					toggleUserExclusion(i);
				}
			}
		}
	}
	
	/**
	 * Value 0..15 maps to a letter a..p, lower case for a given and upper case otherwise. Empty or
	 * larger values give "0". For example, a given 2 is "c" and a player's 2 is "C".
	 */
	public String toString(){
		String resultString;
		if(isPreSet){
			if(this.getContent() == 0){
				resultString = "a";
			} else if(this.getContent() == 1){
				resultString = "b";
			} else if(this.getContent() == 2){
				resultString = "c";
			} else if(this.getContent() == 3){
				resultString = "d";
			} else if(this.getContent() == 4){
				resultString = "e";
			} else if(this.getContent() == 5){
				resultString = "f";
			} else if(this.getContent() == 6){
				resultString = "g";
			} else if(this.getContent() == 7){
				resultString = "h";
			} else if(this.getContent() == 8){
				resultString = "i";
			} else if(this.getContent() == 9){
				resultString = "j";
			} else if(this.getContent() == 10){
				resultString = "k";
			} else if(this.getContent() == 11){
				resultString = "l";
			} else if(this.getContent() == 12){
				resultString = "m";
			} else if(this.getContent() == 13){
				resultString = "n";
			} else if(this.getContent() == 14){
				resultString = "o";
			} else if(this.getContent() == 15){
				resultString = "p";
			} else {
				resultString = "0";
			}
		} else {
			if(this.getContent() == 0){
				resultString = "A";
			} else if(this.getContent() == 1){
				resultString = "B";
			} else if(this.getContent() == 2){
				resultString = "C";
			} else if(this.getContent() == 3){
				resultString = "D";
			} else if(this.getContent() == 4){
				resultString = "E";
			} else if(this.getContent() == 5){
				resultString = "F";
			} else if(this.getContent() == 6){
				resultString = "G";
			} else if(this.getContent() == 7){
				resultString = "H";
			} else if(this.getContent() == 8){
				resultString = "I";
			} else if(this.getContent() == 9){
				resultString = "J";
			} else if(this.getContent() == 10){
				resultString = "K";
			} else if(this.getContent() == 11){
				resultString = "L";
			} else if(this.getContent() == 12){
				resultString = "M";
			} else if(this.getContent() == 13){
				resultString = "N";
			} else if(this.getContent() == 14){
				resultString = "O";
			} else if(this.getContent() == 15){
				resultString = "P";
			} else {
				resultString = "0";
			}
		}
		return resultString;
	}
	
	/**
	 * Reverses toString: "0" empties, a lowercase letter presets and an uppercase letter fills. It
	 * returns true for any recognised single character, even when the given lock or the maxValue
	 * bound makes the write a no-op.
	 */
	public boolean fromString(String in){
		boolean found = false;
		int result = -2;
		if(in.length() == 1){
			if(in.equals("0")){
				result = -1;
			} else if(in.equals("A") || in.equals("a")){
				result = 0;
			} else if(in.equals("B") || in.equals("b")){
				result = 1;
			} else if(in.equals("C") || in.equals("c")){
				result = 2;
			} else if(in.equals("D") || in.equals("d")){
				result = 3;
			} else if(in.equals("E") || in.equals("e")){
				result = 4;
			} else if(in.equals("F") || in.equals("f")){
				result = 5;
			} else if(in.equals("G") || in.equals("g")){
				result = 6;
			} else if(in.equals("H") || in.equals("h")){
				result = 7;
			} else if(in.equals("I") || in.equals("i")){
				result = 8;
			} else if(in.equals("J") || in.equals("j")){
				result = 9;
			} else if(in.equals("K") || in.equals("k")){
				result = 10;
			} else if(in.equals("L") || in.equals("l")){
				result = 11;
			} else if(in.equals("M") || in.equals("m")){
				result = 12;
			} else if(in.equals("N") || in.equals("n")){
				result = 13;
			} else if(in.equals("O") || in.equals("o")){
				result = 14;
			} else if(in.equals("P") || in.equals("p")){
				result = 15;
			}
		}
		if(result != -2){
			//translate result to type
			if(result != -1){
				// A lowercase letter marks a given value, so it takes the preset path that sets
				// the lock.
				if(in.equals("a") || in.equals("b") || in.equals("c") || in.equals("d") || in.equals("e") || in.equals("f") || in.equals("g") || in.equals("h") || in.equals("i") || in.equals("j")
				|| in.equals("k") || in.equals("l") || in.equals("m") || in.equals("n") || in.equals("o") || in.equals("p")){
					this.preset(result);
				} else {
					this.fill(result);
			  }
			} else {
				this.fill(result);
			}
			found = true;
		}
		return found;
	}
    
	/**
	 * Display label: 0..8 become "1".."9", 9..15 become "A".."G", and 16 or more become "X". For
	 * example, 9 gives "A" and 15 gives "G".
	 */
	private String intToFieldString(int toConvert){
		String calcString = "?";
		if(toConvert < 9){
			calcString = String.valueOf(toConvert + 1);
		} else if(toConvert < 16){
			//translate to characters
			switch(toConvert){
			case 9:
				calcString = "A";
				break;
			case 10:
				calcString = "B";
				break;
			case 11:
				calcString = "C";
				break;
			case 12:
				calcString = "D";
				break;
			case 13:
				calcString = "E";
				break;
			case 14:
				calcString = "F";
				break;
			case 15:
				calcString = "G";
				break;
			}
		} else {
			calcString = "X";
		}
		return calcString;
	}	
	
	/**
	 * Does nothing at all on a given cell: its value, marks, highlight and conflict stay as they
	 * are.
	 */
	public void reset(){
		if(!isPreSet){
			content = -1;
			clearUserExclude();
			deSelect();
			downlight();
			clearConflict();
			//render content
			wasChanged = true;
		}
	}
	
	/**
	 * Drops the given flag first so the following reset() can empty the cell.
	 */
	public void wipe(){
		isPreSet = false;
		reset();
	}
	
	public int isTupelPossible(Tupel t){
		// -2 means there is no result
		// 1 means this tupel completely matches
		// 0 means this tupel does not match at all
		// -1 means there is an overlap
		int result = -2;
		if(isSet()){
			//there was no match at all
			result = 0;
		} else {
			// Each tuple value moves the result: marked pushes toward 0, unmarked toward 1, and a
			// mix lands on -1, which no later step changes. With marks {F,F,F,T} and tuple {1,3}:
			// 1 is unmarked, giving 1; 3 is marked, giving -1. An empty tuple leaves -2.
			for(int i = 0; i < t.getCardinality(); i++){
				if(userExcluded[t.elements[i]]){
					if((result == -2) || (result == 0)){
						result = 0;
					} else if(result == 1){
						result = -1;
					}
				} else {
					if((result == -2) || (result == 1)){
						result = 1;
					} else if(result == 0){
						result = -1;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Marks every candidate, then unmarks the tuple's values. It neither checks the given lock nor
	 * sets the dirty flag.
	 */
	public void excludeAllBut(Tupel t){
		for(int i = 0; i < maxValue; i++){
			userExcluded[i] = true;
		}
		for(int i = 0; i < t.getCardinality(); i++){
			userExcluded[t.elements[i]] = false;
		}
	}
	
	/*
	 * calculates a list of all possible tupels in the field
	 * 
	 */
	public TupelList getPossibleTupels(int searchCardinality, int startValue){
		// Builds every non-empty set of unmarked values at or above startValue with at most
		// searchCardinality members. A filled cell or cardinality 0 gives an empty list, which
		// ends the recursion.
		TupelList result = new TupelList();
		if((searchCardinality > 0) && (!isSet())){
			TupelList tempList;
			for(int i = startValue; i < maxValue; i++){
				if(!isUserExcluded(i)){
					//calculate all permutations upward
					tempList = getPossibleTupels(searchCardinality - 1,i + 1);
					for(int k = 0; k < tempList.getNumberOfElements(); k++){
						tempList.elements[k].addValue(i);
						result.addTupel(tempList.elements[k]);
					}
					//add the value up from this index i
					Tupel subTupel = new Tupel();
					subTupel.addValue(i);
					//add the tupel to the result
					result.addTupel(subTupel);
					
				}
			}
		}
		return result;
	}
	
	/**
	 * The cell size is the area divided by (type+1)^2. For example, sizeX 450 with type 2 gives 50
	 * px cells, and column 4 starts at startX + 200.
	 */
	public void setDrawField(int sizeX,int sizeY,int startX,int startY){
		fieldStartX = (((xCoordinate) * (sizeX / ((type + 1)*(type + 1)))) + startX);
		fieldStartY = (((yCoordinate) * (sizeY / ((type + 1)*(type + 1)))) + startY);
		fieldSizeX = (sizeX / ((type + 1)*(type + 1)));
		fieldSizeY = (sizeY / ((type + 1)*(type + 1)));
		//magnified size, rounded down to a multiple of the grid size
		mwidth = (int)(fieldSizeX*(type + 0.5));
		mheight = (int)(fieldSizeY*(type + 0.5));
		int majorSize = ((type + 1)*(type + 1));
		// mwidth / majorSize is already integer division, so the result is a multiple of majorSize
		// and each candidate box gets whole pixels. For example, 50 * 2.5 = 125, then 125/9 = 13,
		// so 117 and 39 px per box.
		mwidth = (mwidth / majorSize) * majorSize;
		mheight = (mheight / majorSize) * majorSize;
		//position accordingly
		mStartX = (fieldStartX + (fieldSizeX /2) - (mwidth /2));
		mStartY = (fieldStartY + (fieldSizeY /2) - (mheight /2));
		//stick to borders
		if(mStartX < startX){
			mStartX = startX;
		}
		if(mStartX + mwidth > startX + sizeX){
			mStartX = (startX + sizeX) - mwidth;
		}
		if(mStartY < startY){
			mStartY = startY;
		}
		if(mStartY + mheight > startY + sizeY){
			mStartY = (startY + sizeY) - mheight;
		}
	}	
	
}
