/*
 * Checks each way the montage gets a photo layer, plus Home, exit and info. openHome clicks start
 * and builds MainHome from the request-4 intent. fromHome clicks a Home tile and replays Home's
 * result code into the main screen, which then starts the camera or the picker. pick answers the
 * picker with a content Uri whose cursor names a JPEG written by jpeg(), and layer() asserts a
 * layer bitmap's size. Test pictures are red on the left and blue on the right, so rotation and
 * mirroring show as pixel colours.
 */
package com.pro.lib.libreriawarp;

import static com.pro.lib.libreriawarp.Controls.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Jobs 2-6, 26, 27: Home, a photo from the camera, the picker or the crop as a layer, exit and info. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSourcesTest {

	/** What ACTION_OPEN_DOCUMENT returns (the "media" authority has a real provider here, which setCursor can't answer for). */
	private static final Uri PICKED = Uri.parse("content://com.android.providers.media.documents/document/image%3A7");
	/**
	 * Layer n's view id is at index n-1.
	 */
	private static final int[] LAYERS = { R.id.foto_montaje_oculto1, R.id.foto_montaje_oculto2, R.id.foto_montaje_oculto3,
			R.id.foto_montaje_oculto4, R.id.foto_montaje_oculto5, R.id.foto_montaje_oculto6, R.id.foto_montaje_oculto7 };

	@Test
	public void homeOpensWithTilesSizedFromWidthAndGalleryButtonOnlyWithSavedPhotos() throws Exception {
		MainActivity main = start();
		MainHome home = openHome(main);
		// Layout params are compared, not measured sizes, so the expected numbers are what Home
		// sets for a 320 px wide screen.
		assertSize(home.findViewById(R.id.imagen_titulo_home), 320, 186);
		assertSize(home.findViewById(R.id.imagen_inicio_fondo_foto), 128, 128);
		assertSize(home.findViewById(R.id.imagen_inicio_fondo_galeria), 128, 128);
		assertEquals(View.INVISIBLE, home.findViewById(R.id.boton_galeria_home).getVisibility());

		// The gallery button appears only once the pictures folder named by carpeta_fotos holds a
		// file; both mkdirs and createNewFile must succeed.
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				main.getString(R.string.carpeta_fotos));
		assertTrue(folder.mkdirs() && new File(folder, "IMG_1.jpg").createNewFile());
		assertEquals(View.VISIBLE, openHome(main).findViewById(R.id.boton_galeria_home).getVisibility());
	}

	/**
	 * Robolectric's MediaStore.Images.Media.getBitmap ignores a registered input stream (NATIVE: always a blank 100x100),
	 * so this one runs LEGACY, where the camera's picture gets its 200x300 size from a hint.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.LEGACY)
	public void cameraTileTakesPictureIntoPhotoUriAndMakesItLayerOne() throws Exception {
		// The second picture is 9:16 and wider than the 320 px screen: it is scaled down in its own shape.
		for (int[] size : new int[][] { { 200, 300, 480 }, { 900, 1600, 569 } }) {
			// Each row is width, height and expected layer height. 200x300 scaled to width 320
			// gives 480; 900x1600 gives 1600·320/900 = 568.9, stored as 569.
			MainActivity main = start();
			// With a camera feature declared, the camera tile goes on to start the capture
			// request.
			shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
			fromHome(main, R.id.imagen_inicio_fondo_foto, 5);
			// The camera tile sets captureMode 1. Request 3 must write to photoUri through
			// EXTRA_OUTPUT.
			assertEquals(1, main.captureMode);
			assertEquals(View.VISIBLE, main.findViewById(R.id.boton_eleccion1).getVisibility());
			IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
			assertEquals(3, camera.requestCode);
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
			assertNotNull(main.photoUri);
			assertEquals(main.photoUri, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

			// The hint gives the decoded photoUri the row's size, since LEGACY graphics have no
			// real pixels.
			ShadowBitmapFactory.provideWidthAndHeightHints(main.photoUri, size[0], size[1]);
			shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
			layer(main, 1, 320, size[2]);
		}
	}

	@Test
	public void galleryTilePicksPictureTurnedUprightByExifAsLayerOne() throws Exception {
		MainActivity main = start();
		fromHome(main, R.id.imagen_inicio_fondo_galeria, 6);
		assertEquals(2, main.captureMode);
		// A 300x200 JPEG tagged ROTATE_90 turns upright to 200x300, then scales to 320x480. The
		// red left half ends on top, so (160,40) is red and (160,440) blue.
		pick(main, jpeg(main, "p.jpg", ExifInterface.ORIENTATION_ROTATE_90));
		// the red left half turned 90 degrees clockwise is on top
		Bitmap layer = layer(main, 1, 320, 480);
		assertRed(layer.getPixel(160, 40));
		assertTrue(Color.blue(layer.getPixel(160, 440)) > 200);

		// The sampled decode, the picker's fallback for a large file, closes the files that it opens.
		File photo = jpeg(main, "q.jpg", 0);
		// Open descriptors are counted before ten decodes. Growth below ten means the calls did
		// not each leave a file open. This relies on /proc, so it needs Linux.
		int open = new File("/proc/self/fd").list().length;
		for (int n = 0; n < 10; n++) {
			// Ten decodes of the same file with the same target size.
			PhotoMontageActivity.decodeSampledBitmap(photo.getPath(), 481, 361);
		}
		assertTrue(new File("/proc/self/fd").list().length < open + 10);
	}

	@Test
	public void newPhotoButtonAddsLayersUpToSevenThenChoicesTurnOff() throws Exception {
		MainActivity main = start();
		fromHome(main, R.id.imagen_inicio_fondo_galeria, 6);
		// Untagged 300x200 picture; layers 2 to 7 keep that size unscaled.
		File photo = jpeg(main, "p.jpg", 0);
		pick(main, photo);
		for (int n = 2; n <= 7; n++) {
			// Before each of layers 2 to 7 is added, the sticker choice must still be clickable
			// and the new-photo button visible.
			assertTrue(main.findViewById(R.id.boton_eleccion1).isClickable());
			assertEquals(View.VISIBLE, main.findViewById(R.id.boton_nuevo_main).getVisibility());
			main.findViewById(R.id.boton_nuevo_main).performClick();
			pick(main, photo);
			layer(main, n, 300, 200);
		}
		// Once seven layers exist, all four choice buttons are unclickable.
		for (int id : new int[] { R.id.boton_eleccion1, R.id.boton_eleccion2, R.id.boton_eleccion3, R.id.boton_eleccion4 }) {
			assertFalse(main.findViewById(id).isClickable());
		}
	}

	@Test
	public void cropButtonResultFileBecomesALayer() throws Exception {
		// With storage mounted, the crop request can aim at a file on external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = start();
		find(main, R.string.boton_texto_recortar).performClick();
		IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
		// The crop uses request 2 and writes to temporary_holder.jpg.
		assertEquals(2, crop.requestCode);
		File holder = new File(Environment.getExternalStorageDirectory(), "temporary_holder.jpg");
		assertEquals(Uri.fromFile(holder), crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// Stands in for the cropping app by writing its output file.
		try (FileOutputStream out = new FileOutputStream(holder)) {
			picture(300, 200).compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		// 300x200 scaled to width 320 gives 320x213, red stays on the left, and the holder file
		// must be deleted after it is read.
		assertRed(layer(main, 1, 320, 213).getPixel(40, 100));
		assertFalse(holder.exists());
	}

	@Test
	public void exitEndsAppFromMainOrHomeAndHomeOkOpensPromo3() {
		MainActivity main = start();
		find(main, R.string.boton_texto_salir).performClick();
		// From the main screen, the dialog's positive button finishes the activity.
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());

		// On Home, Exit followed by the negative button, or Close, finishes Home with code 0. The
		// main screen receiving code 0 finishes as well.
		for (int word : new int[] { R.string.boton_texto_salir, R.string.boton_texto_cerrar }) {
			main = start();
			MainHome home = openHome(main);
			find(home, word).performClick();
			if (word == R.string.boton_texto_salir) {
				press(AlertDialog.BUTTON_NEGATIVE);
			}
			assertTrue(home.isFinishing());
			assertEquals(0, shadowOf(home).getResultCode());
			shadowOf(main).receiveResult(home.getIntent(), 0, shadowOf(home).getResultIntent());
			assertTrue(main.isFinishing());
		}

		MainHome home = openHome(start());
		find(home, R.string.boton_texto_salir).performClick();
		// On Home, the exit dialog's positive button opens a store page with ACTION_VIEW.
		press(AlertDialog.BUTTON_POSITIVE);
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.pro.montajesdostres", store.getDataString());
	}

	@Test
	public void infoOpensFromHomeAndCloseOrBackEndsIt() {
		MainHome home = openHome(start());
		find(home, R.string.boton_texto_info).performClick();
		// Info is started without a result; its close button and back both finish it.
		Intent info = shadowOf(home).getNextStartedActivity();
		assertEquals(MainInfo.class.getName(), info.getComponent().getClassName());
		MainInfo shown = Robolectric.buildActivity(MainInfo.class, info).setup().get();
		find(shown, R.string.boton_texto_cerrar).performClick();
		assertTrue(shown.isFinishing());
		shown = Robolectric.buildActivity(MainInfo.class, info).setup().get();
		shown.onBackPressed();
		assertTrue(shown.isFinishing());
	}

	@Test
	public void exifRotationsOf180And270AreTurnedTheirWay() throws Exception {
		MainActivity main = start();
		fromHome(main, R.id.imagen_inicio_fondo_galeria, 6);
		// ROTATE_270 turns the other way, so red ends at the bottom of the 320x480 layer.
		// ROTATE_180 keeps layer 2 at 300x200 with red moved to the right side.
		pick(main, jpeg(main, "a.jpg", ExifInterface.ORIENTATION_ROTATE_270));
		assertRed(layer(main, 1, 320, 480).getPixel(160, 440));
		main.findViewById(R.id.boton_nuevo_main).performClick();
		pick(main, jpeg(main, "b.jpg", ExifInterface.ORIENTATION_ROTATE_180));
		assertRed(layer(main, 2, 300, 200).getPixel(260, 100));
	}

	@Test
	public void pickerWithoutCursorDecodesTheUriPath() throws Exception {
		MainActivity main = start();
		fromHome(main, R.id.imagen_inicio_fondo_galeria, 6);
		IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
		Uri file = Uri.fromFile(jpeg(main, "c.jpg", 0));
		shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(file));
		assertRed(layer(main, 1, 320, 213).getPixel(40, 100));
	}

	@Test
	public void cancelledCameraOrPickerGoesBackHome() {
		MainActivity main = start();
		for (int tile : new int[] { R.id.imagen_inicio_fondo_foto, R.id.imagen_inicio_fondo_galeria }) {
			// Home answers 5 for the camera tile and 6 for the gallery tile.
			fromHome(main, tile, tile == R.id.imagen_inicio_fondo_foto ? 5 : 6);
			IntentForResult source = shadowOf(main).getNextStartedActivityForResult();
			// A cancelled source must send the main screen back to Home with request 4, leaving
			// layer 1's drawable without a bitmap.
			shadowOf(main).receiveResult(source.intent, Activity.RESULT_CANCELED, null);
			IntentForResult home = shadowOf(main).getNextStartedActivityForResult();
			assertEquals(4, home.requestCode);
			assertEquals(MainHome.class.getName(), home.intent.getComponent().getClassName());
			assertEquals(null, ((BitmapDrawable) ((ImageView) main.findViewById(LAYERS[0])).getDrawable()).getBitmap());
		}
	}

	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static MainHome openHome(MainActivity main) {
		main.findViewById(R.id.boton_start2).performClick();
		// Each call consumes one started request, which must be request 4 for MainHome.
		IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(4, request.requestCode);
		assertEquals(MainHome.class.getName(), request.intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainHome.class, request.intent).setup().get();
	}

	/** Home, its tile, and its result handed back to the main screen. */
	private static void fromHome(MainActivity main, int tile, int code) {
		MainHome home = openHome(main);
		home.findViewById(tile).performClick();
		// Home must have finished with the tile's code before that code is replayed into the main
		// screen.
		assertTrue(home.isFinishing());
		assertEquals(code, shadowOf(home).getResultCode());
		shadowOf(main).receiveResult(home.getIntent(), code, shadowOf(home).getResultIntent());
	}

	/** The picker's request, answered with a content Uri whose DATA column names the file. */
	private static void pick(MainActivity main, File file) {
		// The cursor is registered for PICKED before the result arrives, so the main screen's
		// query of that Uri finds the file path.
		IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(0, picker.requestCode);
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
		shadowOf(main.getContentResolver()).setCursor(PICKED, new DataCursor(file.getPath()));
		shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(PICKED));
	}

	/** Red left half, blue right half. */
	private static Bitmap picture(int width, int height) {
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Painted blue, then clipped to the left half and painted red.
		picture.eraseColor(Color.BLUE);
		Canvas canvas = new Canvas(picture);
		canvas.clipRect(0, 0, width / 2, height);
		canvas.drawColor(Color.RED);
		return picture;
	}

	private static File jpeg(Activity activity, String name, int orientation) throws Exception {
		// Written at JPEG quality 95, so colours stay near pure red and blue. Orientation 0 writes
		// no EXIF tag.
		File file = new File(activity.getExternalFilesDir(null), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture(300, 200).compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		if (orientation != 0) {
			ExifInterface exif = new ExifInterface(file.getPath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
			exif.saveAttributes();
		}
		return file;
	}

	private static Bitmap layer(Activity activity, int n, int width, int height) {
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(LAYERS[n - 1])).getDrawable()).getBitmap();
		// Compared as "WxH" text so a failure shows both dimensions at once.
		assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
		return bitmap;
	}

	private static void assertRed(int color) {
		// The loose thresholds allow for JPEG and scaling blur; the message shows the colour in
		// hex.
		assertTrue(Integer.toHexString(color), Color.red(color) > 200 && Color.blue(color) < 60);
	}

	private static void assertSize(View view, int width, int height) {
		assertEquals(width + "x" + height, view.getLayoutParams().width + "x" + view.getLayoutParams().height);
	}

	private static void press(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		// Idling runs the click handlers the dialog posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The media store's answer (setCursor takes a BaseCursor): one row whose DATA column names the file. */
	private static class DataCursor extends BaseCursor {
		private final String path;

		DataCursor(String path) {
			this.path = path;
		}

		@Override
		public boolean moveToFirst() {
			// Always reports a row, so the cursor acts as one with exactly one row.
			return true;
		}

		@Override
		public int getColumnIndex(String column) {
			// Only the DATA column exists, at index 0; any other name gets -1.
			return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1;
		}

		@Override
		public String getString(int column) {
			// Every column reads as the file path.
			return path;
		}

		@Override
		public void close() {
		}
	}
}
