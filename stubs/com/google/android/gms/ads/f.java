// Stand-in for the Google Mobile Ads interstitial ad: never loaded, and showing it does nothing.
package com.google.android.gms.ads;

public class f {

	/** Whether an ad is loaded: never. */
	public boolean a() {
		return false;
	}

	/** Shows the ad: does nothing. */
	public void b() {
	}
}
