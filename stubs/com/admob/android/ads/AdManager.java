/*
 * Stand-in for the AdMob SDK's AdManager, which can't be had here: no ad service is reached. It
 * only keeps the test device ids that aSudoku.doLayout hands it.
 */
package com.admob.android.ads;

public class AdManager {
	private static String[] testDevices = new String[0];

	public static void setTestDevices(String[] devices) {
		testDevices = devices;
	}
}
