/*
 * Stand-in for the ad SDK's banner view (com.google.ads.AdView). No ad service is rebuilt here:
 * this is a plain, empty strip that a layout can hold, and loadAd does nothing.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows no ad: the stand-in has no ad service behind it. */
	public void loadAd(AdRequest request) {
	}
}
