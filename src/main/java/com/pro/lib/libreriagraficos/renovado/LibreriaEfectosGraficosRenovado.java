/*
 * Reads a bitmap from the app's private file storage under the name given in the starting intent.
 * It lets the user switch the shown result among colour-matrix versions of that unchanged
 * original, and on OK overwrites the same private file and reports back. onCreate loads original
 * once, aplicar filters it and mostrar puts resultado in the image view. applyEffect is static and
 * uses no activity state, so PhotoEffectTask calls it from a background thread. Back returns
 * RESULT_CANCELED and leaves the file as it was.
 */
package com.pro.lib.libreriagraficos.renovado;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Effects screen: shows the picture named by the extra "sRutaFichero" (a private file), applies a
 * colour-matrix effect and, on OK, writes the result back to that file and returns the name with
 * the result code given in "iCodigoDevuelto".
 */
public class LibreriaEfectosGraficosRenovado extends Activity {

	/**
	 * applyEffect switches on these three values; any other number gives a plain copy.
	 */
	public static final int EFECTO_GRIS = 1;
	public static final int EFECTO_SEPIA = 2;
	public static final int EFECTO_NEGATIVO = 3;

	private String sRutaFichero;
	private int iCodigoDevuelto;
	/**
	 * Kept unmodified so every effect starts from it; null when reading or decoding failed.
	 */
	private Bitmap original;
	/**
	 * What is shown and what OK saves. It starts as the same object as original, so OK with no
	 * effect pressed rewrites the unchanged picture.
	 */
	private Bitmap resultado;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_libreria_efectos_graficos_renovado);
		((Button) findViewById(R.id.boton_efecto_gris)).setText(R.string.texto_efecto_gris);
		((Button) findViewById(R.id.boton_efecto_sepia)).setText(R.string.texto_efecto_sepia);
		((Button) findViewById(R.id.boton_efecto_negativo)).setText(R.string.texto_efecto_negativo);
		((Button) findViewById(R.id.boton_ok_efecto)).setText(getString(StringResourceIds.texto_ok));

		// Without extras, both fields keep their defaults: a null name and result code 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			sRutaFichero = extras.getString("sRutaFichero");
			iCodigoDevuelto = extras.getInt("iCodigoDevuelto");
		}
		// Any failure to open or decode ends in the catch, and decodeStream can itself return
		// null, so original may be null either way.
		try {
			FileInputStream fis = openFileInput(sRutaFichero);
			try {
				original = BitmapFactory.decodeStream(fis);
			} finally {
				fis.close();
			}
		} catch (Exception e) {
			original = null;
		}
		resultado = original;
		mostrar();
	}

	public void metodoEfectoGris(View v) {
		aplicar(EFECTO_GRIS);
	}

	public void metodoEfectoSepia(View v) {
		aplicar(EFECTO_SEPIA);
	}

	public void metodoEfectoNegativo(View v) {
		aplicar(EFECTO_NEGATIVO);
	}

	public void metodoBotonOkEfecto(View v) {
		// Writing is skipped when there is nothing to save or no name, but the result is still
		// sent so the caller gets its code back.
		if (resultado != null && sRutaFichero != null) {
			try {
				FileOutputStream fos = openFileOutput(sRutaFichero, MODE_PRIVATE);
				try {
					resultado.compress(Bitmap.CompressFormat.PNG, 100, fos);
				} finally {
					fos.close();
				}
			} catch (Exception e) {
				// the caller keeps the file as it was
			}
		}
		// The result code is the caller's own number from iCodigoDevuelto rather than RESULT_OK; a
		// caller that passes 550 gets resultCode 550.
		setResult(iCodigoDevuelto, new Intent().putExtra("sRutaFichero", sRutaFichero));
		finish();
	}

	@Override
	public void onBackPressed() {
		// No data intent is sent, and the file is untouched because only OK writes it.
		setResult(RESULT_CANCELED);
		finish();
	}

	private void aplicar(int efecto) {
		// The effect buttons do nothing when loading failed, so resultado stays null.
		if (original == null) {
			return;
		}
		// This always filters original, so grey then sepia gives sepia of the original picture,
		// not sepia of the grey one.
		resultado = applyEffect(original, efecto);
		mostrar();
	}

	private void mostrar() {
		((ImageView) findViewById(R.id.imagen_efecto)).setImageBitmap(resultado);
	}

	/**
	 * Returns a new ARGB_8888 bitmap: 1 grey, 2 sepia, 3 negative; any other number an unchanged
	 * copy.
	 */
	public static Bitmap applyEffect(Bitmap source, int effect) {
		if (source == null) {
			return null;
		}
		// Starts as the identity matrix; only the three known effects reach the draw below.
		ColorMatrix matriz = new ColorMatrix();
		switch (effect) {
		case EFECTO_GRIS:
			// Saturation 0 makes red, green and blue equal in every pixel.
			matriz.setSaturation(0f);
			break;
		case EFECTO_SEPIA:
			// Each row builds one output channel from the input R, G and B, and the last row
			// passes alpha through. For example, pure red (255,0,0) becomes about (100,89,69).
			matriz.set(new float[] {
					0.393f, 0.769f, 0.189f, 0, 0,
					0.349f, 0.686f, 0.168f, 0, 0,
					0.272f, 0.534f, 0.131f, 0, 0,
					0, 0, 0, 1, 0 });
			break;
		case EFECTO_NEGATIVO:
			// Each colour channel becomes 255 minus itself, so (255,0,0) becomes (0,255,255);
			// alpha is kept.
			matriz.set(new float[] {
					-1, 0, 0, 0, 255,
					0, -1, 0, 0, 255,
					0, 0, -1, 0, 255,
					0, 0, 0, 1, 0 });
			break;
		default:
			// Unknown numbers skip the filter and return a mutable copy in the same ARGB_8888
			// format as the filtered output.
			return source.copy(Bitmap.Config.ARGB_8888, true);
		}
		// A fresh destination leaves source unchanged; drawing at 0,0 through the filter converts
		// each pixel once.
		Bitmap destino = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matriz));
		new Canvas(destino).drawBitmap(source, 0, 0, paint);
		return destino;
	}
}
