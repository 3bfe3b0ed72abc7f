package com.pro.lib.libreriawarp;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Warps the photo of layer 1 along the last stroke off the UI thread, then keeps the result as
 * the activity's currentBitmap and shows it in foto_montaje_oculto1.
 */
class WarpTask extends AsyncTask<Void, Void, Bitmap> {

	final  PhotoMontageActivity  activity;
	WarpTask(PhotoMontageActivity activity) {
		this.activity  = activity;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		try {
			return activity.warpBitmap(activity.currentBitmap, activity.warpStartX, activity.warpStartY, activity.warpEndX, activity.warpEndY);
		} catch (Throwable e) {
			activity.logError("WarpTask");
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (result != null) {
			activity.currentBitmap = result;
			((ImageView) activity.findViewById(R.id.foto_montaje_oculto1)).setImageBitmap(result);
		}
	}
}
