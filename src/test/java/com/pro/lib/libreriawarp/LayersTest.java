/*
 * Drives the montage screen under Robolectric with native graphics, so bitmaps have real pixels
 * and matrices real values. Most tests start from withPhoto, which loads a picture with a red left
 * half and a blue right half as layer 1. Further layers come from replaying gallery, text or
 * dialog results into the main activity. The tests then read back the layer ImageViews' bitmaps,
 * image matrices, order in camera_preview and button backgrounds. Each helper that launches a
 * screen consumes one started-for-result intent through next and checks its request code. Some
 * tests write PhotoMontageActivity statics directly, so gallery state passes between screens
 * through those fields.
 */
package com.pro.lib.libreriawarp;

import static com.pro.lib.libreriawarp.Controls.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pro.lib.libreriatexto.MainLibreriaTexto;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7-12, 14-16: sticker, clip-art, frame and text layers; select, move, delete, mirror; background colour. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayersTest {

	/**
	 * A second finger joining a gesture: ACTION_POINTER_DOWN with pointer index 1 packed into the
	 * action's index bits.
	 */
	private static final int POINTER_2_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

	@Test
	public void stickerPickedInGalleryBecomesLayer() {
		MainActivity a = withPhoto();
		// Request code 11 is the one the first choice button starts; sticker() answers the same
		// code.
		Intent gallery = open(a, R.id.boton_eleccion1, 11);
		MainGaleria g = screen(MainGaleria.class, gallery);
		assertEquals("1/1", text(g, R.id.contador_imagenes));
		// The gallery returns the picked drawable's resource id as its result code, which pick()
		// forwards to the main screen and returns.
		assertEquals(R.drawable.montaje_1_1, pick(a, gallery, g, R.id.imagen_galeria2));
		assertTrue(a.findViewById(R.id.boton_imagen2).isShown());
		assertEquals(160, bitmap(a, 2).getWidth()); // a small sticker grows to half the 320 px screen

		// Both ways out of the gallery, Home then back, must finish with result code -1, and the
		// main screen must not read that code as a drawable: layer 3 stays empty and its button
		// hidden.
		for (boolean back : new boolean[] { false, true }) {
			Intent again = open(a, R.id.boton_eleccion1, 11);
			MainGaleria none = screen(MainGaleria.class, again);
			if (back) {
				none.onBackPressed();
			} else {
				find(none, "Home").performClick();
			}
			assertEquals(-1, shadowOf(none).getResultCode());
			shadowOf(a).receiveResult(again, -1, shadowOf(none).getResultIntent());
			assertNull(bitmap(a, 3));
			assertFalse(a.findViewById(R.id.boton_imagen3).isShown());
		}
	}

	@Test
	public void clipArtDialogOpensFamilyGalleryAndPickBecomesLayer() {
		MainActivity a = withPhoto();
		a.findViewById(R.id.boton_eleccion3).performClick();
		// The clip-art option is searched for in the dialog's decor view, because dialog views are
		// not part of the activity's own hierarchy.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		find(dialog.getWindow().getDecorView(), a.getString(R.string.texto_clip_art_sombrero)).performClick();
		Intent gallery = next(a, 11);
		// The hat option leaves family 3 in the static galleryFamily before the gallery starts;
		// slot 1 then returns montaje_3_0.
		assertEquals(3, PhotoMontageActivity.galleryFamily);
		MainGaleria g = screen(MainGaleria.class, gallery);
		assertEquals(R.drawable.montaje_3_0, pick(a, gallery, g, R.id.imagen_galeria1));
		assertTrue(bitmap(a, 2).getWidth() > 0);
	}

	@Test
	public void frameFromGalleryShowsOnFrameLayer() {
		MainActivity a = withPhoto();
		find(a, "Frames").performClick();
		// Frames use request code 12. The picked frame becomes the background of
		// foto_montaje_color_fondo instead of a new layer, and resId reads the resource that
		// background was built from.
		Intent gallery = next(a, 12);
		MainGaleria g = screen(MainGaleria.class, gallery);
		assertEquals(R.drawable.montaje_marco_1, pick(a, gallery, g, R.id.imagen_galeria2));
		assertEquals(R.drawable.montaje_marco_1, resId(a.findViewById(R.id.foto_montaje_color_fondo)));
	}

	@Test
	public void typedTextBecomesLayerAndEmptyTextAddsNothing() {
		MainActivity a = withPhoto();
		// "Hola" is typed first, then only spaces. Layer 2 ends up holding the text and layer 3
		// stays empty, so whitespace-only text adds no layer.
		for (String typed : new String[] { "Hola", "  " }) {
			// Request code 9 must launch the text library's screen.
			Intent text = open(a, R.id.boton_eleccion2, 9);
			assertEquals(MainLibreriaTexto.class.getName(), text.getComponent().getClassName());
			MainLibreriaTexto t = screen(MainLibreriaTexto.class, text);
			((TextView) t.findViewById(R.id.texto_entrada)).setText(typed);
			t.findViewById(R.id.boton_ok_texto).performClick();
			// Whatever result code and intent the text screen set are passed back unchanged.
			shadowOf(a).receiveResult(text, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
		}
		assertTrue(bitmap(a, 2).getWidth() > bitmap(a, 2).getHeight()); // a line of text
		assertTrue(a.findViewById(R.id.boton_imagen2).isShown());
		assertNull(bitmap(a, 3));
		assertFalse(a.findViewById(R.id.boton_imagen3).isShown());
	}

	@Test
	public void layerButtonBringsLayerToFrontAndMarksIt() {
		MainActivity a = withPhoto();
		// The two stickers fill layers 2 and 3, so selecting layer 2 must lift it above both the
		// newer layer 3 and the photo.
		sticker(a, R.drawable.montaje_1_0);
		sticker(a, R.drawable.montaje_1_1);
		a.findViewById(R.id.boton_imagen2).performClick();
		assertTrue(above(a, R.id.foto_montaje_oculto2, R.id.foto_montaje_oculto3));
		assertTrue(above(a, R.id.foto_montaje_oculto2, R.id.foto_montaje));
		assertEquals(R.drawable.fondo_imagen_activo_no, resId(a.findViewById(R.id.boton_imagen1)));
		assertEquals(R.drawable.fondo_imagen_activo, resId(a.findViewById(R.id.boton_imagen2)));
		assertEquals(R.drawable.fondo_imagen_activo_no, resId(a.findViewById(R.id.boton_imagen3)));
	}

	@Test
	public void fingersMoveZoomAndRotateSelectedLayer() {
		MainActivity a = withPhoto();
		sticker(a, R.drawable.montaje_1_0);
		a.findViewById(R.id.boton_imagen2).performClick();
		ImageView layer = a.findViewById(R.id.foto_montaje_oculto2);
		// One finger moved 30 px right and 10 px down; matrix entries 2 and 5 are the x and y
		// translation and must hold exactly that.
		drag(layer, 30, 10);
		float[] m = values(layer);
		assertEquals(30f, m[2], 0.01f);
		assertEquals(10f, m[5], 0.01f);

		// Pinch: the fingers start at (100,100) and (200,100), 100 px apart along x. The second
		// finger then moves to (100,300), 200 px away straight down. Entries 0 and 3 hold
		// scale·cos and scale·sin, so hypot gives the scale of 2 and atan2 gives the 90 degree
		// turn.
		layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		layer.dispatchTouchEvent(touch(POINTER_2_DOWN, 100, 100, 200, 100));
		layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 100, 300));
		m = values(layer);
		assertEquals(2f, (float) Math.hypot(m[0], m[3]), 0.01f); // 100 px apart grows to 200 px
		assertEquals(90.0, Math.toDegrees(Math.atan2(m[3], m[0])), 0.1); // the pair turned by 90 degrees
	}

	@Test
	public void trashDeletesSelectedLayerAndRefusesPhoto() {
		MainActivity a = withPhoto();
		sticker(a, R.drawable.montaje_1_0);
		sticker(a, R.drawable.montaje_1_1);
		// Layer 3's bitmap object is kept so the test can show that deletion moves that same
		// object down to layer 2.
		Bitmap third = bitmap(a, 3);
		a.findViewById(R.id.boton_imagen2).performClick();
		a.findViewById(R.id.boton_basura).performClick();
		assertSame(third, bitmap(a, 2));
		assertNull(bitmap(a, 3));
		assertFalse(a.findViewById(R.id.boton_imagen3).isShown());

		Bitmap photo = bitmap(a, 1);
		// With the photo layer selected, the trash must show the refusal toast and leave layers 1
		// and 2 as they were.
		a.findViewById(R.id.boton_imagen1).performClick();
		a.findViewById(R.id.boton_basura).performClick();
		assertEquals(a.getString(R.string.texto_ventana_principal_no_borrar), ShadowToast.getTextOfLatestToast());
		assertSame(photo, bitmap(a, 1));
		assertSame(third, bitmap(a, 2));
		// the refusal changed nothing: the sticker, selected, still shows over the background picture
		a.findViewById(R.id.boton_imagen2).performClick();
		assertTrue(above(a, R.id.foto_montaje_oculto2, R.id.foto_montaje));
	}

	@Test
	public void mirrorButtonMirrorsPhoto() {
		MainActivity a = withPhoto();
		// Pixel (2,10) lies in the photo's red left half. After mirroring it must be blue, and the
		// pixel 3 px from the right edge must be red.
		assertEquals(Color.RED, bitmap(a, 1).getPixel(2, 10));
		a.findViewById(R.id.boton_espejo).performClick();
		Bitmap after = bitmap(a, 1);
		assertEquals(Color.BLUE, after.getPixel(2, 10));
		assertEquals(Color.RED, after.getPixel(after.getWidth() - 3, 10));
	}

	@Test
	public void colourPickerColoursBackgroundAndCancelKeepsIt() {
		// No photo is loaded here; only the background colour is under test.
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int button : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			find(a, "Colour").performClick();
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			// Idling the looper lets the dialog lay out, so the hue bar has a height before it is
			// touched.
			shadowOf(Looper.getMainLooper()).idle();
			// The picker starts at blue; the top of the hue bar turns it red, two thirds down green.
			View hue = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
			// The loop order matters. The OK pass sets red; the cancel pass moves the picker to
			// green and then cancels, so red must survive.
			float y = button == AlertDialog.BUTTON_POSITIVE ? 0 : hue.getHeight() * 2 / 3f;
			hue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
			dialog.getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(Color.RED, ((ColorDrawable) a.findViewById(R.id.foto_montaje).getBackground()).getColor());
		}
	}

	@Test
	public void galleryCountsPagesAndWrapsBothWays() {
		// Built with a null intent, the gallery takes its request code and image count from these
		// statics.
		PhotoMontageActivity.galleryRequestCode = 11;
		PhotoMontageActivity.galleryImageCount = 10; // 10 pictures at 4 a page: 3 pages
		MainGaleria g = screen(MainGaleria.class, null);
		assertEquals("1/3", text(g, R.id.contador_imagenes));
		// From page 1, Previous wraps to the last page (3/3), and Next from page 3 wraps back to
		// 1/3.
		find(g, "Previous").performClick();
		assertEquals("3/3", text(g, R.id.contador_imagenes));
		find(g, "Next").performClick();
		assertEquals("1/3", text(g, R.id.contador_imagenes));
		find(g, "Next").performClick();
		assertEquals("2/3", text(g, R.id.contador_imagenes));
		PhotoMontageActivity.galleryImageCount = 8;
		// Eight pictures at four a page fill exactly two pages, with no empty third page.
		assertEquals("1/2", text(screen(MainGaleria.class, null), R.id.contador_imagenes));

		// Coming back to the gallery keeps the screen that it built.
		ActivityController<MainGaleria> back = Robolectric.buildActivity(MainGaleria.class).setup();
		View slot = back.get().findViewById(R.id.imagen_galeria1);
		// After pause and resume the slot is the same View instance, so resuming does not rebuild
		// the layout.
		back.pause().resume();
		assertSame(slot, back.get().findViewById(R.id.imagen_galeria1));
	}

	@Test
	public void deleteInFullMontageShiftsLaterLayersInOrderWithTheirPlaces() {
		MainActivity a = withPhoto();
		// The photo plus six stickers, alternating the two drawables, makes seven layers.
		for (int i = 0; i < 6; i++) {
			sticker(a, i % 2 == 0 ? R.drawable.montaje_1_0 : R.drawable.montaje_1_1);
		}
		assertFalse(a.findViewById(R.id.boton_eleccion1).isClickable()); // seven layers: full
		a.findViewById(R.id.boton_imagen4).performClick();
		// Layer 4 gets a 30 px x offset so the test can check that its place moves with it when it
		// shifts down.
		drag(a.findViewById(R.id.foto_montaje_oculto4), 30, 10);
		// Indexed 1 to 7 to match layer numbers; index 0 stays unused.
		Bitmap[] before = new Bitmap[8];
		for (int n = 1; n <= 7; n++) {
			before[n] = bitmap(a, n);
		}
		a.findViewById(R.id.boton_imagen3).performClick();
		// Deleting layer 3 must move layers 4 to 7 down by one with the same bitmap objects. It
		// must also empty layer 7, hide its button and make the sticker button clickable again.
		a.findViewById(R.id.boton_basura).performClick();
		for (int n = 3; n <= 6; n++) {
			assertSame("layer " + n, before[n + 1], bitmap(a, n));
		}
		assertNull(bitmap(a, 7));
		assertFalse(a.findViewById(R.id.boton_imagen7).isShown());
		assertTrue(a.findViewById(R.id.boton_eleccion1).isClickable());
		a.findViewById(R.id.boton_imagen3).performClick(); // the moved layer, now third, keeps its place
		// A zero-distance drag leaves the translation as it was, so the checks read each layer's
		// kept matrix. The new third layer keeps 30; the new fourth, formerly layer 5, has 0.
		drag(a.findViewById(R.id.foto_montaje_oculto3), 0, 0);
		assertEquals(30f, values(a.findViewById(R.id.foto_montaje_oculto3))[2], 0.01f);
		assertEquals(0f, values(a.findViewById(R.id.foto_montaje_oculto4))[2], 0.01f);
	}

	@Test
	public void zoomNeedsFingersApartAndIsCappedAtFive() {
		MainActivity a = withPhoto();
		sticker(a, R.drawable.montaje_1_0);
		ImageView layer = a.findViewById(R.id.foto_montaje_oculto2);
		for (float apart : new float[] { 4, 20 }) { // 4 px apart starts no zoom; 20 to 200 asks 10x
			layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
			// 4 px apart is below the zoom threshold, so scale stays 1. 20 px growing to 200 px
			// asks for 10x, which is capped at 5 on both axes.
			layer.dispatchTouchEvent(touch(POINTER_2_DOWN, 100, 100, 100 + apart, 100));
			layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 300, 100));
			float[] m = values(layer);
			assertEquals(apart < 5 ? 1f : 5f, m[0], 0.01f);
			assertEquals(apart < 5 ? 1f : 5f, m[4], 0.01f);
			// Lifting the finger ends each gesture, so the next pass starts fresh.
			layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 100));
		}
	}

	/** Start, Home's gallery tile, the picker: a 200x100 picture (left red, right blue) becomes layer 1. */
	private static MainActivity withPhoto() {
		// Start opens Home with request 4. Answering it with code 6 makes the main screen start
		// the picker with request 0.
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		a.findViewById(R.id.boton_start2).performClick();
		shadowOf(a).receiveResult(next(a, 4), 6, null);
		Intent picker = next(a, 0);
		// Left 100 columns red, right half blue, so mirroring and scaling can be checked by
		// colour.
		Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		Canvas canvas = new Canvas(picture);
		canvas.clipRect(0, 0, 100, 100);
		canvas.drawColor(Color.RED);
		File file = new File(a.getFilesDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// A file Uri answers the picker; the photo must be scaled up to the 320 px screen width.
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		assertEquals(320, bitmap(a, 1).getWidth());
		return a;
	}

	/**
	 * Returns the gallery's result code, which in these tests is the picked drawable's resource
	 * id.
	 */
	private static int pick(MainActivity a, Intent request, MainGaleria g, int slot) {
		g.findViewById(slot).performClick();
		shadowOf(a).receiveResult(request, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
		return shadowOf(g).getResultCode();
	}

	private static <T extends Activity> T screen(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void sticker(MainActivity a, int drawable) {
		// Skips the gallery screen: it answers request 11 with the drawable id as the result code
		// and an empty intent, the same shape the gallery sends back.
		shadowOf(a).receiveResult(open(a, R.id.boton_eleccion1, 11), drawable, new Intent());
	}

	private static Intent open(Activity a, int button, int request) {
		a.findViewById(button).performClick();
		return next(a, request);
	}

	/**
	 * Each call pops one started request; a different request code fails the test.
	 */
	private static Intent next(Activity a, int request) {
		IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(request, started.requestCode);
		return started.intent;
	}

	private static Bitmap bitmap(Activity a, int layer) {
		// Looks the view id up by name so loops can address layers by number. Returns null when
		// the layer's ImageView has no drawable.
		int id = a.getResources().getIdentifier("foto_montaje_oculto" + layer, "id", a.getPackageName());
		BitmapDrawable d = (BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable();
		return d == null ? null : d.getBitmap();
	}

	private static boolean above(Activity a, int top, int below) {
		ViewGroup stack = a.findViewById(R.id.camera_preview);
		// A later child in camera_preview draws over earlier ones, so a higher index means in
		// front.
		return stack.indexOfChild(a.findViewById(top)) > stack.indexOfChild(a.findViewById(below));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int resId(View v) {
		// Robolectric records which resource id a drawable was created from.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	private static void drag(ImageView layer, float dx, float dy) {
		// One finger down at (100,100), one move by the offset, then up at the new point.
		layer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		layer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy));
		layer.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100 + dx, 100 + dy));
	}

	private static float[] values(ImageView v) {
		float[] m = new float[9];
		// Matrix values in row-major order: 0 and 4 are x and y scale, 2 and 5 are x and y
		// translation.
		v.getImageMatrix().getValues(m);
		return m;
	}

	/** One finger per (x, y) pair. */
	private static MotionEvent touch(int action, float... xy) {
		// Pointer ids run from 0 to n-1. An odd trailing value is dropped by the integer division.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			p[i] = new MotionEvent.PointerProperties();
			p[i].id = i;
			c[i] = new MotionEvent.PointerCoords();
			c[i].x = xy[2 * i];
			c[i].y = xy[2 * i + 1];
		}
		// x and y precision are 1; meta state, buttons, device, edge flags, source and flags are
		// 0.
		return MotionEvent.obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
