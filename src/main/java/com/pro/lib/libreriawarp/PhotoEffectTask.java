package com.pro.lib.libreriawarp;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.pro.lib.libreriagraficos.renovado.LibreriaEfectosGraficosRenovado;

/**
 * Applies an effect, by its number, to the montage picture off the UI thread, with the effects
 * screen's own effect code, then keeps and shows the result in foto_montaje.
 */
class PhotoEffectTask extends AsyncTask<Integer, Void, Bitmap> {

	final  PhotoMontageActivity  activity;
	PhotoEffectTask(PhotoMontageActivity activity) {
		this.activity  = activity;
	}

	@Override
	protected Bitmap doInBackground(Integer... effect) {
		try {
			return LibreriaEfectosGraficosRenovado.applyEffect(activity.currentBitmap, effect[0]);
		} catch (Throwable e) {
			activity.logError("PhotoEffectTask");
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (result != null) {
			activity.currentBitmap = result;
			((ImageView) activity.findViewById(R.id.foto_montaje)).setImageBitmap(result);
		}
	}
}
