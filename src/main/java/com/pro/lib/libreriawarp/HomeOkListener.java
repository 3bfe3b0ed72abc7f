/*
 * Dialog button listener that, when clicked, runs metodoBotonOpcionMontajesDosTres on the MainHome
 * given at construction.
 */
package com.pro.lib.libreriawarp;

import android.content.DialogInterface;

class HomeOkListener implements DialogInterface.OnClickListener {

	final  MainHome  home;	
	HomeOkListener(MainHome activity) { 
		this.home  = activity; 
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		this.home.metodoBotonOpcionMontajesDosTres(null); 
	}
}
