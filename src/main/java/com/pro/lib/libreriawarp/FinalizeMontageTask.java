package com.pro.lib.libreriawarp;

import android.os.AsyncTask;

/**
 * Runs after the montage is flattened into foto_montaje: clears the layer views and their
 * thumbnails, so the flattened picture shows and later effects are not hidden.
 */
class FinalizeMontageTask extends AsyncTask<Void, Void, Void> {

	final  PhotoMontageActivity  activity;
	FinalizeMontageTask(PhotoMontageActivity activity) {
		this.activity  = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.clearSlotImages(8);
	}
}
