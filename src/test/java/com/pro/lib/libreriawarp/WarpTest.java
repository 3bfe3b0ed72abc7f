/*
 * Each test builds a MainActivity whose layer shows a 320x320 photo split into red and blue at
 * 160, sends a down/up pair to that layer, drains the main looper and reads pixels of the bitmap
 * now shown. The checks probe points near the split: a swipe drags content its own way, so red at
 * x=176 after a rightward stroke means the boundary moved past 176. The setup step makes each warp
 * finish inside that drain.
 */
package com.pro.lib.libreriawarp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Job 13, warp: swipes on layer 1 (a 320x320 photo, red/blue split at 160) go through
 * PhotoMontageActivity.onTouch to WarpTask, which shows the warped picture in foto_montaje_oculto1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WarpTest {

	@Before
	public void runWarpTaskOnTheCallingThread() {
		// Runnable::run makes the background work run on the calling thread. The result still
		// reaches the main looper, which swipe idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void rightSwipeOnThePhotoMovesItRight() throws Exception {
		MainActivity activity = withPhoto(false);
		// Before any stroke, x=176 lies right of the split at 160, so it is blue.
		assertEquals(Color.BLUE, shown(activity).getPixel(176, 160));

		swipe(activity, 150, 160, 250, 160);

		assertEquals(Color.RED, shown(activity).getPixel(176, 160));
		// x=300 is far from the stroke and keeps its colour.
		assertEquals(Color.BLUE, shown(activity).getPixel(300, 160));
	}

	@Test
	public void leftUpAndDownSwipesMoveThePhotoTheirWay() throws Exception {
		MainActivity left = withPhoto(false);
		swipe(left, 170, 160, 70, 160);
		// The leftward stroke pulls blue from right of the split to x=144.
		assertEquals(Color.BLUE, shown(left).getPixel(144, 160));

		MainActivity up = withPhoto(true);
		swipe(up, 160, 170, 160, 70);
		// With the bottom half blue, the upward stroke brings blue up to y=144; the downward one
		// below pushes red down to y=176.
		assertEquals(Color.BLUE, shown(up).getPixel(160, 144));

		MainActivity down = withPhoto(true);
		swipe(down, 160, 150, 160, 250);
		assertEquals(Color.RED, shown(down).getPixel(160, 176));
	}

	@Test
	public void secondSwipeWarpsTheFirstResult() throws Exception {
		MainActivity activity = withPhoto(false);
		swipe(activity, 150, 160, 250, 160);
		// One stroke leaves x=206 blue. The same stroke again turns it red, so the second warp
		// starts from the first result, not from the original photo.
		assertEquals(Color.BLUE, shown(activity).getPixel(206, 160));

		swipe(activity, 150, 160, 250, 160);

		assertEquals(Color.RED, shown(activity).getPixel(206, 160));
	}

	@Test
	public void mirrorAfterASwipeMirrorsTheWarpedPhoto() throws Exception {
		MainActivity activity = withPhoto(false);
		swipe(activity, 150, 160, 250, 160);
		Bitmap warped = shown(activity);

		activity.findViewById(R.id.boton_espejo).performClick();
		// The mirror is horizontal across a width of 320, so x maps to 319 - x. A second click
		// restores the warped picture.
		assertEquals(warped.getPixel(176, 160), shown(activity).getPixel(319 - 176, 160));

		activity.findViewById(R.id.boton_espejo).performClick();
		assertEquals(warped.getPixel(176, 160), shown(activity).getPixel(176, 160));
	}

	@Test
	public void strokesOfFiftyPxOrLessChangeNothing() throws Exception {
		MainActivity activity = withPhoto(false);
		Bitmap before = shown(activity);

		swipe(activity, 150, 160, 170, 160);
		// The strokes are 20 px and sqrt(30² + 20²) ≈ 36 px long. assertSame shows that no new
		// bitmap was set.
		swipe(activity, 150, 160, 180, 180);

		assertSame(before, shown(activity));

		// A stroke below warpBitmap's own threshold leaves the next stroke a picture to warp.
		activity.warpBitmap(before, 150, 160, 160, 160);
		// The full 100 px stroke on the untouched source still moves red to x=176, as in the first
		// test.
		assertEquals(Color.RED, activity.warpBitmap(before, 150, 160, 250, 160).getPixel(176, 160));
	}

	/** Home's gallery tile (result 6), then the picker returns a 320x320 picture, red with blue right (or bottom) half. */
	private static MainActivity withPhoto(boolean bottomHalf) throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.boton_start2).performClick();
		// Result code 6 with no data stands for the gallery tile; the activity reacts by starting
		// the picker that is fetched next.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 6, null);
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		Bitmap picture = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		Paint blue = new Paint();
		blue.setColor(Color.BLUE);
		// Blue covers (0,160)-(320,320) for a bottom half, otherwise (160,0)-(320,320).
		new Canvas(picture).drawRect(bottomHalf ? 0 : 160, bottomHalf ? 160 : 0, 320, 320, blue);
		// The file Uri makes the activity decode a real PNG from the cache directory.
		File file = new File(activity.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Bitmap layer = shown(activity);
		// The width check confirms that the photo is shown unscaled, which the tests' pixel
		// coordinates depend on.
		assertTrue("the picked photo is layer 1", layer != null && layer.getWidth() == 320);
		return activity;
	}

	/**
	 * Sends only down and up, with no move events, and the up comes 100 ms later. Coordinates are
	 * in the layer's own space because the events go straight to it.
	 */
	private static void swipe(MainActivity activity, float x1, float y1, float x2, float y2) {
		View layer = activity.findViewById(R.id.foto_montaje_oculto1);
		long t = SystemClock.uptimeMillis();
		layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
		// Draining the main looper delivers the warp result to the layer before the test reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Bitmap shown(MainActivity activity) {
		// The casts hold only while the layer holds a BitmapDrawable; a null drawable ends in a
		// NullPointerException at getBitmap.
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.foto_montaje_oculto1)).getDrawable()).getBitmap();
	}
}
