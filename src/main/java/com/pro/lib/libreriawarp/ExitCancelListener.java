package com.pro.lib.libreriawarp;

import android.content.DialogInterface;

/**
 * No button of the MainHome exit dialog: returns 0 and ends MainHome.
 */
class ExitCancelListener implements DialogInterface.OnClickListener {

	final  MainHome  home;	
	ExitCancelListener(MainHome activity) { 
		this.home  = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		this.home.exitHome();
	}
}
