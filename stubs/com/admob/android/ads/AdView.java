/*
 * Stand-in for the AdMob SDK's AdView, which can't be had here: no ad is fetched. It is a plain
 * strip with a fixed label, so the place the ad takes above the board shows.
 */
package com.admob.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	private String keywords;

	public AdView(Context context) {
		super(context);
		setText("Ad");
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void requestFreshAd() {
	}
}
