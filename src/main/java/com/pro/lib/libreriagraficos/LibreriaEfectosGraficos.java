package com.pro.lib.libreriagraficos;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.pro.lib.resources.ResourceIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of the app's screens: saving and sharing pictures, the screen orientation and the store
 * pages of the promoted apps. The screens give the logging, analytics and rating parts.
 */
public abstract class LibreriaEfectosGraficos extends Activity {

	/**
	 * Private file that savePhotoToPath writes and the effects screen reads back.
	 */
	private static final String FICHERO_EFECTOS = "foto_efectos.png";

	/**
	 * Path of the last picture saveBitmap wrote, or "" before the first save.
	 */
	public String lastSavedPath = "";

	public abstract void logError(String errorMessage);

	public abstract void trackEvent(String category, String action, String label, long value);

	public abstract void onVoteAccepted();

	public abstract void onReset();

	public abstract void showVoteDialog();

	public abstract void openSimilarApps();

	public abstract void metodoPersonalizarAplicacionSalir(View view);

	/**
	 * Writes the bitmap as a JPEG under a new name in Pictures/carpeta_fotos.
	 */
	public void saveBitmap(Bitmap bitmap) throws Exception {
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				getString(ResourceIds.carpeta_fotos));
		folder.mkdirs();
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date());
		File file = new File(folder, "IMG_" + timeStamp + ".jpg");
		OutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		} finally {
			out.close();
		}
		lastSavedPath = file.getPath();
	}

	/**
	 * Makes the last saved picture known to the media store and offers it for sharing.
	 */
	public void scanMediaFile() {
		MediaScannerConnection.scanFile(this, new String[] { lastSavedPath }, new String[] { "image/jpeg" }, null);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(lastSavedPath)));
		startActivity(Intent.createChooser(share, getString(ResourceIds.compartir_pregunta_compartir)));
	}

	/**
	 * Writes the bitmap to a private file and returns the name that openFileInput reads back.
	 */
	public String savePhotoToPath(Bitmap bitmap) throws Exception {
		OutputStream out = openFileOutput(FICHERO_EFECTOS, MODE_PRIVATE);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		return FICHERO_EFECTOS;
	}

	/**
	 * The layouts are portrait ones.
	 */
	public void prepareScreen() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	private void abrirFichaTienda(String aplicacion) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.pro." + aplicacion));
			startActivity(intent);
		} catch (Throwable e) {
			logError("abrirFichaTienda " + aplicacion);
		}
	}

	public void metodoBotonOpcionQuizGeografia(View view) {
		abrirFichaTienda("quizgeografia");
	}

	public void metodoBotonOpcionPhotoCollageEditor2(View view) {
		abrirFichaTienda("photocollageeditor2");
	}

	public void metodoBotonOpcionMontajesDosTres(View view) {
		abrirFichaTienda("montajesdostres");
	}

	public void metodoBotonOpcionFotoMontajesBillboard(View view) {
		abrirFichaTienda("fotomontajesbillboard");
	}

	public void metodoBotonOpcionFotosSV3(View view) {
		abrirFichaTienda("fotossv3");
	}

	public void metodoBotonOpcionFunLoveFrames(View view) {
		abrirFichaTienda("funloveframes");
	}

	public void metodoBotonOpcionMontajesDos(View view) {
		abrirFichaTienda("montajesdos");
	}

	public void metodoBotonOpcionFotoMontajesSanValen2(View view) {
		abrirFichaTienda("fotomontajessanvalen2");
	}

	public void metodoBotonOpcionMontajesFunGentleman(View view) {
		abrirFichaTienda("montajesfungentleman");
	}

	public void metodoBotonOpcionFrasesAmistad2(View view) {
		abrirFichaTienda("frasesamistad2");
	}
}
