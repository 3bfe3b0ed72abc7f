package com.pro.lib.libreriawarp;

import android.content.DialogInterface;

/**
 * Rating dialog OK: opens the store page and thanks.
 */
class VoteOkListener implements DialogInterface.OnClickListener {

	final  PhotoMontageActivity  activity;	
	VoteOkListener(PhotoMontageActivity activity) { 
		this.activity  = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		this.activity.onVoteAccepted();
	}
}
