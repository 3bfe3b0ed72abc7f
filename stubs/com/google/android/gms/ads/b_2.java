// Stand-in for the Google Mobile Ads ad request: an empty request object with the emulator test-device constant.
package com.google.android.gms.ads;

public class b_2 {

	/** Test-device id for the emulator. */
	public static final String a = "TEST_EMULATOR";
}
