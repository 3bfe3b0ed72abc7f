package com.pro.lib.libreriawarp;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.b.a.a.bm;
import com.pro.lib.libreriagraficos.LibreriaEfectosGraficos;
import java.io.File;

@SuppressLint("NewApi")
public class PhotoMontageActivity extends LibreriaEfectosGraficos 
implements View.OnTouchListener{

	public boolean cameraActive = false;

	public bm analytics;

	public Bitmap currentBitmap;

	public Bitmap extraBitmap;

	public int photosTaken;

	public CameraPreview cameraPreview2;

	private Camera.PictureCallback pictureCallback;

	public FrameLayout cameraPreview;

	@Override
	protected void onPause() {
		// super.onPause() is guarded on its own so a failure there does not stop the camera from
		// being released.
		try{
			super.onPause();
		}catch(Throwable t){}
		try {
			// The flag is cleared after release, so a second pause without a new camera start
			// releases nothing.
			if (cameraActive) {

				releaseCamera();

				cameraActive = false;

				setPhotoButtonsState(1);

				try {

					if (cameraPreview != null){
						if (cameraPreview2 != null){
							cameraPreview.removeView(cameraPreview2);
						}
					}

				} catch (Throwable t) {
					logError("onPause 1");
				}

			}
		} catch (Throwable t) {
			logError("onPause 2");
		}
	}

	@Override
	public void onResume(){
		try{
			super.onResume();
		}catch(Throwable t){}
	}

	public void onShutterPressed() {
	}

	public void onPhotoCaptured() {
	}

	int maxStickers = 5;
	int fullLimit = 10;

	public void setupViews() {
		try {
			cameraPreview = (FrameLayout) findViewById(R.id.camera_preview);
			setPhotoButtonsState(0);

			setupCamera();

			// Background index 0 is also used when the collage is brought to the front.
			nextBackground(Integer.valueOf(0));

		} catch (Throwable t) {
			logError("onCreate1");
		}

		try {
			// In its own try block, so the folder check and setAutoRotate still run when camera
			// setup fails.
			if (hasPhotosInFolder()) {

				enabled = true;

			} else {

				enabled = false;

			}
			setAutoRotate(enabled);

		} catch (Throwable t) {
			logError("onCreate3");
		}
	}

	public boolean enabled = true;

	public int currentMode = 1;

	public void initAnalytics() {
		try {
			// Nothing is initialised while analyticsDisabled is true, and analytics then stays
			// null.
			if (!analyticsDisabled) {

				// Obtiene una instancia de la biblioteca de Google Analytics.
				com.google.b.a.a.n.a().a(getApplicationContext());

				analytics = com.google.b.a.a.n.b();

			}
		} catch (Throwable t) {
			logError("metodoInicializarGoogleAnalytics");
		}
	}

	public boolean analyticsDisabled = false;

	/**
	 * Initial button layout: gallery and start are visible, while the download, share, effects,
	 * refresh and extra vote controls are hidden.
	 */
	public void initButtons() {
		try {

			Button button14 = (Button) findViewById(R.id.boton_descargar_foto);
			Button button15 = (Button) findViewById(R.id.boton_compartir_foto);
			ImageView imagen1 = (ImageView) findViewById(R.id.boton_efectos);
			Button button24 = (Button) findViewById(R.id.boton_start2);
			Button button6 = (Button) findViewById(R.id.boton_galeria_main);
			Button button8 = (Button) findViewById(R.id.boton_refresh_main);

			Button button16 = (Button) findViewById(R.id.boton_votar_adicional);

			button14.setVisibility(View.INVISIBLE);
			button15.setVisibility(View.INVISIBLE);
			imagen1.setVisibility(View.INVISIBLE);
			button24.setVisibility(View.VISIBLE);
			button6.setVisibility(View.VISIBLE);
			button8.setVisibility(View.INVISIBLE);
			button16.setVisibility(View.INVISIBLE);

		} catch (Throwable t) {
			logError("metodoInicializarPrograma");
		}
	}

	public boolean hasPhotosInFolder() {

		boolean result = false;

		try {
			File mediaStorageDir = new File(
					Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					getString(R.string.carpeta_fotos).toString());

			// listFiles() returns null when the path is not a readable directory. The resulting
			// exception is caught, so a missing, unreadable or empty folder all give false.
			if (mediaStorageDir.exists() && mediaStorageDir.listFiles().length > 0){
				result = true;
			}

		} catch (Throwable t) {
			logError("metodoAveriguarFotosEnCarpeta");
		}

		return result;
	}

	/**
	 * Every step has its own try block, so one failure does not skip the later cleanup, and
	 * finish() is always reached. The event is tracked first, while analytics is still set.
	 */
	public void exitApplication() {

		try {
			trackEvent(
					getString(R.string.paquete).toString(),
					"Salir aplicación nº Fotos realizadas "
							+ photosTaken, "", 0L);
		} catch (Throwable t) {
		}

		try {
			// photoCount is reset before updateButtonVisibility so the buttons are laid out for
			// zero photos.
			clearSlotImages(8);
			photoCount = 0;
			updateButtonVisibility();
		} catch (Throwable t) {
		}

		try {

			this.activeMatrixA = null;
			this.activeMatrixB = null;
			this.activeMatrixC = null;
			this.lastValues = null;
			this.downPoint = null;
			this.currentMidPoint = null;
			this.slot1MatrixA = null;
			this.slot1MatrixB = null;
			this.slot1MatrixC = null;
			this.slot2MatrixA = null;
			this.slot2MatrixB = null;
			this.slot2MatrixC = null;
			this.slot3MatrixA = null;
			this.slot3MatrixB = null;
			this.slot3MatrixC = null;
			this.slot4MatrixA = null;
			this.slot4MatrixB = null;
			this.slot4MatrixC = null;
			this.slot5MatrixA = null;
			this.slot5MatrixB = null;
			this.slot5MatrixC = null;
			this.slot6MatrixA = null;
			this.slot6MatrixB = null;
			this.slot6MatrixC = null;
			this.slot7MatrixA = null;
			this.slot7MatrixB = null;
			this.slot7MatrixC = null;

		} catch (Throwable t) {
		}

		try {

			ImageView viewImg = (ImageView) findViewById(R.id.foto_montaje);
			viewImg.setImageBitmap(null);

		} catch (Throwable t) {
		}

		try{
			releaseCamera();
		}catch(Throwable t){}

		try{
			com.google.b.a.a.n.a().b(this);
		}catch(Throwable t){}

		try{
			cameraPreview.removeView(cameraPreview2);
		}catch(Throwable t){}

		try{
			this.cameraPreview = null;
			this.cameraPreview2 = null;
			this.analytics = null;
		}catch(Throwable t){}

		try{
			this.photoUri = null;
		}catch(Throwable t){}

		try{
			// A bitmap is recycled and its field nulled only when it is not already recycled.
			if (this.currentBitmap != null){
				if (!this.currentBitmap.isRecycled()){
					this.currentBitmap.recycle();
					this.currentBitmap = null;
				}
			}
		}catch(Throwable t){}

		try{
			if (this.extraBitmap != null){
				if (!this.extraBitmap.isRecycled()){
					this.extraBitmap.recycle();
					this.extraBitmap = null;
				}
			}
		}catch(Throwable t){}

		try {
			// finish() is called again if the first call throws.
			finish();
		} catch (Throwable t) {
			finish();
		}

	}

	Uri photoUri;

	public void addPhoto(Bitmap bitmap) {

		try{

			photoCount++;

			try {
				if (photoCount > 0) {
					ImageView imagenArriba = (ImageView) findViewById(R.id.imagen_anadir);
					imagenArriba.setVisibility(View.INVISIBLE);
				}
			} catch (Throwable t) {
				logError("metodoCargarBitmap0.5");
			}

			updateButtonVisibility();

			// This runs before the new slot is selected, so the active matrices are stored into
			// the slot that was current before this photo arrived.
			saveSlotMatrices();

			if (photoCount > 1) {
				setSlideButtonVisible(false);
			}

			// Only counts 1 to 7 have a case. An eighth photo raises photoCount but fills no slot.
			switch (photoCount) {
			case 1: {

				try {

					int displayWidth = this.getWindowManager().getDefaultDisplay()
							.getWidth();
					int displayHeight = this.getWindowManager().getDefaultDisplay()
							.getHeight();
					int bitmapHeight = bitmap.getHeight();
					int bitmapWidth = bitmap.getWidth();
					double widthRatio = (double) displayWidth
							/ (double) bitmapWidth;
					// Despite its name this is the scaled height, not a ratio: the display width
					// divided by the bitmap width, times the bitmap height. For a 720 px wide
					// display and a 1440x1080 bitmap the ratio is 0.5, giving 720x540, so the
					// first photo keeps its aspect ratio and fills the screen width.
					double heightRatio = widthRatio * bitmapHeight;
					int finalWidth = (int) Math.round(bitmapWidth
							* widthRatio);
					int finalHeight = (int) Math.round(heightRatio);
					this.scaledWidth = finalWidth;
					this.scaledHeight = finalHeight;

				} catch (Throwable t) {

					logError("error");
				}

				// If the size block above failed, scaledWidth and scaledHeight keep their earlier
				// values. Before any successful run they are 0, createScaledBitmap throws, and the
				// outer catch logs it.
				Bitmap extra = Bitmap.createScaledBitmap(bitmap,
						this.scaledWidth, this.scaledHeight, true);

				ImageView view1_1 = (ImageView) findViewById(R.id.foto_montaje_oculto1);
				view1_1.setImageBitmap(extra);
				this.currentBitmap = extra;

				enableRotation(view1_1);

				selectImageButton(1);
				bringSlotToFront(1);

				ImageView imageView_photoButton = (ImageView) findViewById(R.id.boton_imagen1_transparente);
				// Thumbnails are forced to 30x30, so they do not keep the photo's aspect ratio.
				Bitmap thumbnail1 = Bitmap.createScaledBitmap(extra, 30, 30,
						true);
				imageView_photoButton.setImageBitmap(thumbnail1);

			}
			break;
			case 2: {

				ImageView view2_2 = (ImageView) findViewById(R.id.foto_montaje_oculto2);
				view2_2.setImageBitmap(bitmap);
				enableRotation(view2_2);

				selectImageButton(2);

				// synthetic ACTION_UP on the new slot
				try {
					MotionEvent event1 = MotionEvent.obtain(0, 0, 1, 0, 0, 0);
					onTouch(view2_2, event1);
					event1.recycle();
				} catch (Throwable t) {
				}
				bringSlotToFront(2);
				ImageView imageView_photoButton2 = (ImageView) findViewById(R.id.boton_imagen2_transparente);
				Bitmap thumbnail2 = Bitmap.createScaledBitmap(bitmap, 30,
						30, true);
				imageView_photoButton2.setImageBitmap(thumbnail2);
			}
			break;

			case 3: {

				ImageView view3_3 = (ImageView) findViewById(R.id.foto_montaje_oculto3);
				view3_3.setImageBitmap(bitmap);
				enableRotation(view3_3);

				selectImageButton(3);

				try {
					// Action code 1 is ACTION_UP, sent with all coordinates 0 to the new slot's
					// view. The event is recycled after use, and any failure is ignored so the
					// slot is still filled.
					MotionEvent event4 = MotionEvent.obtain(0, 0, 1, 0, 0, 0);
					onTouch(view3_3, event4);
					event4.recycle();
				} catch (Throwable t) {
				}
				bringSlotToFront(3);
				ImageView imageView_photoButton3 = (ImageView) findViewById(R.id.boton_imagen3_transparente);
				Bitmap thumbnail3 = Bitmap.createScaledBitmap(bitmap, 30,
						30, true);
				imageView_photoButton3.setImageBitmap(thumbnail3);
			}
			break;

			case 4: {

				ImageView view4_4 = (ImageView) findViewById(R.id.foto_montaje_oculto4);
				view4_4.setImageBitmap(bitmap);
				enableRotation(view4_4);

				selectImageButton(4);

				try {
					MotionEvent event7 = MotionEvent.obtain(0, 0, 1, 0, 0, 0);
					onTouch(view4_4, event7);
					event7.recycle();
				} catch (Throwable t) {
				}
				bringSlotToFront(4);
				ImageView imageView_photoButton4 = (ImageView) findViewById(R.id.boton_imagen4_transparente);
				Bitmap thumbnail4 = Bitmap.createScaledBitmap(bitmap, 30,
						30, true);
				imageView_photoButton4.setImageBitmap(thumbnail4);
			}
			break;

			case 5: {

				ImageView view5_5 = (ImageView) findViewById(R.id.foto_montaje_oculto5);
				view5_5.setImageBitmap(bitmap);
				enableRotation(view5_5);

				selectImageButton(5);

				try {
					MotionEvent event10 = MotionEvent
							.obtain(0, 0, 1, 0, 0, 0);
					onTouch(view5_5, event10);
					event10.recycle();
				} catch (Throwable t) {
				}
				bringSlotToFront(5);
				ImageView imageView_photoButton5 = (ImageView) findViewById(R.id.boton_imagen5_transparente);
				Bitmap thumbnail5 = Bitmap.createScaledBitmap(bitmap, 30,
						30, true);
				imageView_photoButton5.setImageBitmap(thumbnail5);

			}
			break;

			case 6: {

				ImageView view6_6 = (ImageView) findViewById(R.id.foto_montaje_oculto6);
				view6_6.setImageBitmap(bitmap);
				enableRotation(view6_6);

				selectImageButton(6);

				try {
					MotionEvent event11 = MotionEvent
							.obtain(0, 0, 1, 0, 0, 0);
					onTouch(view6_6, event11);
					event11.recycle();
				} catch (Throwable t) {
				}
				bringSlotToFront(6);

				ImageView imageView_photoButton6 = (ImageView) findViewById(R.id.boton_imagen6_transparente);
				Bitmap thumbnail6 = Bitmap.createScaledBitmap(bitmap, 30,
						30, true);
				imageView_photoButton6.setImageBitmap(thumbnail6);

			}
			break;

			case 7: {

				ImageView view7_7 = (ImageView) findViewById(R.id.foto_montaje_oculto7);
				view7_7.setImageBitmap(bitmap);
				enableRotation(view7_7);

				selectImageButton(7);

				try {
					MotionEvent event13 = MotionEvent
							.obtain(0, 0, 1, 0, 0, 0);
					onTouch(view7_7, event13);
					event13.recycle();
				} catch (Throwable t) {
				}
				bringSlotToFront(7);
				ImageView imageView_photoButton7 = (ImageView) findViewById(R.id.boton_imagen7_transparente);
				Bitmap thumbnail7 = Bitmap.createScaledBitmap(bitmap, 30,
						30, true);
				imageView_photoButton7.setImageBitmap(thumbnail7);
			}
			break;

			}

			if (photoCount > 1) {
				setElement4Selected(false);
			}

		} catch (Throwable t) {
			logError("metodoCargarBitmap");
		}

	}

	public void updateButtonVisibility() {

		try {

			Button boton_eleccion1 = (Button) findViewById(R.id.boton_eleccion1);
			Button boton_eleccion2 = (Button) findViewById(R.id.boton_eleccion2);
			Button boton_eleccion3 = (Button) findViewById(R.id.boton_eleccion3);
			Button boton_eleccion4 = (Button) findViewById(R.id.boton_eleccion4);

			// More than 6 means all seven slots are full, so the four element choice buttons are
			// disabled and given their "no" backgrounds.
			if (photoCount > 6) {

				boton_eleccion1.setClickable(false);
				boton_eleccion2.setClickable(false);
				boton_eleccion3.setClickable(false);
				boton_eleccion4.setClickable(false);

				boton_eleccion1
				.setBackgroundResource(R.drawable.boton_elemento_1_no);
				boton_eleccion2
				.setBackgroundResource(R.drawable.boton_elemento_texto_no);
				boton_eleccion3
				.setBackgroundResource(R.drawable.boton_elemento_3_no);
				boton_eleccion4
				.setBackgroundResource(R.drawable.boton_elemento_4_no);

			} else {

				boton_eleccion1.setClickable(true);
				boton_eleccion2.setClickable(true);
				boton_eleccion3.setClickable(true);
				boton_eleccion4.setClickable(true);

				boton_eleccion1
				.setBackgroundResource(R.drawable.boton_elemento_1);
				boton_eleccion2
				.setBackgroundResource(R.drawable.boton_elemento_texto);
				boton_eleccion3
				.setBackgroundResource(R.drawable.boton_elemento_3);
				boton_eleccion4
				.setBackgroundResource(R.drawable.boton_elemento_4);
			}

			Button boton_imagen1 = (Button) findViewById(R.id.boton_imagen1);
			Button boton_imagen2 = (Button) findViewById(R.id.boton_imagen2);
			Button boton_imagen3 = (Button) findViewById(R.id.boton_imagen3);
			Button boton_imagen4 = (Button) findViewById(R.id.boton_imagen4);
			Button boton_imagen5 = (Button) findViewById(R.id.boton_imagen5);
			Button boton_imagen6 = (Button) findViewById(R.id.boton_imagen6);
			Button boton_imagen7 = (Button) findViewById(R.id.boton_imagen7);
			Button deleteButton = (Button) findViewById(R.id.boton_basura);
			Button slideButton = (Button) findViewById(R.id.boton_deslizar);
			ImageView rotateHelp = (ImageView) findViewById(R.id.ayuda_girar);
			ImageView imageView_photoButton1 = (ImageView) findViewById(R.id.boton_imagen1_transparente);
			ImageView imageView_photoButton2 = (ImageView) findViewById(R.id.boton_imagen2_transparente);
			ImageView imageView_photoButton3 = (ImageView) findViewById(R.id.boton_imagen3_transparente);
			ImageView imageView_photoButton4 = (ImageView) findViewById(R.id.boton_imagen4_transparente);
			ImageView imageView_photoButton5 = (ImageView) findViewById(R.id.boton_imagen5_transparente);
			ImageView imageView_photoButton6 = (ImageView) findViewById(R.id.boton_imagen6_transparente);
			ImageView imageView_photoButton7 = (ImageView) findViewById(R.id.boton_imagen7_transparente);

			// Every slot button and thumbnail is hidden first, then the switch reveals the first
			// photoCount pairs. A count above 7 leaves them all hidden.
			boton_imagen1.setVisibility(View.INVISIBLE);
			boton_imagen2.setVisibility(View.INVISIBLE);
			boton_imagen3.setVisibility(View.INVISIBLE);
			boton_imagen4.setVisibility(View.INVISIBLE);
			boton_imagen5.setVisibility(View.INVISIBLE);
			boton_imagen6.setVisibility(View.INVISIBLE);
			boton_imagen7.setVisibility(View.INVISIBLE);
			imageView_photoButton1.setVisibility(View.INVISIBLE);
			imageView_photoButton2.setVisibility(View.INVISIBLE);
			imageView_photoButton3.setVisibility(View.INVISIBLE);
			imageView_photoButton4.setVisibility(View.INVISIBLE);
			imageView_photoButton5.setVisibility(View.INVISIBLE);
			imageView_photoButton6.setVisibility(View.INVISIBLE);
			imageView_photoButton7.setVisibility(View.INVISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
			// The help views are shown only while their hidden flags are false. With zero photos
			// the switch hides them regardless.
			if (!rotateHelpHidden){
				rotateHelp.setVisibility(View.VISIBLE);
			}
			if(!slideHelpHidden){
				slideButton.setVisibility(View.VISIBLE);
			}


			ImageView imagenArriba = (ImageView) findViewById(R.id.imagen_anadir);

			if (photoCount == 0) {
				imagenArriba.setVisibility(View.INVISIBLE);
			}else{
				imagenArriba.setVisibility(View.INVISIBLE);
			}

			switch (photoCount) {

			// Zero photos: nothing to delete, rotate or slide. One photo: the delete button stays
			// hidden as well.
			case 0:
				deleteButton.setVisibility(View.INVISIBLE);
				rotateHelp.setVisibility(View.INVISIBLE);
				slideButton.setVisibility(View.INVISIBLE);
				break;
			case 1:
				deleteButton.setVisibility(View.INVISIBLE);
				boton_imagen1.setVisibility(View.VISIBLE);
				imageView_photoButton1.setVisibility(View.VISIBLE);
				break;
			case 2:
				boton_imagen1.setVisibility(View.VISIBLE);
				imageView_photoButton1.setVisibility(View.VISIBLE);
				boton_imagen2.setVisibility(View.VISIBLE);
				imageView_photoButton2.setVisibility(View.VISIBLE);
				break;
			case 3:
				boton_imagen1.setVisibility(View.VISIBLE);
				imageView_photoButton1.setVisibility(View.VISIBLE);
				boton_imagen2.setVisibility(View.VISIBLE);
				imageView_photoButton2.setVisibility(View.VISIBLE);
				boton_imagen3.setVisibility(View.VISIBLE);
				imageView_photoButton3.setVisibility(View.VISIBLE);
				break;
			case 4:
				boton_imagen1.setVisibility(View.VISIBLE);
				imageView_photoButton1.setVisibility(View.VISIBLE);
				boton_imagen2.setVisibility(View.VISIBLE);
				imageView_photoButton2.setVisibility(View.VISIBLE);
				boton_imagen3.setVisibility(View.VISIBLE);
				imageView_photoButton3.setVisibility(View.VISIBLE);
				boton_imagen4.setVisibility(View.VISIBLE);
				imageView_photoButton4.setVisibility(View.VISIBLE);
				break;
			case 5:
				boton_imagen1.setVisibility(View.VISIBLE);
				imageView_photoButton1.setVisibility(View.VISIBLE);
				boton_imagen2.setVisibility(View.VISIBLE);
				imageView_photoButton2.setVisibility(View.VISIBLE);
				boton_imagen3.setVisibility(View.VISIBLE);
				imageView_photoButton3.setVisibility(View.VISIBLE);
				boton_imagen4.setVisibility(View.VISIBLE);
				imageView_photoButton4.setVisibility(View.VISIBLE);
				boton_imagen5.setVisibility(View.VISIBLE);
				imageView_photoButton5.setVisibility(View.VISIBLE);
				break;
			case 6:
				boton_imagen1.setVisibility(View.VISIBLE);
				imageView_photoButton1.setVisibility(View.VISIBLE);
				boton_imagen2.setVisibility(View.VISIBLE);
				imageView_photoButton2.setVisibility(View.VISIBLE);
				boton_imagen3.setVisibility(View.VISIBLE);
				imageView_photoButton3.setVisibility(View.VISIBLE);
				boton_imagen4.setVisibility(View.VISIBLE);
				imageView_photoButton4.setVisibility(View.VISIBLE);
				boton_imagen5.setVisibility(View.VISIBLE);
				imageView_photoButton5.setVisibility(View.VISIBLE);
				boton_imagen6.setVisibility(View.VISIBLE);
				imageView_photoButton6.setVisibility(View.VISIBLE);
				break;
			case 7:
				boton_imagen1.setVisibility(View.VISIBLE);
				imageView_photoButton1.setVisibility(View.VISIBLE);
				boton_imagen2.setVisibility(View.VISIBLE);
				imageView_photoButton2.setVisibility(View.VISIBLE);
				boton_imagen3.setVisibility(View.VISIBLE);
				imageView_photoButton3.setVisibility(View.VISIBLE);
				boton_imagen4.setVisibility(View.VISIBLE);
				imageView_photoButton4.setVisibility(View.VISIBLE);
				boton_imagen5.setVisibility(View.VISIBLE);
				imageView_photoButton5.setVisibility(View.VISIBLE);
				boton_imagen6.setVisibility(View.VISIBLE);
				imageView_photoButton6.setVisibility(View.VISIBLE);
				boton_imagen7.setVisibility(View.VISIBLE);
				imageView_photoButton7.setVisibility(View.VISIBLE);
				break;
			}

		} catch (Throwable t) {
			logError("metodoGestionBotoneraAnadirImagenes");
		}

	}

	int dragState;
	float[] lastValues;
	PointF downPoint;
	Matrix activeMatrixA, activeMatrixB, activeMatrixC;
	PointF currentMidPoint;

	public boolean rotateHelpHidden = false;
	public boolean slideHelpHidden = false;

	/**
	 * Each bringToFront call puts its view above everything raised before it, so the order decides
	 * the stacking. First comes the montage image, then slots whose i1old entry equals
	 * maxStickers, then those equal to fullLimit, then the current slot. The frame always ends up
	 * on top.
	 */
	public void bringCollageToFront() {

		try {

			ImageView montajeFinal = (ImageView) findViewById(R.id.foto_montaje);
			nextBackground(Integer.valueOf(0));
			montajeFinal.bringToFront();

			try {
				for (int z = 0; z < i1old.length; z++) {
					try {

						if (i1old[z] == maxStickers) {
							bringMontageToFront(z + 1);
						}
					} catch (Throwable t) {
						logError("metodoBotonStart 2");
					}
				}

			} catch (Throwable t) {
				logError("metodoBotonStart 3");
			}

			try {
				// The loop variable is named t, so the catch parameter must use another name: Java
				// does not let it shadow a local still in scope.
				for (int t = 0; t < i1old.length; t++) {
					try {

						if (i1old[t] == fullLimit) {
							bringMontageToFront(t + 1);
						}
					} catch (Throwable t2) {
						logError("metodoBotonStart 2");
					}
				}

			} catch (Throwable t2) {
				logError("metodoBotonStart 3");
			}

			bringMontageToFront(currentSlot);
			// Maps the 1-based slot to its i1old index. Slot 1 gives index 0, and a currentSlot of
			// 0 is clamped to 0 rather than becoming -1.
			int s = Math.max(currentSlot - 1, 0);

			// The montage is raised over the current slot again when that slot's entry is below
			// maxStickers.
			if(i1old[s] < maxStickers){
				montajeFinal.bringToFront();
			}

			bringFrameToFront();

		} catch (Throwable t) {
			logError("metodoPonerAlFrenteMontaje");
		}

	}

	public int currentSlot;

	/**
	 * Three matrices per slot, mirroring activeMatrixA, B and C. They are created on first save
	 * and cleared on exit.
	 */
	Matrix slot1MatrixA;
	Matrix slot1MatrixB;
	Matrix slot1MatrixC;
	Matrix slot2MatrixA;
	Matrix slot2MatrixB;
	Matrix slot2MatrixC;

	public int scaledWidth;
	public int scaledHeight;

	Matrix slot3MatrixA;
	Matrix slot3MatrixB;
	Matrix slot3MatrixC;
	Matrix slot4MatrixA;
	Matrix slot4MatrixB;
	Matrix slot4MatrixC;
	Matrix slot5MatrixA;
	Matrix slot5MatrixB;
	Matrix slot5MatrixC;
	Matrix slot6MatrixA;
	Matrix slot6MatrixB;
	Matrix slot6MatrixC;
	Matrix slot7MatrixA;
	Matrix slot7MatrixB;
	Matrix slot7MatrixC;

	/**
	 * Number of photos added. It drives the slot, thumbnail and choice button states, with 7 as
	 * the last filled slot.
	 */
	public int photoCount;

	/**
	 * One entry per slot, where index = slot number - 1. It is compared with maxStickers and
	 * fullLimit in bringCollageToFront.
	 */
	int[] i1old = new int[7];

	// Stores the active matrices into the current slot's copies.
	public void saveSlotMatrices() {
		// Values are copied with set() into Matrix objects owned by the slot, never shared by
		// reference, so later changes to the active matrices do not alter a stored slot. A
		// currentSlot outside 1 to 7 stores nothing.
		try {
			switch (currentSlot) {
			case 1:
				if (slot1MatrixA != null) {
					slot1MatrixA.set(activeMatrixA);
				} else {
					slot1MatrixA = new Matrix();
					slot1MatrixA.set(activeMatrixA);
				}
				if (slot1MatrixB != null) {
					slot1MatrixB.set(activeMatrixB);
				} else {
					slot1MatrixB = new Matrix();
					slot1MatrixB.set(activeMatrixB);
				}
				if (slot1MatrixC != null) {
					slot1MatrixC.set(activeMatrixC);
				} else {
					slot1MatrixC = new Matrix();
					slot1MatrixC.set(activeMatrixC);
				}
				break;
			case 2:
				if (slot2MatrixA != null) {
					slot2MatrixA.set(activeMatrixA);
				} else {
					slot2MatrixA = new Matrix();
					slot2MatrixA.set(activeMatrixA);
				}
				if (slot2MatrixB != null) {
					slot2MatrixB.set(activeMatrixB);
				} else {
					slot2MatrixB = new Matrix();
					slot2MatrixB.set(activeMatrixB);
				}
				if (slot2MatrixC != null) {
					slot2MatrixC.set(activeMatrixC);
				} else {
					slot2MatrixC = new Matrix();
					slot2MatrixC.set(activeMatrixC);
				}
				break;
			case 3:
				if (slot3MatrixA != null) {
					slot3MatrixA.set(activeMatrixA);
				} else {
					slot3MatrixA = new Matrix();
					slot3MatrixA.set(activeMatrixA);
				}
				if (slot3MatrixB != null) {
					slot3MatrixB.set(activeMatrixB);
				} else {
					slot3MatrixB = new Matrix();
					slot3MatrixB.set(activeMatrixB);
				}
				if (slot3MatrixC != null) {
					slot3MatrixC.set(activeMatrixC);
				} else {
					slot3MatrixC = new Matrix();
					slot3MatrixC.set(activeMatrixC);
				}
				break;
			case 4:
				if (slot4MatrixA != null) {
					slot4MatrixA.set(activeMatrixA);
				} else {
					slot4MatrixA = new Matrix();
					slot4MatrixA.set(activeMatrixA);
				}
				if (slot4MatrixB != null) {
					slot4MatrixB.set(activeMatrixB);
				} else {
					slot4MatrixB = new Matrix();
					slot4MatrixB.set(activeMatrixB);
				}
				if (slot4MatrixC != null) {
					slot4MatrixC.set(activeMatrixC);
				} else {
					slot4MatrixC = new Matrix();
					slot4MatrixC.set(activeMatrixC);
				}
				break;
			case 5:
				if (slot5MatrixA != null) {
					slot5MatrixA.set(activeMatrixA);
				} else {
					slot5MatrixA = new Matrix();
					slot5MatrixA.set(activeMatrixA);
				}
				if (slot5MatrixB != null) {
					slot5MatrixB.set(activeMatrixB);
				} else {
					slot5MatrixB = new Matrix();
					slot5MatrixB.set(activeMatrixB);
				}
				if (slot5MatrixC != null) {
					slot5MatrixC.set(activeMatrixC);
				} else {
					slot5MatrixC = new Matrix();
					slot5MatrixC.set(activeMatrixC);
				}
				break;
			case 6:
				if (slot6MatrixA != null) {
					slot6MatrixA.set(activeMatrixA);
				} else {
					slot6MatrixA = new Matrix();
					slot6MatrixA.set(activeMatrixA);
				}
				if (slot6MatrixB != null) {
					slot6MatrixB.set(activeMatrixB);
				} else {
					slot6MatrixB = new Matrix();
					slot6MatrixB.set(activeMatrixB);
				}
				if (slot6MatrixC != null) {
					slot6MatrixC.set(activeMatrixC);
				} else {
					slot6MatrixC = new Matrix();
					slot6MatrixC.set(activeMatrixC);
				}
				break;
			case 7:
				if (slot7MatrixA != null) {
					slot7MatrixA.set(activeMatrixA);
				} else {
					slot7MatrixA = new Matrix();
					slot7MatrixA.set(activeMatrixA);
				}
				if (slot7MatrixB != null) {
					slot7MatrixB.set(activeMatrixB);
				} else {
					slot7MatrixB = new Matrix();
					slot7MatrixB.set(activeMatrixB);
				}
				if (slot7MatrixC != null) {
					slot7MatrixC.set(activeMatrixC);
				} else {
					slot7MatrixC = new Matrix();
					slot7MatrixC.set(activeMatrixC);
				}
				break;
			default:
				break;
			}
		} catch (Throwable t) {
			logError("metodoAjustarPosicionImagenes");
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		try {

			// Slots above 1 are handled by onTouch2; only slot 0 or 1 reaches the code below.
			// Either way true is returned, and false only when an exception was thrown.
			if(currentSlot > 1){

				onTouch2(view, event);

			}else{

				ImageView imageView = (ImageView) view;

				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

				dumpEvent(event);

				/********************************** ACCIONES DE TOQUES O MOVIMIENTOS *******************************/
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: {

					// Snapshots the current matrix at the start of a gesture. It needs
					// activeMatrixA, activeMatrixB and downPoint to be non-null, or the catch
					// returns false.
					activeMatrixB.set(activeMatrixA);

					downPoint.set(event.getX(), event.getY());

					dragState = 1;

				}
				break;

				case MotionEvent.ACTION_UP: {

					float oldX = downPoint.x;
					float oldY = downPoint.y;
					float newX = event.getX();
					float newY = event.getY();

					int oldXi = Math.round(oldX);
					int oldYi = Math.round(oldY);
					int newXi = Math.round(newX);
					int newYi = Math.round(newY);

					// a swipe longer than 50 px starts the warp, unless the gallery button is shown
					if ((Math.abs(oldXi - newXi) + Math.abs(oldYi - newYi)) > 50) {

						Button gal = (Button) findViewById(R.id.boton_galeria_main);

						if (!gal.isShown()) {

							startWarpTask(oldXi, oldYi, newXi, newYi);

						}
					}

				}

				break;
				}
			}
			return true;
		} catch (Throwable t) {
			logError("onTouch");
		}
		return false;

	}

}
