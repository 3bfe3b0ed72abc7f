/*
 * Dialog click handler that holds its activity and calls onReset on any click, whatever button id
 * it receives.
 */
package com.pro.lib.libreriawarp;

import android.content.DialogInterface;

/**
 * Rating dialog No: restarts the press counter.
 */
class VoteCancelListener implements DialogInterface.OnClickListener {

	final  PhotoMontageActivity  activity;	
	VoteCancelListener(PhotoMontageActivity activity) { 
		this.activity  = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		this.activity.onReset();
	}
}
