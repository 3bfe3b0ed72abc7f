package com.pro.lib.libreriawarp;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

public class MainInfo extends PhotoMontageActivity {

	/**
	 * Both close paths clear the background before finishing.
	 */
	private void clearBackground() {
		try {
			((ImageView)this.findViewById(R.id.imagen_fondo_info)).setBackgroundDrawable(null);
		} catch (Throwable e){
			logError("onBackPressed");
		}
		return;
	}

	public void metodoCerrarInfo(View view) {
		clearBackground();
		try {
			finish();
		} catch (Throwable e){
			logError("onBackPressed");
		}
	}

	@Override
	public void onBackPressed() {
		clearBackground();
		try {
			finish();
		} catch (Throwable e){
			logError("onBackPressed");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_info);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_info, menu);
		return true;
	}
	
}
