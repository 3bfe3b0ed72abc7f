package com.pro.lib.libreriawarp;

import android.content.DialogInterface;

/**
 * OK of the slide help: hides the slide control for good.
 */
class SlideHelpClickListener implements DialogInterface.OnClickListener {

	final  PhotoMontageActivity  activity;	
	SlideHelpClickListener(PhotoMontageActivity activity) { 
		this.activity  = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		this.activity.slideHelpDismissed = true;
		this.activity.setSlideButtonVisible(false);
	}
}
