// Stand-in for Google Mobile Ads (an ad service no registry here serves): a banner that loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Loads nothing, unlike the real banner, which requests an ad.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
