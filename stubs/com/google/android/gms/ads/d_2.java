// Stand-in for the Google Mobile Ads ad request builder: collects test-device ids and builds an empty request.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class d_2 {

	private final List<String> testDevices = new ArrayList<>();

	/** Adds a test-device id. */
	public d_2 a(String testDevice) {
		testDevices.add(testDevice);
		return this;
	}

	/** Builds the request. */
	public b_2 a() {
		return new b_2();
	}
}
