package com.pro.lib.libreriawarp;

import android.content.DialogInterface;

/**
 * OK of the rotate help: hides the rotate help for good.
 */
class RotateHelpClickListener implements DialogInterface.OnClickListener {

	final  PhotoMontageActivity  activity;	
	RotateHelpClickListener(PhotoMontageActivity activity) { 
		this.activity  = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		this.activity.rotateHelpDismissed = true;
		this.activity.setRotateHelpVisible(false);
	}
}
