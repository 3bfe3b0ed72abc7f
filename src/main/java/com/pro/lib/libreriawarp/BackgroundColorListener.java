package com.pro.lib.libreriawarp;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Colour picker of the background button: on OK foto_montaje's background takes the colour.
 */
class BackgroundColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

	final  PhotoMontageActivity  activity;	
	BackgroundColorListener(PhotoMontageActivity activity) { 
		this.activity  = activity;
	}

	@Override
	public void onOk(AmbilWarnaDialog dialog, int color) {
		this.activity.findViewById(R.id.foto_montaje).setBackgroundColor(color);
	}

	@Override
	public void onCancel(AmbilWarnaDialog dialog) {
	}
}
