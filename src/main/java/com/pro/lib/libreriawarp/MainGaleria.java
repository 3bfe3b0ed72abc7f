/*
 * Pages through montage thumbnails found by name among drawable resources, four or one per page,
 * and returns the resource id of the chosen image as the activity result code. onCreate picks the
 * page size from the layout and computes the page count from galleryImageCount. It then calls a
 * layout method, which sizes the views and draws the first page through scrollCarousel. The arrow
 * buttons move the page with wrap-around, and the slot buttons call selectSlot, which resolves a
 * resource name and ends through finishGallery. Every scroll counts toward an interstitial, and
 * the banner calls follow the activity lifecycle.
 */
package com.pro.lib.libreriawarp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;

public class MainGaleria extends PhotoMontageActivity{

	/**
	 * Never assigned in this class; finishGallery and maybeShowInterstitial check it for null, and
	 * showInterstitial relies on its try.
	 */
	public com.google.android.gms.ads.f interstitial;
	private AdView adView;
	/**
	 * -1 means no choice was made; this value becomes the result code in finishGallery.
	 */
	int selectedImage 		= 	-1;
	/**
	 * Zero-based page index, kept inside 0..pageCount-1 by scrollCarousel.
	 */
	int page				= 			0;
	int pageCount			= 			0;
	/**
	 * Lowered to 1 in onCreate when the third slot is missing or has zero height.
	 */
	int imagesPerPage		= 			4;
	int totalImages			= 			0;
	int  galleryNumber		= 			0;
	/**
	 * Counts calls to maybeShowInterstitial since the last interstitial or retry.
	 */
	int adCounter           =           0;

    /**
     * Maps a 0-based position to one of four views, so positions above 3 do nothing; a missing
     * view only skips its own slot.
     */
    private void setSlotBackground(int position, int resourceId) {
        switch (position + 1) {
            case 1:
                try {
                    ImageView imageView = ((ImageView)this.findViewById(R.id.imagen_galeria1));
                    imageView.setBackgroundDrawable(null);
                    imageView.setBackgroundResource(resourceId);
                } catch (Throwable e) {}
                break;
            case 2:
                try {
                    ImageView imageView = ((ImageView)this.findViewById(R.id.imagen_galeria2));
                    imageView.setBackgroundDrawable(null);
                    imageView.setBackgroundResource(resourceId);
                } catch (Throwable e) {}
                break;
            case 3:
                try {
                    ImageView imageView = ((ImageView)this.findViewById(R.id.imagen_galeria3));
                    imageView.setBackgroundDrawable(null);
                    imageView.setBackgroundResource(resourceId);
                } catch (Throwable e) {}
                break;
            case 4:
                try {
                    ImageView imageView = ((ImageView)this.findViewById(R.id.imagen_galeria4));
                    imageView.setBackgroundDrawable(null);
                    imageView.setBackgroundResource(resourceId);
                } catch (Throwable e) {}
                break;
        }
    }

	/**
	 * Adds increment to page and wraps around. With pageCount 3, page 2 plus 1 becomes 0 and page
	 * 0 minus 1 becomes 2. An increment of 0 only redraws the current page. With pageCount 0, the
	 * first test resets page to 0.
	 */
	public void scrollCarousel(Integer increment) {
		try {
			page+=increment.intValue();
			if (page>=pageCount) page=0;
			if (page<0) page=pageCount-1;
			try {
				((Button)this.findViewById(R.id.contador_imagenes)).setText((page+1)+"/"+pageCount);
			} catch (Throwable e){
				logError("metodoPintarFoto2");
			}
			// All four slots are cleared first, so a slot that is not redrawn cannot keep the
			// previous page's image.
			try {
				((ImageView)this.findViewById(R.id.imagen_galeria1)).setBackgroundDrawable(null);
			} catch (Throwable e) {}
			try {
				((ImageView)this.findViewById(R.id.imagen_galeria2)).setBackgroundDrawable(null);
			} catch (Throwable e) {}
			try {
				((ImageView)this.findViewById(R.id.imagen_galeria3)).setBackgroundDrawable(null);
			} catch (Throwable e) {}
			try {
				((ImageView)this.findViewById(R.id.imagen_galeria4)).setBackgroundDrawable(null);
			} catch (Throwable e) {}
			try {
				for (int position = 0; position < imagesPerPage; position++) {
					// Example: page 2 with 4 per page, position 1, gives image 9.
					int imageIndex = position + page * imagesPerPage;
					Integer id;
					if (imageIndex<totalImages) {
						String thumbnailName = "mini_montaje_" + galleryNumber + "_" + imageIndex;
						// Request codes 12 and 13 replace the family-based name with a name from a
						// fixed series.
						if (galleryRequestCode ==12) {
							thumbnailName = "mini_montaje_marco_" + imageIndex;
						}
						if (galleryRequestCode ==13) {
							thumbnailName = "mini_montaje_dos_" + imageIndex;
						}
						id = getResources().getIdentifier(thumbnailName, "drawable", getPackageName());
						// fall back to the full-size image name without the "mini_" prefix
						if (id==0) {
							// substring(5) removes "mini_"; for example, "mini_montaje_3_7"
							// becomes "montaje_3_7".
							String fullSizeName = thumbnailName.substring(5,thumbnailName.length());
							id = getResources().getIdentifier(fullSizeName, "drawable", getPackageName());
						}				
					} else {
						// Slots past the last image show montaje0. With 10 images, the third page
						// has indices 8 to 11, so positions 2 and 3 get montaje0.
						id = getResources().getIdentifier("montaje0", "drawable", getPackageName());
					}
                    // If neither name exists, id is 0, and setBackgroundResource(0) leaves the
                    // slot with no background.
                    setSlotBackground(position, id);
				}
			} catch (Throwable e){
				logError("metodoPintarFoto");
			}
			// Every call counts toward the interstitial, including the initial draw with increment
			// 0.
			maybeShowInterstitial();
		} catch (Throwable e){
			logError("metodoPintarFoto");
		}
	}

	/**
	 * slot is the 1-based slot on the current page. Example: page 1, 4 per page, slot 2 gives
	 * image 5. The name has no "mini_" prefix. If no drawable has that name, getIdentifier returns
	 * 0, so the result code becomes 0.
	 */
	public void selectSlot(int slot) {
		try {
			int imageIndex = page*imagesPerPage+slot-1;
			String elemento = "montaje_"+galleryNumber+"_"+imageIndex;
			if (galleryRequestCode==12)  elemento = "montaje_marco_"+imageIndex;
			if (galleryRequestCode==13)  elemento = "montaje_dos_"+imageIndex;
			selectedImage = getResources().getIdentifier(elemento, "drawable", getPackageName());	
			// selectedImage must be set before this call, because finishGallery passes it to
			// setResult.
			finishGallery();
		} catch (Throwable e){
			logError("metodoEleccionElementoGlobal");
		}

	}

	public void loadInterstitial() {}

	public void showInterstitial() {
		try {
			// A null interstitial throws here and is caught.
			if (interstitial.a())interstitial.b();
		} catch (Throwable e){
			logError("metodoCrearPublicidadIntersticial");
		}
	}

	/**
	 * The header takes the full width and a third of it as height; each of the four slots is a
	 * square at 80% of half the width. Example: at 1080 wide the header is 1080x360 and each slot
	 * is 432x432.
	 */
	public void layoutTwoColumns() {

		ImageView img1 = ((ImageView)this.findViewById(R.id.imagen_galeria1));
		ImageView img2 = ((ImageView)this.findViewById(R.id.imagen_galeria2));
		ImageView img3 = ((ImageView)this.findViewById(R.id.imagen_galeria3));
		ImageView img4 = ((ImageView)this.findViewById(R.id.imagen_galeria4));
		ImageView imgCab = ((ImageView)this.findViewById(R.id.imagen_cabecera_lvh));

		int ancho;			
		int factor;
		try{
			ancho = getWindowManager().getDefaultDisplay().getWidth();
			// ancho/3 is integer division done before the cast, so the fraction is dropped first;
			// 1000 gives 333.
			factor = Math.round(Math.round((double)(ancho/3)));
			imgCab.getLayoutParams().width = ancho;
			imgCab.getLayoutParams().height = factor;
		} catch (Throwable e){
			logError("onCreate0");
		}
		try{
			// The division is done on ints before widening, so 1081 gives 540.
			double mitad = getWindowManager().getDefaultDisplay().getWidth()/2;
			double lado = mitad-0.2*mitad;
			factor = Math.round(Math.round(lado));
			Math.round(Math.round(lado*11.0/10.0));

			img1.getLayoutParams().width = factor;
			img1.getLayoutParams().height = factor;
			img2.getLayoutParams().width = factor;
			img2.getLayoutParams().height = factor;
			img3.getLayoutParams().width = factor;
			img3.getLayoutParams().height = factor;
			img4.getLayoutParams().width = factor;
			img4.getLayoutParams().height = factor;
		} catch (Throwable e){
			logError("onCreate0");
		}	
		// Draws the current page once the views are sized.
		scrollCarousel(0);
	}

	/**
	 * Same header as layoutTwoColumns, but one square slot at 80% of the full width; at 1080 wide,
	 * the slot is 864x864.
	 */
	public void layoutOneColumn() {

		ImageView img1 = ((ImageView)this.findViewById(R.id.imagen_galeria1));
		ImageView imgCab = ((ImageView)this.findViewById(R.id.imagen_cabecera_lvh));

		int ancho;			
		int factor;
		try{
			ancho = getWindowManager().getDefaultDisplay().getWidth();
			factor = Math.round(Math.round((double)(ancho/3)));
			imgCab.getLayoutParams().width = ancho;
			imgCab.getLayoutParams().height = factor;
		} catch (Throwable e){
			logError("onCreate0");
		}
		try{
			double mitad = getWindowManager().getDefaultDisplay().getWidth()/1;
			double lado = mitad-0.2*mitad;
			factor = Math.round(Math.round(lado));
			Math.round(Math.round(lado*11.0/10.0));
			img1.getLayoutParams().width = factor;
			img1.getLayoutParams().height = factor;
		} catch (Throwable e){
			logError("onCreate0");
		}	
		scrollCarousel(0);
	}

	public void metodoBotonAnteriorCarrusel(View view) {
		try {
			scrollCarousel(-1);
		} catch (Throwable e){
			logError("metodoBotonAnteriorCarrusel");
		}
	}

	public void metodoBotonHomeGaleria(View view) {
		// The result code is -1 here, whatever was chosen before.
		selectedImage = -1;
		finishGallery();
	}

	/**
	 * Finishes with selectedImage unchanged, which is -1 unless selectSlot set it.
	 */
	public void metodoBotonSalirOkGaleria(View view) {
		finishGallery();
	}

	public void metodoBotonSiguienteCarrusel(View view) {
		try {
			scrollCarousel(+1);
		} catch (Throwable e){
			logError("metodoBotonAnteriorCarrusel");
		}
	}

	/**
	 * Slot handlers pass their 1-based slot number. selectSlot adds the page offset.
	 */
	public void metodoEleccionElemento1(View view) {
		try {
			selectSlot(1);
		} catch (Throwable e){
			logError("metodoEleccionElemento1");
		}
	}

	/**
	 * Slot numbers above imagesPerPage reach past the current page: on page 0 with 4 per page,
	 * slot 10 resolves to image 9.
	 */
	public void metodoEleccionElemento10(View view) {
		try {
			selectSlot(10);
		} catch (Throwable e){
			logError("metodoEleccionElemento10");
		}
	}

	public void metodoEleccionElemento11(View view) {
		try {
			selectSlot(11);
		} catch (Throwable e){
			logError("metodoEleccionElemento11");
		}
	}

	public void metodoEleccionElemento12(View view) {
		try {
			selectSlot(12);
		} catch (Throwable e){
			logError("metodoEleccionElemento12");
		}
	}

	public void metodoEleccionElemento13(View view) {
		try {
			selectSlot(13);
		} catch (Throwable e){
			logError("metodoEleccionElemento13");
		}
	}

	public void metodoEleccionElemento14(View view) {
		try {
			selectSlot(14);
		} catch (Throwable e){
			logError("metodoEleccionElemento14");
		}
	}

	public void metodoEleccionElemento15(View view) {
		try {
			selectSlot(15);
		} catch (Throwable e){
			logError("metodoEleccionElemento15");
		}
	}

	public void metodoEleccionElemento16(View view) {
		try {
			selectSlot(16);
		} catch (Throwable e){
			logError("metodoEleccionElemento16");
		}
	}

	public void metodoEleccionElemento2(View view) {
		try {
			selectSlot(2);
		} catch (Throwable e){
			logError("metodoEleccionElemento2");
		}
	}

	public void metodoEleccionElemento3(View view) {
		try {
			selectSlot(3);
		} catch (Throwable e){
			logError("metodoEleccionElemento3");
		}
	}

	public void metodoEleccionElemento4(View view) {
		try {
			selectSlot(4);
		} catch (Throwable e){
			logError("metodoEleccionElemento4");
		}
	}

	public void metodoEleccionElemento5(View view) {
		try {
			selectSlot(5);
		} catch (Throwable e){
			logError("metodoEleccionElemento5");
		}
	}

	public void metodoEleccionElemento6(View view) {
		try {
			selectSlot(6);
		} catch (Throwable e){
			logError("metodoEleccionElemento6");
		}
	}

	public void metodoEleccionElemento7(View view) {
		try {
			selectSlot(7);
		} catch (Throwable e){
			logError("metodoEleccionElemento7");
		}
	}

	public void metodoEleccionElemento8(View view) {
		try {
			selectSlot(8);
		} catch (Throwable e){
			logError("metodoEleccionElemento8");
		}
	}

	public void metodoEleccionElemento9(View view) {
		try {
			selectSlot(9);
		} catch (Throwable e){
			logError("metodoEleccionElemento9");
		}
	}

	/**
	 * Each step has its own try, so finish() still runs if the interstitial, the clearing or
	 * setResult fails.
	 */
	public void finishGallery() {
		try{
			if (interstitial!=null) if (interstitial.a()) showInterstitial();
		} catch (Throwable e){
			logError("metodoFinalizarPunterosGaleria");
		}
		try{
			((ImageView)this.findViewById(R.id.imagen_galeria1)).setBackgroundDrawable(null);
		} catch (Throwable e){}
		try{
			((ImageView)this.findViewById(R.id.imagen_galeria2)).setBackgroundDrawable(null);
		} catch (Throwable e){}
		try{
			((ImageView)this.findViewById(R.id.imagen_galeria3)).setBackgroundDrawable(null);
		} catch (Throwable e){}
		try{
			((ImageView)this.findViewById(R.id.imagen_galeria4)).setBackgroundDrawable(null);
		} catch (Throwable e){}
		try{
			// The result is carried only by the code; the intent holds no extras.
			Intent returnIntent = new Intent();
			setResult(selectedImage, returnIntent);
		} catch (Throwable e){
			logError("metodoFinalizarPunteros1");
		}

		try{
			finish();
		} catch (Throwable e){
			logError("metodoFinalizarPunteros3");
		}
	}

	public void onPreCreate() {}

	@Override
	public void onBackPressed() {
        // Back behaves like the home button and returns -1.
        metodoBotonHomeGaleria(null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
			super.onCreate(savedInstanceState);
			// The content view must be set before the findViewById checks below.
			setContentView(R.layout.activity_main_galeria);
			// layouts without a third slot show one image per page
			try {
				ImageView img3 = ((ImageView)this.findViewById(R.id.imagen_galeria3));
				// A third slot with zero height marks the one-image layout, so paging moves one
				// image at a time.
				if (img3==null || img3.getLayoutParams().height==0) {
					imagesPerPage	= 		1;
				}
			} catch (Throwable e){
				imagesPerPage	= 		1;
			}
			onPreCreate();
			loadBannerAd();
		}catch (Throwable e){}
		selectedImage 		= 			-1;
		galleryNumber		= galleryFamily;
		totalImages			= galleryImageCount;
		// A provisional count, replaced by the ceiling division below unless that step throws.
		pageCount			= totalImages/imagesPerPage+1;
		try{
			// Ceiling division: 10 images at 4 per page gives (int)2.5 = 2, and 2 < 2.5 makes it 3
			// pages; 8 images gives exactly 2; 0 images gives 0.
			pageCount             	= 	(int) ((double)totalImages/(double)imagesPerPage);
			if (pageCount<(double)totalImages/(double)imagesPerPage) pageCount+=1;
		} catch (Throwable e){
			logError("onCreatePublicidad");
		}
		adCounter 				= 0;
		try {
			ImageView img3 = ((ImageView)this.findViewById(R.id.imagen_galeria3));
			// Repeats the third-slot test so the layout matches imagesPerPage; each layout method
			// ends by drawing the page.
			if (img3!=null && img3.getLayoutParams().height>0) {
				layoutTwoColumns();
			} else {
				layoutOneColumn();
			}
		} catch (Throwable e){
			layoutOneColumn();
		}

	}

	public void loadBannerAd() {
		try {
			adView = (AdView)this.findViewById(R.id.adViewGaleria_simple);
			b_2 adRequest = new d_2().a(b_2.a).a("YOUR_TEST_DEVICE_ID").a();
			adView.a(adRequest);
		} catch (Throwable e){
			logError("metodoCargarPublicidadGaleria");
		}
	}

	@Override
	public void onDestroy() {
		// adView is called before super and in the same try, so a missing banner view also skips
		// the super call.
		try{
			adView.a();
			super.onDestroy();
		} catch (Throwable e){
			logError("onDestroy");
		}
	}

	@Override
	public void onPause() {
		try{
			adView.b();
			super.onPause();
		} catch (Throwable e){
			logError("onPause");
		}
	}

	@Override
	public void onResume() {
		try{
			adView.c();
			super.onResume();
		} catch (Throwable e){
			logError("onResume");
		}
	}

	/**
	 * An interstitial can show on the 16th call, when the counter first passes 15, and the counter
	 * then resets to 0. If none is available, setting 12 makes the next check come 4 calls later,
	 * at 16 again.
	 */
	public void maybeShowInterstitial() {
		try{
			adCounter++;
			if (adCounter>15) {
				if (interstitial!=null) {
					if (interstitial.a()){
						showInterstitial();
						adCounter = 0;
					} else {
						// loadInterstitial is empty in this class.
						loadInterstitial();
						adCounter = 12;
					}
				} else {
					loadInterstitial();
					adCounter = 12;	
				}
			}
		} catch (Throwable e){
			logError("metodoLanzarPubliIntersticial");
		}
	}

}
