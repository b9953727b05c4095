/*
 * Holds the shared integer constant CHOOSE_LEVEL, set to 1.
 */
package com.prilelix.framework;

public class Constants 
{
	public static final int CHOOSE_LEVEL	 = 1;

	public Constants ()
	{
	}
}
