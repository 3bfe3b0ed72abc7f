/*
 * Start screen that sizes its images to the display and shows the gallery button only when
 * hasPhotosInFolder is true. It ends with a result code that tells the caller which start option
 * was chosen. Start buttons 1 and 2 set captureMode and finish with result 5 or 6. Start button 3
 * sets captureMode 3 and finishes with no setResult call here. The power button, the back key and
 * metodoNewHome show the same dialog: OK runs metodoBotonOpcionMontajesDosTres through
 * HomeOkListener, and the negative button uses ExitCancelListener.
 */
package com.pro.lib.libreriawarp;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class MainHome extends PhotoMontageActivity{
	
	/**
	 * Example at 1080 wide: half is 540, so both photo tiles are 432x432; the title is 1080 wide
	 * and round(626.4) = 626 tall.
	 */
	public void adjustLayout() {

		try{
			ImageView IMG_fotoGaleria     = 	(ImageView)findViewById(R.id.imagen_inicio_fondo_galeria);
			ImageView IMG_foto     = 	(ImageView)findViewById(R.id.imagen_inicio_fondo_foto);
			int anchoG;
			int altoG;
			int ancho;
			int halfWidth;
			ancho = getWindowManager().getDefaultDisplay().getWidth();
			halfWidth = ancho/2;
			int lado = Math.round(Math.round(halfWidth*0.8));
			IMG_fotoGaleria.getLayoutParams().width = lado;
			IMG_fotoGaleria.getLayoutParams().height = lado;
			IMG_foto.getLayoutParams().width = lado;
			IMG_foto.getLayoutParams().height = lado;
			ImageView img = ((ImageView)this.findViewById(R.id.imagen_titulo_home));
			// In int arithmetic ancho*100/100 equals ancho, so the title spans the full width.
			double anchoTitulo = ancho*100/100;
			anchoG = Math.round(Math.round(anchoTitulo));
			altoG = Math.round(Math.round(anchoTitulo*58.0/100.0));

			img.getLayoutParams().width = anchoG;
			img.getLayoutParams().height = altoG;
		} catch (Throwable e){
			logError("metodoAjustaVisualizacion");
		}
		// A separate try lets the button visibility update even if the sizing above failed;
		// INVISIBLE keeps the button's space in the layout.
		try{
			Button BOT_galeria = (Button)findViewById(R.id.boton_galeria_home);
			if (hasPhotosInFolder())BOT_galeria.setVisibility(View.VISIBLE);
			else  					BOT_galeria.setVisibility(View.INVISIBLE);
		} catch (Throwable e){
			logError("metodoAjustaVisualizacion");
		}
	}

	public void finishWithCaptureMode()    {
		try{
			Intent returnIntent = new Intent();
			// captureMode 1 maps to result 5 and 2 maps to 6; any other value finishes without a
			// setResult call here.
			if (captureMode==1) {
				setResult(5,returnIntent);
			} else if (captureMode==2) {
				setResult(6,returnIntent);
			}
			finish();
		} catch (Throwable e){
			logError("metodoFinalizarPunteros");
		}
	}

	public void exitHome() {
		try{
			// Cancels with an empty intent, so the caller gets no start option.
			setResult(RESULT_CANCELED, new Intent());
			finish();
		} catch (Throwable e){
			logError("metodoBotonApagado HOME");
		}
	}

	public void metodoBotonApagado(View view) {
		try{
			LayoutInflater inflater = getLayoutInflater();
			View dialoglayout = inflater.inflate(R.layout.dialog_final5, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(dialoglayout);
			builder.setCancelable(true);
			builder.setPositiveButton(getString(StringResources.texto_ok), new HomeOkListener(this));
			builder.setNegativeButton(StringResources.votar_no, new ExitCancelListener(this));
			AlertDialog dialogo = builder.create();
			dialogo.show();
		} catch (Throwable e){
			logError("metodoBotonApagado HOME");
		}
	}
	
	public void metodoBotonInfo(View view) {
		try{
			trackEvent(getString(StringResources.paquete),"Entra en instrucciones","",0L); 
			Intent intent = new Intent(this, MainInfo.class);
			startActivity(intent);
		} catch (Throwable e){
			logError("metodoBotonHome");
		}
		return;
	}

	/**
	 * Every start button ends this activity through finishWithCaptureMode.
	 */
	@Override
	public void metodoBotonStart(View view) {
		finishWithCaptureMode();
	}
	
	public void metodoBotonStart1(View view) {
		try{
			// captureMode must be set before metodoBotonStart, because finishWithCaptureMode reads
			// it to choose the result.
			captureMode = 1;
			metodoBotonStart(null);
		} catch (Throwable e){
			logError("metodoBotonStart1");
		}
	}

	public void metodoBotonStart2(View view) {
		try{
			captureMode = 2;
			metodoBotonStart(null);
		} catch (Throwable e){
			logError("metodoBotonHabilitarBotonesSigAnt");
		}
	}

	public void metodoBotonStart3(View view) {
		try{
			captureMode = 3;
			metodoBotonStart(null);
		} catch (Throwable e){
			logError("metodoBotonHabilitarBotonesSigAnt");
		}
	}

	public void metodoNewHome(View view) {
		try{
			LayoutInflater inflater = getLayoutInflater();
			View dialoglayout = inflater.inflate(R.layout.dialog_final5, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(dialoglayout);
			builder.setCancelable(true);
			builder.setPositiveButton(getString(StringResources.texto_ok), new HomeOkListener(this));
			builder.setNegativeButton(StringResources.votar_no, new ExitCancelListener(this));
			AlertDialog dialogo = builder.create();
			dialogo.show();
			// The event is tracked only after the dialog has shown without throwing.
			trackEvent(getString(StringResources.paquete),"Entra en New Home","",0L); 
		} catch (Throwable e){
			logError("metodoNewHome");
		}
	}
	
	public void metodoVotarAplicacion(View view) {
		onVoteAccepted();
	}
	
	@Override
	public void onBackPressed() {
		try{
			// Back opens the exit dialog instead of finishing at once.
			metodoBotonApagado(null);
		} catch (Throwable e){
			logError("onBackPressed");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// One try covers every step, so a failure in setContentView also skips adjustLayout and
		// prepareScreen.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_main_home);
			adjustLayout();
			prepareScreen();
		} catch (Throwable e){}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_home, menu);
		return true;
	}

	@Override
	protected void onPause() {
		try {
			super.onPause();
		} catch (Throwable e){}
	}
}
