// Stand-in for Google Mobile Ads (an ad service no registry here serves): an interstitial that never loads.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public void setAdListener(AdListener adListener) {
	}

	/**
	 * Always false here; the real ad gives true once one has loaded.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
