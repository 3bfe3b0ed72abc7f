package com.pro.lib.libreriawarp;

import android.content.DialogInterface;

/**
 * OK button of the main screen's exit dialog: ends the app.
 */
class PositiveButtonListener implements DialogInterface.OnClickListener {

	final  PhotoMontageActivity  activity;	
	PositiveButtonListener(PhotoMontageActivity activity) { 
		this.activity  = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		this.activity.exitApplication();
	}
}
