/*
 * Robolectric tests with native graphics that build a two-layer montage through the real pickers.
 * They check, by pixel colour and file header bytes, the final OK, saving, sharing, the effects
 * round trip, the saved-pictures grid and the in-app shutter. pick feeds solid-colour PNGs from
 * the cache folder back as picker results, and flattened adds the OK press. Results from child
 * screens are delivered by hand with receiveResult, and waitForFinalize polls the main looper
 * because FinalizeMontageTask runs as an AsyncTask.
 */
package com.pro.lib.libreriawarp;

import static com.pro.lib.libreriawarp.Controls.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pro.lib.libreriagraficos.renovado.LibreriaEfectosGraficosRenovado;
import com.pro.lib.ligreriagaleriafolderpicasso.MainLibreriaGaleriaFolderPicasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 18-23 and 30: finish (OK), save, share, effects, saved pictures, in-app shutter. Layer 1 is a red
 * 320x200 photo (centre of the montage), layer 2 a green 320x100 photo (top band).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinishShareTest {

	@Test
	public void finalOkBringsLastLayerToFrontThenFlattensTheMontage() throws Exception {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		a.findViewById(R.id.boton_final_ok).performClick();
		// With no layers, OK only shows this toast.
		assertEquals(a.getString(R.string.texto_selecciona_al_menos_una_imagen), ShadowToast.getTextOfLatestToast());

		addTwoLayers(a);
		ViewGroup preview = a.findViewById(R.id.camera_preview);
		View layer1 = a.findViewById(R.id.foto_montaje_oculto1), layer2 = a.findViewById(R.id.foto_montaje_oculto2);
		// Selecting layer 1 moves its view above layer 2 in the preview's child order.
		a.findViewById(R.id.boton_imagen1).performClick();
		assertTrue(preview.indexOfChild(layer1) > preview.indexOfChild(layer2));
		// When the last-added layer is not on top, the first OK only brings it back to the front,
		// and the save buttons stay hidden.
		a.findViewById(R.id.boton_final_ok).performClick();
		assertTrue(preview.indexOfChild(layer2) > preview.indexOfChild(layer1));
		assertNotEquals(View.VISIBLE, a.findViewById(R.id.boton_descargar_foto).getVisibility());

		// The second OK flattens the montage into foto_montaje and shows the result buttons.
		a.findViewById(R.id.boton_final_ok).performClick();
		assertMontage(shown(a));
		for (int id : new int[] { R.id.boton_descargar_foto, R.id.boton_compartir_foto, R.id.boton_efectos }) {
			assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
		}
		// Once the layer views are cleared, a full draw must find the flattened bitmap not
		// recycled and still showing both layers.
		waitForFinalize(a);
		View decor = a.getWindow().getDecorView();
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
		assertFalse(shown(a).isRecycled());
		assertMontage(shown(a));
	}

	@Test
	public void saveWritesJpegIntoPicturesFolderAndSaysWhere() throws Exception {
		MainActivity a = flattened();
		a.findViewById(R.id.boton_descargar_foto).performClick();
		File[] saved = folder(a).listFiles();
		assertEquals(1, saved.length);
		// 0xFF 0xD8 is the JPEG start-of-image marker.
		assertTrue(saved[0].getName().endsWith(".jpg") && startsWith(saved[0], 0xFF, 0xD8));
		// The toast is the saved message followed directly by the file path.
		assertEquals(a.getString(R.string.imagen_guardada) + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharePictureSavesItAndOffersTheFile() throws Exception {
		MainActivity a = flattened();
		a.findViewById(R.id.boton_compartir_foto).performClick();
		File[] saved = folder(a).listFiles();
		assertEquals(1, saved.length);
		Intent send = chooserTarget(a);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(saved[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareTextSendsTheMessage() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		find(a, R.string.boton_texto_compartir_app).performClick();
		Intent send = chooserTarget(a);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(a.getString(R.string.mensaje), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void effectsScreenGreysTheMontageAndBackLeavesIt() throws Exception {
		MainActivity a = flattened();
		// In the first round, back returns RESULT_CANCELED and the montage must stay unchanged.
		IntentForResult started = openEffects(a);
		LibreriaEfectosGraficosRenovado back = Robolectric.buildActivity(LibreriaEfectosGraficosRenovado.class, started.intent).setup().get();
		back.onBackPressed();
		shadowOf(a).receiveResult(started.intent, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
		assertMontage(shown(a));

		started = openEffects(a);
		LibreriaEfectosGraficosRenovado effects = Robolectric.buildActivity(LibreriaEfectosGraficosRenovado.class, started.intent).setup().get();
		effects.findViewById(R.id.boton_efecto_gris).performClick();
		effects.findViewById(R.id.boton_ok_efecto).performClick();
		shadowOf(a).receiveResult(started.intent, shadowOf(effects).getResultCode(), shadowOf(effects).getResultIntent());
		// Point 160,213 lies in the red layer; after grey its three channels are equal and not all
		// zero.
		int grey = shown(a).getPixel(160, 213);
		assertEquals(0xFF, Color.alpha(grey));
		assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey) && Color.red(grey) > 0);
	}

	@Test
	public void savedPicturesGridShowsTheFolderOrSaysItIsEmpty() throws Exception {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		File dir = folder(a);
		// Two tiny JPEGs go straight into the folder the app saves to.
		dir.mkdirs();
		for (String name : new String[] { "IMG_1.jpg", "IMG_2.jpg" }) {
			try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		a.findViewById(R.id.boton_galeria_main).performClick();
		Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MainLibreriaGaleriaFolderPicasso.class.getName(), open.getComponent().getClassName());
		GridView grid = Robolectric.buildActivity(MainLibreriaGaleriaFolderPicasso.class, open).setup().get().findViewById(R.id.grid_fotos);
		assertEquals(View.VISIBLE, grid.getVisibility());
		// The grid count comes from the adapter, so it equals the number of files.
		assertEquals(2, grid.getCount());

		for (File f : dir.listFiles()) {
			f.delete();
		}
		// A second screen built from the same intent sees the emptied folder and shows the message
		// instead of the grid.
		TextView empty = Robolectric.buildActivity(MainLibreriaGaleriaFolderPicasso.class, open).setup().get().findViewById(R.id.texto_galeria_vacia);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(a.getString(R.string.texto_no_hay_favoritos), empty.getText().toString());
	}

	@Test
	public void inAppShutterTriesAgainOrSavesTheComposition() throws Exception {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		addTwoLayers(a);
		View decor = a.getWindow().getDecorView();
		find(decor, a.getString(R.string.boton_texto_hacer_foto)).performClick();
		// The first shutter button only shows a try-again toast here and writes nothing, so the
		// folder is not even created.
		assertEquals(a.getString(R.string.texto_porfavor_intenta_otravez), ShadowToast.getTextOfLatestToast());
		assertFalse(folder(a).exists());

		// The second button saves the composition as a PNG, checked by its 0x89 'P' header start,
		// and shows it like a finished montage.
		find(decor, a.getString(R.string.boton_texto_hacer_foto2)).performClick();
		File[] saved = folder(a).listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".png") && startsWith(saved[0], 0x89, 'P'));
		assertMontage(shown(a));
		assertEquals(View.VISIBLE, a.findViewById(R.id.boton_descargar_foto).getVisibility());

		// The in-app camera's preview goes onto the preview view's own surface once it is made.
		Camera camera = Camera.open();
		// Building the preview must register it as a callback of its own surface holder.
		CameraPreview preview = new CameraPreview(a, camera);
		assertTrue(shadowOf(preview).getFakeSurfaceHolder().getCallbacks().contains(preview));
		// surfaceCreated is called by hand because the test makes no real surface.
		preview.surfaceCreated(preview.getHolder());
		assertSame(preview.getHolder(), shadowOf(camera).getPreviewDisplay());
		assertTrue(shadowOf(camera).isPreviewing());
	}

	@Test
	public void finalOkRules() throws Exception {
		// The last layer already in front: one press flattens; then no layer is left, so OK asks for one.
		MainActivity a = flattened();
		assertMontage(shown(a));
		a.findViewById(R.id.boton_final_ok).performClick();
		assertEquals(a.getString(R.string.texto_selecciona_al_menos_una_imagen), ShadowToast.getTextOfLatestToast());

		// A later snapshot (the shutter's saveComposition) must not wipe the flattened picture on show.
		waitForFinalize(a);
		// After the layer views are cleared, this snapshot must leave both the shown picture and
		// currentBitmap red at the layer-1 point.
		find(a, R.string.boton_texto_hacer_foto2).performClick();
		assertEquals(Color.RED, shown(a).getPixel(160, 213));
		assertEquals(Color.RED, a.currentBitmap.getPixel(160, 213));
	}

	/**
	 * One OK is enough here because the layer added last is already on top.
	 */
	private static MainActivity flattened() throws Exception {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		addTwoLayers(a);
		a.findViewById(R.id.boton_final_ok).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.boton_descargar_foto).getVisibility());
		return a;
	}

	/** Home's gallery tile (result 6) then the picker for layer 1, and +photo then the picker for layer 2. */
	private static void addTwoLayers(MainActivity a) throws Exception {
		a.findViewById(R.id.boton_start2).performClick();
		// The tile's own screen is skipped by sending its result straight back with no data.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 6, null);
		pick(a, Color.RED, 160, 100);
		a.findViewById(R.id.boton_nuevo_main).performClick();
		pick(a, Color.GREEN, 320, 100);
	}

	private static void pick(Activity a, int color, int w, int h) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		// The file names differ by width, so the two picks do not overwrite each other.
		File f = new File(a.getCacheDir(), "pick" + w + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
	}

	private static IntentForResult openEffects(MainActivity a) {
		a.findViewById(R.id.boton_efectos).performClick();
		IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		// 550 serves as both the request code and the code the effects screen returns, so the
		// caller matches the result by it.
		assertEquals(550, started.requestCode);
		assertEquals(LibreriaEfectosGraficosRenovado.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(550, started.intent.getIntExtra("iCodigoDevuelto", 0));
		// The montage must already be written to private storage under the passed name before the
		// screen opens.
		assertTrue(a.getFileStreamPath(started.intent.getStringExtra("sRutaFichero")).isFile());
		return started;
	}

	/** FinalizeMontageTask is an AsyncTask: run the main looper until it has cleared the layer views. */
	private static void waitForFinalize(Activity a) throws Exception {
		ImageView layer1 = a.findViewById(R.id.foto_montaje_oculto1);
		// Polls at most 400 times, 10 ms apart (about 4 s), idling the main looper so
		// onPostExecute can run.
		for (int i = 0; i < 400 && layer1.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) layer1.getDrawable()).getBitmap() != null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(null, ((BitmapDrawable) layer1.getDrawable()).getBitmap());
	}

	/** Layer 1 (red) fills the middle, layer 2 (green) the top band. */
	private static void assertMontage(Bitmap montage) {
		// 160,213 lies in the middle band and 160,70 in the top band.
		assertEquals(Color.RED, montage.getPixel(160, 213));
		assertEquals(Color.GREEN, montage.getPixel(160, 70));
	}

	private static Bitmap shown(Activity a) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.foto_montaje)).getDrawable()).getBitmap();
	}

	private static File folder(Activity a) {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), a.getString(R.string.carpeta_fotos));
	}

	private static boolean startsWith(File f, int b0, int b1) throws Exception {
		try (FileInputStream in = new FileInputStream(f)) {
			return in.read() == b0 && in.read() == b1;
		}
	}

	private static Intent chooserTarget(Activity a) {
		Intent chooser = shadowOf(a).getNextStartedActivity();
		// Share actions go through a chooser, and the real intent is its EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}
}
