/*
 * Starts MainActivity through Robolectric's full lifecycle and checks the first screen: which
 * background resource it uses and which buttons are visible or hidden. It then draws the whole
 * window into a bitmap, saves it as a PNG and prints the text of the controls that can be seen.
 * Native graphics mode makes the drawing produce real pixels.
 */
package com.pro.lib.libreriawarp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 1, and the README's start command: starts the launcher, writes target/start-screen.png and
 * prints the words of the visible controls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void startShowsFirstBackgroundWithStartAndGalleryButtons() throws Exception {
		// setup() takes the activity through create, start, resume and visible, so the decor view
		// is attached and laid out and has the nonzero size the screenshot needs.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View decor = activity.getWindow().getDecorView();

		// The drawable's shadow reports the resource id it was built from, so the test compares
		// ids rather than pixels.
		assertEquals(R.drawable.montaje0, shadowOf(activity.findViewById(R.id.foto_montaje).getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.boton_start2).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.boton_galeria_main).getVisibility());
		// Using != VISIBLE lets both INVISIBLE and GONE pass as hidden.
		for (int id : new int[] { R.id.boton_eleccion1, R.id.boton_final_ok, R.id.boton_descargar_foto,
				R.id.boton_compartir_foto, R.id.boton_efectos, R.id.boton_imagen1, R.id.boton_basura }) {
			assertTrue(activity.findViewById(id).getVisibility() != View.VISIBLE);
		}

		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		// mkdirs leaves an existing directory alone, and the relative path resolves against the
		// working directory.
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			// PNG is lossless, so the quality argument has no effect.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder words = new StringBuilder();
		collectWords(decor, words);
		System.out.println("Start screen (target/start-screen.png), visible controls:" + words);
	}

	/**
	 * Walks the tree depth first in child order. isShown is false when the view or any ancestor is
	 * not visible, so the early return prunes whole hidden subtrees. Only clickable TextViews with
	 * text are kept, which includes Buttons but skips plain labels; two such buttons reading "A"
	 * and "B" add " [A] [B]".
	 */
	private static void collectWords(View view, StringBuilder words) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && view.isClickable() && ((TextView) view).getText().length() > 0) {
			words.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectWords(((ViewGroup) view).getChildAt(i), words);
			}
		}
	}
}
