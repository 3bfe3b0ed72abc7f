package com.pro.lib.libreriawarp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Finds controls by the word they show, as a user looks for them. */
final class Controls {

	private Controls() {
	}

	/** The first clickable text control under root that shows the word; the test fails if there is none. */
	static View find(View root, String word) {
		List<TextView> texts = new ArrayList<>();
		collect(root, TextView.class, texts);
		for (TextView t : texts) {
			if (t.isClickable() && word.contentEquals(t.getText())) {
				return t;
			}
		}
		throw new AssertionError("no control " + word);
	}

	static View find(Activity screen, String word) {
		return find(screen.getWindow().getDecorView(), word);
	}

	static View find(Activity screen, int word) {
		return find(screen, screen.getString(word));
	}

	static <T> void collect(View v, Class<T> type, List<T> found) {
		if (type.isInstance(v)) {
			found.add(type.cast(v));
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), type, found);
		}
	}
}
