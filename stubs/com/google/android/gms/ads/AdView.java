// Stand-in for the Google Mobile Ads AdView: an empty view that a layout can hold; loading, pausing, resuming and destroying do nothing, so it shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads an ad: does nothing. */
	public void a(b_2 request) {
	}

	/** Destroys the ad: does nothing. */
	public void a() {
	}

	/** Pauses the ad: does nothing. */
	public void b() {
	}

	/** Resumes the ad: does nothing. */
	public void c() {
	}
}
