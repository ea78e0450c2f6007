// Stand-in for Google Mobile Ads (an ad service no registry here serves): the members that the app calls.
package com.google.android.gms.ads;

public class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
