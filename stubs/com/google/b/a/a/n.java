// Stand-in for the Google Analytics EasyTracker: a single instance that hands out one tracker that logs events.
package com.google.b.a.a;

import android.app.Activity;
import android.content.Context;

public class n {

	private static final n INSTANCE = new n();
	private static final bm TRACKER = new bm();

	private n() {
	}

	/** Returns the single instance. */
	public static n a() {
		return INSTANCE;
	}

	/** Starts tracking: nothing to start. */
	public void a(Context context) {
	}

	/** Stops tracking for the activity. */
	public void b(Activity activity) {
	}

	/** Returns the tracker. */
	public static bm b() {
		return TRACKER;
	}
}
