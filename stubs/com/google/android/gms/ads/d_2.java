// Stand-in for the Google Mobile Ads ad request builder: takes test-device ids and builds an empty request.
package com.google.android.gms.ads;

public class d_2 {

	/** Adds a test-device id: the empty request has no use for it. */
	public d_2 a(String testDevice) {
		return this;
	}

	/** Builds the request. */
	public b_2 a() {
		return new b_2();
	}
}
