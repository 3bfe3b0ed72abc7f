package com.pro.lib.libreriawarp;

import android.content.DialogInterface;

/**
 * No button of the main screen's exit dialog: closes the dialog.
 */
class NegativeButtonListener implements DialogInterface.OnClickListener {

	final  PhotoMontageActivity  activity;	
	NegativeButtonListener(PhotoMontageActivity activity) { 
		this.activity  = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
