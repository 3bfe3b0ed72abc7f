/*
 * Draws the typed text in black at size 40 on a bitmap that fits it with a 4-pixel margin, then
 * sends that bitmap back encoded as PNG. The OK handler trims the input and either cancels or
 * sends the picture, then finishes.
 */
package com.pro.lib.libreriatexto;

import java.io.ByteArrayOutputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Text screen: the typed text comes back drawn on a transparent bitmap, PNG-encoded in the byte[]
 * extra "overlay" with RESULT_OK. An empty text returns nothing (RESULT_CANCELED).
 */
public class MainLibreriaTexto extends Activity {

	private static final float TAMANO_TEXTO = 40f;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_libreria_texto);
	}

	public void metodoBotonOkTexto(View v) {
		String texto = ((EditText) findViewById(R.id.texto_entrada)).getText().toString().trim();
		// Input made only of whitespace counts as empty because of the trim above.
		if (texto.length() == 0) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		dibujarTexto(texto).compress(Bitmap.CompressFormat.PNG, 100, bytes);
		setResult(RESULT_OK, new Intent().putExtra("overlay", bytes.toByteArray()));
		finish();
	}

	private Bitmap dibujarTexto(String texto) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(TAMANO_TEXTO);
		Paint.FontMetrics fm = paint.getFontMetrics();
		int margen = 4;
		// The width is the measured text advance plus a margin on each side; max(1, ...) keeps
		// createBitmap from getting a zero size.
		int ancho = Math.max(1, (int) Math.ceil(paint.measureText(texto)) + 2 * margen);
		// Ascent is negative, so descent minus ascent is the full line height.
		int alto = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent) + 2 * margen);
		Bitmap bitmap = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.TRANSPARENT);
		// Putting the baseline at margin minus ascent places the top of the tallest glyph at the
		// margin; an ascent of -37 would give a baseline at y 41.
		new Canvas(bitmap).drawText(texto, margen, margen - fm.ascent, paint);
		return bitmap;
	}
}
