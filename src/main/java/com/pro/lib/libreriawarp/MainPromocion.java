/*
 * Cycles through ten promo images named promo1 to promo10, found as drawables by name, and opens
 * the option for the promo on screen. currentPromo is static, so its position carries across
 * instances in the process. onCreate advances it by one, so each new screen opens on the next
 * promo. The arrow buttons move it with wrap-around, and metodoIrPromocion dispatches on it to the
 * inherited metodoBotonOpcion methods. The home buttons and back all end through closePromotion.
 */
package com.pro.lib.libreriawarp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class MainPromocion extends PhotoMontageActivity {

	/**
	 * Holds the last lookup result; it is preset to 1, which is returned if the lookup throws.
	 */
	private int resourceId = 0;
	public static int currentPromo = 0;

	@Override
	public void nextBackground(Integer increment) {
		try {
			currentPromo += increment.intValue();
			// Wraps within 1..10: 10 plus 1 becomes 1, and 1 minus 1 becomes 10. Starting from 0,
			// the first call gives 1.
			if (currentPromo<1) currentPromo = 10;
			if (currentPromo>10) currentPromo = 1;
			((ImageView)this.findViewById(R.id.imagen_central_promo)).setBackgroundResource(getMontageImageId(currentPromo));
		} catch (Throwable e){
			logError("metodoPintarFoto");
		}
	}

	@Override
	public int getMontageImageId(int promoNumber) {
		resourceId = 1;
		try {
			String proReference = "promo"+promoNumber;
			// getIdentifier returns 0 when no drawable named promoN exists, and
			// setBackgroundResource(0) then clears the image.
			resourceId = getResources().getIdentifier(proReference, "drawable", getPackageName());
		} catch (Throwable e) {
			logError("getIdImagen");
		}
		return(resourceId);
	}

	public void closePromotion() {
		try {
			((ImageView)this.findViewById(R.id.imagen_central_promo)).setBackgroundDrawable(null);
		} catch (Throwable e){}
		try {
			finish();
		} catch (Throwable e){
			logError("onBackPressed");
			// Tries finish() a second time if the first call threw.
			finish();
		}
	}

	@Override
	public void metodoBotonAnterior(View view) {
		nextBackground(-1);
	}

	@Override
	public void metodoBotonHome(View view) {
		try{
			closePromotion();
		} catch (Throwable e){
			logError("metodoBotonApagar");
		}
	}

	public void metodoBotonHomePromocion(View view) {
		try{
			closePromotion();
		} catch (Throwable e){}
	}

	@Override
	public void metodoBotonSiguiente(View view) {
		nextBackground(+1);
	}

	public void metodoIrPromocion(View view) {
		try{
			// Cases 1 to 10 match the wrap range; any other value, such as 0 before the first
			// nextBackground, does nothing.
			switch(currentPromo) {
			case 1: 
				metodoBotonOpcionQuizGeografia(null);
				break;
			case 2: 
				metodoBotonOpcionPhotoCollageEditor2(null);
				break;
			case 3: 
				metodoBotonOpcionMontajesDosTres(null);
				break;
			case 4:
				metodoBotonOpcionFotoMontajesBillboard(null);
				break;
			case 5:
				metodoBotonOpcionFotosSV3(null);
				break;
			case 6:
				metodoBotonOpcionFunLoveFrames(null);
				break;
			case 7:
				metodoBotonOpcionMontajesDos(null);
				break;
			case 8:
				metodoBotonOpcionFotoMontajesSanValen2(null);
				break;
			case 9:
				metodoBotonOpcionMontajesFunGentleman(null);
				break;
			case 10:
				metodoBotonOpcionFrasesAmistad2(null);
				break;
			default:
				break;
			}
		} catch (Throwable e){
			logError("metodoBotonApagar");
		}
	}

	@Override
	public void onBackPressed() {
		try{
			closePromotion();
		} catch (Throwable e){
			logError("onBackPressed");
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_promocion);
		try{
			// Advances from the stored position, so the first screen shows promo1 and later
			// screens show the next promo.
			nextBackground(+1);
		} catch (Throwable e){
			logError("onCreate1.6");
		}
	}

}
