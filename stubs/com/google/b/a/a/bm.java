// Stand-in for the Google Analytics tracker: writes each event to android.util.Log (tag "Analytics") instead of sending it.
package com.google.b.a.a;

import android.util.Log;

public class bm {

	/** Logs an event. */
	public void a(String category, String action, String label, long value) {
		Log.i("Analytics", "event: category=" + category + " action=" + action + " label=" + label + " value=" + value);
	}
}
