package com.pro.lib.libreriawarp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.hardware.Camera;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.a.a.a.g;
import com.a.a.a.h;
import com.google.b.a.a.bm;
import com.pro.lib.libreriagraficos.LibreriaEfectosGraficos;

@SuppressLint("NewApi")
public class PhotoMontageActivity extends LibreriaEfectosGraficos implements View.OnTouchListener{
	public bm analytics;
	public int imageCount=1;
	public int frameCounter=0; 
	public boolean flagX=false;
	public boolean enabled=true;
	public static int galleryRequestMode=0; 
    public static int galleryTargetValue=0; 
    public static int galleryPickMode=0;
    public CameraPreview cameraPreview2;
    /*
	 * 	Seccion para control de ejes (rotar, achicar y mover)
	 * */ 
	int dragState;
	PointF downPoint;
	PointF currentMidPoint;
	float currentScale;
	Matrix activeMatrixA;
	Matrix activeMatrixB;
	Matrix activeMatrixC;
	float currentRotation;
	float startRotation;
	float[] lastValues;
	int[] elementFlags = new int[7];
	
	/*
	 * Float flip para controlar como se dibuja el WarpTask
	 * ***/
	public boolean flagBj;
	public Bitmap extraBitmap;
	
	/**
	 * 
	 * seccion API de Warp
	 */
	public int photoCount;
	public boolean finalOkPressed;
	public int clipartRes1;
	public int clipartRes2;
	public int clipartRes3;
	public int clipartRes4;
	public int clipartRes5;
	public int clipartRes6;
	public int clipartRes7;
	public int clipartRes8;
	public int counterX;
	public int counterY;
	private Camera.PictureCallback pictureCallback;

	private int activePointer=-1;
	
	/*
	 * metodo de ejecucion de warp
	 * */
	public int counterBe;
	public int counterBf;
	public int counterBg;
	public int counterBh;
	public void setHotspots(int clipartRes1, int clipartRes2, int clipartRes3, int clipartRes4, int clipartRes5, int clipartRes6,
			int clipartRes7, int clipartRes8, int counterX, int counterY) {
		this.clipartRes1 = clipartRes1;
		this.clipartRes2 = clipartRes2;
		this.clipartRes3 = clipartRes3;
		this.clipartRes4 = clipartRes4;
		this.clipartRes5 = clipartRes5;
		this.clipartRes6 = clipartRes6;
		this.clipartRes7 = clipartRes7;
		this.clipartRes8 = clipartRes8;
		this.counterX = counterX;
		this.counterY = counterY;
	}
	public void startWarpTask(int bA, int bB, int bC, int bD) {
		try{
			// The four values are stored before the task starts. A failure to start the task is
			// logged under its own tag by the inner catch.
			this.counterBe = bA;
			this.counterBf = bB;
			this.counterBg = bC;
			this.counterBh = bD;
			
			try {
				WarpTask task = new WarpTask(this); 
				task.execute();	
			} catch (Throwable e) {
				logError("metodoBotonFinalOk 3.6");
			}	
		} catch (Throwable e) {
			logError("metodoEjecucionWarp");
		}
	}
	/*
	 * metodo para obtener imagenes desde la galería
	 * */
	public void openToppingGallery(int pickMode, int targetValue){
		try{
			trackEvent(getString(StringResources.paquete).toString(), "Entra a elegir un topping", "", 0); //Analytics
			
			Intent i = new Intent(this, MainGaleria.class); //Creamos un nuevo Intent para ejecutar una nueva Activity 
            // These are static, so they are shared by every instance and outlive this activity.
            galleryRequestMode = 11; 
            galleryPickMode = pickMode;
            galleryTargetValue = targetValue;
            startActivityForResult(i, galleryRequestMode); //Lanzamos la nueva Activity
		}catch(Throwable e){
			logError("metodoBotonGaleriaCarruselElemento1");	
		}
	}
	
	/*
	 * Metodos para controlar el Touch
	 * **/
	
	 private static final int NONE = 0; 
	 private static final int DRAG = 1;
	 private static final int ZOOM = 2;
	public void enableRotation(ImageView montageImageView) {
		try{
			montageImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			montageImageView.setOnTouchListener(this);
			
			// This resets all three matrices to identity and discards any earlier gesture.
			activeMatrixA=null;
			activeMatrixA = new Matrix();
			activeMatrixB=null;
			activeMatrixB = new Matrix();
			activeMatrixC=null;
			activeMatrixC = new Matrix();
		}catch(Throwable e){
			logError("metodoHabilitarOpcionRotar");
		}
	}
	@Override
	public void logError(String errorMessage) {
		
	}
	@Override
	public void trackEvent(String category, String action, String label, long value) {
		// Any failure, including analytics being null, is handed to logError and the event is
		// dropped.
		try{
			analytics.a(category, action, label, value);
		}catch(Throwable e){
			logError("metodoTrackerGA");	
		}
	}
	public void setAutoRotate(boolean val) {
		
	}
	public boolean onTouch2(View v, MotionEvent event) {
		boolean returnValue=false;
		try{
			ImageView montageImageView = (ImageView) v;
			// The image matrix is only honoured in MATRIX scale type, while enableRotation leaves
			// the view in FIT_CENTER, so every touch switches it here.
			montageImageView.setScaleType(ImageView.ScaleType.MATRIX);
			float scale;
			dumpEvent(event);
	        // ACTION_MASK strips the pointer index bits, so POINTER_DOWN and POINTER_UP match for
	        // any finger.
	        switch (event.getAction() & MotionEvent.ACTION_MASK) { 
	            case MotionEvent.ACTION_DOWN: //first finger down only 
	            // activeMatrixB snapshots the matrix at gesture start. Each MOVE rebuilds
	            // activeMatrixA from it, so offsets, scale and angle are measured from the start
	            // of the gesture rather than added up per event.
	            activeMatrixB.set(activeMatrixA);
	                downPoint.set(event.getX(), event.getY());
	                dragState = DRAG;
	                break; 
	            // Lifting either of two fingers stops all movement until a new first-finger DOWN.
	            case MotionEvent.ACTION_POINTER_UP: 
	            	dragState = NONE; 
	            	break;
	            case MotionEvent.ACTION_UP:
	                dragState = NONE;
	                break; 
	            case MotionEvent.ACTION_POINTER_DOWN: //first and second finger down 
	            	currentScale = spacing(event);
	                // Fingers 5 px apart or closer do not start a zoom, and dragState stays as it
	                // was.
	                if (currentScale > 5f) {
	                	activeMatrixB.set(activeMatrixA);
	                    midPoint(currentMidPoint, event);
	                    dragState = ZOOM;
	                    lastValues=new float[4];
	                    lastValues[0]=event.getX(0);
	    	            lastValues[1]=event.getX(1);
	    	            lastValues[2]=event.getY(0);
	    	            lastValues[3]=event.getY(1);
	    	            startRotation=angleBetween(event);
	                }
	            break; 
	            case MotionEvent.ACTION_MOVE: 
	                if (dragState == DRAG) { //movement of first finger 
	                	activeMatrixA.set(activeMatrixB);
	                    activeMatrixA.postTranslate(event.getX() - downPoint.x, event.getY() - downPoint.y); 
	                } else if (dragState == ZOOM && event.getPointerCount() == 2) {
	                	scale = spacing(event);
	                	activeMatrixA.set(activeMatrixB);
	                    if (scale > 10f) {
	                    	// The scale is the ratio to the spacing at POINTER_DOWN, so 200 px
	                    	// growing to 300 px gives 1.5x about the finger midpoint. A spacing of
	                    	// 10 px or less skips scaling.
	                    	activeMatrixA.postScale(scale/currentScale, scale/currentScale, currentMidPoint.x, currentMidPoint.y);
	                    }
	                    // lastValues is only set at a two-finger start and is never cleared, so
	                    // rotation needs at least one such start.
	                    if(lastValues!=null){
	                    	 currentRotation=angleBetween(event);
	 	                    float d = currentRotation - startRotation;
	 	                    // postRotate takes degrees. The pivot is the view centre, not the
	 	                    // finger midpoint.
	 	                    activeMatrixA.postRotate(d, montageImageView.getMeasuredWidth() / 2,montageImageView.getMeasuredHeight() / 2);
	                    }
	                    
	                } 
	                break; } 
	        // The view ends up showing activeMatrixC, so changes to activeMatrixA only appear if
	        // fixScale carries them into it.
	        montageImageView.setImageMatrix(activeMatrixA);
	        fixScale();
	        montageImageView.setImageMatrix(activeMatrixC);
	        
	        saveSlotMatrices();
	        
	        returnValue=true;
		}catch(Throwable e){
			logError("onTouch");
		}
        return returnValue;
	}	
	@Override
	public void onVoteAccepted() {
		Toast.makeText(this, StringResources.votar_agradecimiento, Toast.LENGTH_SHORT).show();
        // The toast shows even if the store cannot be opened. The event and flagX are only
        // recorded after startActivity returns.
        try
        {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse((new StringBuilder("market://details?id=")).append(getString(StringResources.paquete).toString()).toString()));
            startActivity(intent);
	            
	        trackEvent(getString(StringResources.paquete).toString(), "Vota la Aplicación", "", 0);
	            
	       flagX=true;
        }catch(Throwable e)
        {
        	logError("aceptarVotar");
        }
	}
	/*
	 * metodo para pintar imagenes de la galeria en modo carrusel
	 * */
	public void nextBackground(Integer actualPosition) {
		
		try{
			ImageView montageImageView = (ImageView) findViewById(IdResources.foto_montaje);
			// activePointer starts at -1, so a first step of +1 shows image 0. Wrapping is not
			// modular. Any negative value jumps to the last image and anything past the end jumps
			// to 0. With imageCount 5, a step of -7 from 0 gives 4. A null step throws while
			// unboxing and lands in the catch.
			activePointer+=actualPosition;
			
            if(activePointer < 0){
            	activePointer = imageCount-1;
            }
            if(activePointer>imageCount-1){
            	activePointer = 0;
            }
            
            montageImageView.setBackgroundResource(getMontageImageId(activePointer));
           
		}catch(Throwable e){
			logError("metodoPintarFoto");
		}
	}
	public void setSaving(boolean val) {
		
	}
	@Override
	public void onReset() {
		frameCounter=0;
	}
	public void clearSlotImages(int position) {
		try{
			ImageView montajeFotoOculto1 = (ImageView) findViewById(IdResources.foto_montaje_oculto1);
			ImageView montajeFotoOculto2 = (ImageView) findViewById(IdResources.foto_montaje_oculto2);
			ImageView montajeFotoOculto3 = (ImageView) findViewById(IdResources.foto_montaje_oculto3);
			ImageView montajeFotoOculto4 = (ImageView) findViewById(IdResources.foto_montaje_oculto4);
			ImageView montajeFotoOculto5 = (ImageView) findViewById(IdResources.foto_montaje_oculto5);
			ImageView montajeFotoOculto6 = (ImageView) findViewById(IdResources.foto_montaje_oculto6);
			ImageView montajeFotoOculto7 = (ImageView) findViewById(IdResources.foto_montaje_oculto7);
			
			ImageView botonRueda1 = (ImageView) findViewById(IdResources.boton_imagen1_transparente);
			ImageView botonRueda2 = (ImageView) findViewById(IdResources.boton_imagen2_transparente);
			ImageView botonRueda3 = (ImageView) findViewById(IdResources.boton_imagen3_transparente);
			ImageView botonRueda4 = (ImageView) findViewById(IdResources.boton_imagen4_transparente);
			ImageView botonRueda5 = (ImageView) findViewById(IdResources.boton_imagen5_transparente);
			ImageView botonRueda6 = (ImageView) findViewById(IdResources.boton_imagen6_transparente);
			ImageView botonRueda7 = (ImageView) findViewById(IdResources.boton_imagen7_transparente);
			
			
			// photoCount drops by one for every call, including position 8, which clears all
			// slots, and invalid positions, which clear nothing. It never goes below 0. The button
			// visibility is updated before the images are cleared.
			if(photoCount>0){
				photoCount-=1;
			}
			updateButtonVisibility();
			
			
			switch (position) {
				case 1:
					montajeFotoOculto1.setImageBitmap(null);					
					botonRueda1.setImageBitmap(null);
					break;
				case 2:
					montajeFotoOculto2.setImageBitmap(null);
					botonRueda2.setImageBitmap(null);
					break;
				case 3:
					montajeFotoOculto3.setImageBitmap(null);
					botonRueda3.setImageBitmap(null);
					break;
				case 4:
					montajeFotoOculto4.setImageBitmap(null);
					botonRueda4.setImageBitmap(null);
					break;
				case 5:
					montajeFotoOculto5.setImageBitmap(null);
					botonRueda5.setImageBitmap(null);
					break;
				case 6:
					montajeFotoOculto6.setImageBitmap(null);
					botonRueda6.setImageBitmap(null);
					break;
				case 7:
					montajeFotoOculto7.setImageBitmap(null);
					botonRueda7.setImageBitmap(null);
					break;
				case 8:
					montajeFotoOculto1.setImageBitmap(null);
					montajeFotoOculto2.setImageBitmap(null);
					montajeFotoOculto3.setImageBitmap(null);
					montajeFotoOculto4.setImageBitmap(null);
					montajeFotoOculto5.setImageBitmap(null);
					montajeFotoOculto6.setImageBitmap(null);
					montajeFotoOculto7.setImageBitmap(null);
					botonRueda1.setImageBitmap(null);
					botonRueda2.setImageBitmap(null);
					botonRueda3.setImageBitmap(null);
					botonRueda4.setImageBitmap(null);
					botonRueda5.setImageBitmap(null);
					botonRueda6.setImageBitmap(null);
					botonRueda7.setImageBitmap(null);
					break;
				default:
					break;
			}
		}catch(Throwable e){logError("metodoBorrarImagenesGaleria");}
	}
	public void setHomeButtonVisible(boolean visible){
		try{
			Button extra = (Button)findViewById(IdResources.boton_casa); 
			if(visible){	
			 	extra.setVisibility(View.VISIBLE); 
			}else{ 
			 	extra.setVisibility(View.INVISIBLE);
			}
		}catch(Throwable e){
			logError("metodoBotonMostrarBotoneraDerecha");
		}
	}
	/*
	 * metodo para mostrar la ventana de votar
	 * */
	@Override
	public void showVoteDialog(){
		try{
			LayoutInflater inflater = getLayoutInflater();
            View dialoglayout = inflater.inflate(Layout.dialog_votar_warp, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialoglayout);
            // The dialog cannot be dismissed with back, only with its two buttons.
            builder.setCancelable(false);
            builder.setPositiveButton(getString(StringResources.texto_ok).toString(), new VoteOkListener(this));
            builder.setNegativeButton(StringResources.votar_no, new VoteCancelListener(this));
            builder.show();
		}catch(Throwable e){
			logError("mostrarVentanaVotar");
		}
	}
	public void bringSlotToFront(int counter) {
		try{
			selectImageButton(counter);
			ImageView montajeFotoOculto1 = (ImageView) findViewById(IdResources.foto_montaje_oculto1);
			ImageView montajeFotoOculto2 = (ImageView) findViewById(IdResources.foto_montaje_oculto2);
			ImageView montajeFotoOculto3 = (ImageView) findViewById(IdResources.foto_montaje_oculto3);
			ImageView montajeFotoOculto4 = (ImageView) findViewById(IdResources.foto_montaje_oculto4);
			ImageView montajeFotoOculto5 = (ImageView) findViewById(IdResources.foto_montaje_oculto5);
			ImageView montajeFotoOculto6 = (ImageView) findViewById(IdResources.foto_montaje_oculto6);
			ImageView montajeFotoOculto7 = (ImageView) findViewById(IdResources.foto_montaje_oculto7);
			ImageView colorFondo = (ImageView) findViewById(IdResources.foto_montaje_color_fondo);
			colorFondo.bringToFront();
			// All seven slots are raised in order, so slot 7 would be on top. The chosen slot is
			// then raised again to take the top, and bringCollageToFront runs last to stay above
			// it.
			montajeFotoOculto1.bringToFront();
			montajeFotoOculto2.bringToFront();
			montajeFotoOculto3.bringToFront();
			montajeFotoOculto4.bringToFront();
			montajeFotoOculto5.bringToFront();
			montajeFotoOculto6.bringToFront();
			montajeFotoOculto7.bringToFront();
			switch (counter) {
				case 1:
					montajeFotoOculto1.bringToFront();
					break;
				case 2:
					montajeFotoOculto2.bringToFront();
					break;
				case 3:
					montajeFotoOculto3.bringToFront();
					break;
				case 4:
					montajeFotoOculto4.bringToFront();
					break;
				case 5:
					montajeFotoOculto5.bringToFront();
					break;
				case 6:
					montajeFotoOculto6.bringToFront();
					break;
				case 7:
					montajeFotoOculto7.bringToFront();
					break;
				default:
					break;
			}
			bringCollageToFront();
		}catch(Throwable e){
			logError("metodoPonerAlFrente");
		}
		// This runs outside the try, so a failure here is not caught. A counter below photoCount
		// shows the refresh button and clears finalOkPressed.
		Button mBotonOk=(Button)findViewById(IdResources.boton_final_ok);
		if(counter<photoCount){
			finalOkPressed=false;
			mBotonOk.setBackgroundResource(Drawable.boton_refrescar);
		}else{
			mBotonOk.setBackgroundResource(Drawable.boton_ok);
			finalOkPressed=true;	
		}
	}
	/*
	 * deforma el bitmap segun el trazo entre el punto de origen y el de destino
	 * */
	public Bitmap warpBitmap(Bitmap mBitmap, int x1, int y1, int x2, int y2) {
		int imageWidth=mBitmap.getWidth();
		int imageHeight=mBitmap.getHeight();
		Bitmap returnBitmap;
		g meshWarper = new g();
        int sourceImageWidth=mBitmap.getWidth();
        int sourceImageHeight=mBitmap.getHeight();
        // The division is done on ints before the float conversion, so a width of 801 gives 400
        // and the Math.round below changes nothing.
        float ubicacionEjeX = imageWidth / 2;
        float ubicacionEjeY = imageHeight / 2;
        int dibujoEjeX = Math.round(ubicacionEjeX);
        int dibujoEjeY = Math.round(ubicacionEjeY);
        Bitmap bitmapMatriz;
        // Only the first call after flagBj is cleared starts from mBitmap. Later calls work on
        // extraBitmap, the previous result, so successive strokes pile up and mBitmap only
        // supplies the output size.
        if(flagBj){
        	bitmapMatriz=extraBitmap;
        }else{
        	bitmapMatriz = scaleBitmap(mBitmap, dibujoEjeX, dibujoEjeY);
        	flagBj=true;
        }		
        // Touch coordinates are halved with integer division to match dibujoEjeX and dibujoEjeY,
        // which are half the source size. Odd values round down before Math.round sees them, so
        // 101 becomes 50.
        int oEX = Math.round(x1/2);
        int oEY = Math.round(y1/2);
        int dEX = Math.round(x2/2);
        int dEY = Math.round(y2/2);
        h[] destinoLineas = new h[6];
        h[] origenLineas = new h[6];
        origenLineas[0] = new h(0, 0, dibujoEjeX, 0);
        origenLineas[1] = new h(dibujoEjeX, 0, dibujoEjeX, dibujoEjeY);
        origenLineas[2] = new h(dibujoEjeX, dibujoEjeY, 0, dibujoEjeY);
        origenLineas[3] = new h(0, dibujoEjeY, 0, 0);
        destinoLineas[0] = new h(0, 0, dibujoEjeX, 0);
        destinoLineas[1] = new h(dibujoEjeX, 0, dibujoEjeX, dibujoEjeY);
        destinoLineas[2] = new h(dibujoEjeX, dibujoEjeY, 0, dibujoEjeY);
        destinoLineas[3] = new h(0, dibujoEjeY, 0, 0);
        int dX = Math.abs(oEX - dEX);
        int dY = Math.abs(oEY - dEY);
        // Math.round on int literals is a no-op. In entries 4 and 5 only the last two arguments
        // differ between origenLineas and destinoLineas, moved by e2 along the stroke direction
        // and by e3 across it. The shift is fixed, so a long stroke moves the image no more than
        // one just above the threshold.
        int e1 = Math.round(80);
        int e2 = Math.round(15);
        int e3 = Math.round(2);
        int offsetCanvas = Math.round(10);
        // The distance is measured in halved coordinates, as |dx| + |dy|. A drag from (100,100) to
        // (130,110) halves to (50,50)-(65,55), which sums to 20, so no warp happens and
        // bitmapMatriz is returned unchanged.
        if (dY + dX > 20) {
            int val = 0;
            int val2 = 0;
            int val3 = 0;
            // A positive horizontal movement selects val, and a zero or negative one selects val2.
            // When the vertical movement is strictly larger, both are cleared and val3 is set for
            // upward or zero movement. The final else then covers downward strokes. When |dx|
            // equals |dy|, the stroke is treated as horizontal.
            if (dEX - oEX > 0) {
                val = 1;
            } else {
                val2 = 1;
            }
            // trazo mayormente vertical
            if (Math.abs(dEX - oEX) < Math.abs(dEY - oEY)) {
                val = 0;
                val2 = 0;
                if (dEY - oEY <= 0) {
                    val3 = 1;
                }
            }
            if (val != 0) {
                origenLineas[4] = new h(oEX + 0, oEY + e1, oEX + 0, oEY + 0);
                destinoLineas[4] = new h(oEX + 0, oEY + e1, oEX + e2, oEY + e3);
                origenLineas[5] = new h(oEX + 0, oEY - e1, oEX + 0, oEY + 0);
                destinoLineas[5] = new h(oEX + 0, oEY - e1, oEX + e2, oEY - e3);
            } else if (val2 != 0) {
                origenLineas[4] = new h(oEX + 0, oEY + e1, oEX + 0, oEY + 0);
                destinoLineas[4] = new h(oEX + 0, oEY + e1, oEX - e2, oEY + e3);
                origenLineas[5] = new h(oEX + 0, oEY - e1, oEX + 0, oEY + 0);
                destinoLineas[5] = new h(oEX + 0, oEY - e1, oEX - e2, oEY - e3);
            } else if (val3 != 0) {
                origenLineas[4] = new h(oEX + e1, oEY + 0, oEX + 0, oEY + 0);
                destinoLineas[4] = new h(oEX + e1, oEY + 0, oEX + e3, oEY - e2);
                origenLineas[5] = new h(oEX - e1, oEY + 0, oEX + 0, oEY + 0);
                destinoLineas[5] = new h(oEX - e1, oEY + 0, oEX - e3, oEY - e2);
            } else {
                origenLineas[4] = new h(oEX + e1, oEY + 0, oEX + 0, oEY + 0);
                destinoLineas[4] = new h(oEX + e1, oEY + 0, oEX + e3, oEY + e2);
                origenLineas[5] = new h(oEX - e1, oEY + 0, oEX + 0, oEY + 0);
                destinoLineas[5] = new h(oEX - e1, oEY + 0, oEX - e3, oEY + e2);
            }
            // Each min or max compares a field with itself, so these steps pick extremes across
            // the four entries 4 and 5. Despite the names, maxDifference ends up as the smallest
            // field a and minDifference as the largest, and the Y pair works the same way on field
            // c. In the rightward case with oEX 50, the a values are all 50 and the c values are
            // 50 and 65. After the 10 of padding this gives maxDifference 40, minDifference 60,
            // maxDifferenceY 40 and minDifferenceY 75.
            int oX1 = Math.min(origenLineas[4].a, origenLineas[4].a);
            int oX2 = Math.min(origenLineas[5].a, origenLineas[5].a);
            int dX1 = Math.min(destinoLineas[4].a, destinoLineas[4].a);
            int dX2 = Math.min(destinoLineas[5].a, destinoLineas[5].a);
            int maxDifference = Math.min(Math.min(oX1, oX2), Math.min(dX1, dX2));
            oX1 = Math.max(origenLineas[4].a, origenLineas[4].a);
            oX2 = Math.max(origenLineas[5].a, origenLineas[5].a);
            dX1 = Math.max(destinoLineas[4].a, destinoLineas[4].a);
            dX2 = Math.max(destinoLineas[5].a, destinoLineas[5].a);
            int minDifference = Math.max(Math.max(oX1, oX2), Math.max(dX1, dX2));
            oX1 = Math.min(origenLineas[4].c, origenLineas[4].c);
            oX2 = Math.min(origenLineas[5].c, origenLineas[5].c);
            dX1 = Math.min(destinoLineas[4].c, destinoLineas[4].c);
            dX2 = Math.min(destinoLineas[5].c, destinoLineas[5].c);
            int maxDifferenceY = Math.min(Math.min(oX1, oX2), Math.min(dX1, dX2));
            oX1 = Math.max(origenLineas[4].c, origenLineas[4].c);
            oX2 = Math.max(origenLineas[5].c, origenLineas[5].c);
            dX1 = Math.max(destinoLineas[4].c, destinoLineas[4].c);
            dX2 = Math.max(destinoLineas[5].c, destinoLineas[5].c);
            int minDifferenceY = Math.max(Math.max(oX1, oX2), Math.max(dX1, dX2));
            maxDifference -= offsetCanvas;
            minDifference += offsetCanvas;
            maxDifferenceY -= offsetCanvas;
            minDifferenceY += offsetCanvas;
            if (val != 0) {
                origenLineas[0] = new h(maxDifference - 100, minDifferenceY, maxDifference - 100, minDifferenceY + 140);
                origenLineas[1] = new h(maxDifference - 100, minDifferenceY, maxDifference - 100, minDifferenceY + 140);
                origenLineas[2] = new h(maxDifference - 100, minDifferenceY, maxDifference - 100, minDifferenceY + 140);
                origenLineas[3] = new h(maxDifference - 100, minDifferenceY, maxDifference - 100, minDifferenceY + 140);
                destinoLineas[0] = new h(maxDifference - 100, minDifferenceY, maxDifference - 100, minDifferenceY + 140);
                destinoLineas[1] = new h(maxDifference - 100, minDifferenceY, maxDifference - 100, minDifferenceY + 140);
                destinoLineas[2] = new h(maxDifference - 100, minDifferenceY, maxDifference - 100, minDifferenceY + 140);
                destinoLineas[3] = new h(maxDifference - 100, minDifferenceY, maxDifference - 100, minDifferenceY + 140);
            } else if (val2 != 0) {
                origenLineas[0] = new h(minDifference + 50, minDifferenceY, minDifference + 50, minDifferenceY - 140);
                origenLineas[1] = new h(minDifference + 50, minDifferenceY, minDifference + 50, minDifferenceY - 140);
                origenLineas[2] = new h(minDifference + 50, minDifferenceY, minDifference + 50, minDifferenceY - 140);
                origenLineas[3] = new h(minDifference + 50, minDifferenceY, minDifference + 50, minDifferenceY - 140);
                destinoLineas[0] = new h(minDifference + 50, minDifferenceY, minDifference + 50, minDifferenceY - 140);
                destinoLineas[1] = new h(minDifference + 50, minDifferenceY, minDifference + 50, minDifferenceY - 140);
                destinoLineas[2] = new h(minDifference + 50, minDifferenceY, minDifference + 50, minDifferenceY - 140);
                destinoLineas[3] = new h(minDifference + 50, minDifferenceY, minDifference + 50, minDifferenceY - 140);
            } else if (val3 != 0) {
                // Subtracting -e1 adds 80.
                origenLineas[0] = new h(maxDifference, maxDifferenceY - -e1, minDifference, maxDifferenceY - -e1);
                origenLineas[1] = new h(minDifference, maxDifferenceY - -e1, minDifference, minDifferenceY - -e1);
                origenLineas[2] = new h(minDifference, minDifferenceY - -e1, maxDifference, minDifferenceY - -e1);
                origenLineas[3] = new h(maxDifference, minDifferenceY - -e1, maxDifference, maxDifferenceY - -e1);
                destinoLineas[0] = new h(maxDifference, maxDifferenceY - -e1, minDifference, maxDifferenceY - -e1);
                destinoLineas[1] = new h(minDifference, maxDifferenceY - -e1, minDifference, minDifferenceY - -e1);
                destinoLineas[2] = new h(minDifference, minDifferenceY - -e1, maxDifference, minDifferenceY - -e1);
                destinoLineas[3] = new h(maxDifference, minDifferenceY - -e1, maxDifference, maxDifferenceY - -e1);
                // desplaza el marco hacia abajo hasta que quede por debajo de las lineas del trazo
                int minDifferenceYT = Math.min(destinoLineas[3].b, destinoLineas[3].d);
                while (origenLineas[4].b > minDifferenceYT || origenLineas[4].d > minDifferenceYT || origenLineas[5].b > minDifferenceYT || origenLineas[5].d > minDifferenceYT) {
                    origenLineas[0] = new h(maxDifference, origenLineas[0].b - -40, minDifference, origenLineas[0].d - -40);
                    origenLineas[1] = new h(minDifference, origenLineas[1].b - -40, minDifference, origenLineas[1].d - -40);
                    origenLineas[2] = new h(minDifference, origenLineas[2].b - -40, maxDifference, origenLineas[2].d - -40);
                    origenLineas[3] = new h(maxDifference, origenLineas[3].b - -40, maxDifference, origenLineas[3].d - -40);
                    destinoLineas[0] = new h(maxDifference, destinoLineas[0].b - -40, minDifference, destinoLineas[0].d - -40);
                    destinoLineas[1] = new h(minDifference, destinoLineas[1].b - -40, minDifference, destinoLineas[1].d - -40);
                    destinoLineas[2] = new h(minDifference, destinoLineas[2].b - -40, maxDifference, destinoLineas[2].d - -40);
                    destinoLineas[3] = new h(maxDifference, destinoLineas[3].b - -40, maxDifference, destinoLineas[3].d - -40);
                    minDifferenceYT = Math.min(destinoLineas[3].b, destinoLineas[3].d);
                }
            } else {
                origenLineas[0] = new h(maxDifference, maxDifferenceY - 80, minDifference, maxDifferenceY - 80);
                origenLineas[1] = new h(minDifference, maxDifferenceY - 80, minDifference, minDifferenceY - 80);
                origenLineas[2] = new h(minDifference, minDifferenceY - 80, maxDifference, minDifferenceY - 80);
                origenLineas[3] = new h(maxDifference, minDifferenceY - 80, maxDifference, maxDifferenceY - 80);
                destinoLineas[0] = new h(maxDifference, maxDifferenceY - 80, minDifference, maxDifferenceY - 80);
                destinoLineas[1] = new h(minDifference, maxDifferenceY - 80, minDifference, minDifferenceY - 80);
                destinoLineas[2] = new h(minDifference, minDifferenceY - 80, maxDifference, minDifferenceY - 80);
                destinoLineas[3] = new h(maxDifference, minDifferenceY - 80, maxDifference, maxDifferenceY - 80);
            }
            meshWarper.a(origenLineas);
            meshWarper.b(destinoLineas);
            // Bitmap.createBitmap needs pixels to hold at least dibujoEjeX * dibujoEjeY entries.
            int[] pixels = meshWarper.a(com.a.a.a.b.a.a(bitmapMatriz), dibujoEjeX, dibujoEjeY);
            Bitmap bA = Bitmap.createBitmap(pixels, dibujoEjeX, dibujoEjeY, Bitmap.Config.ARGB_8888);
            // The half-size result is kept for the next call, and only the returned copy is scaled
            // back to the source size.
            extraBitmap=bA;
            returnBitmap=scaleBitmap(extraBitmap, sourceImageWidth, sourceImageHeight);
        } else {
        	returnBitmap=bitmapMatriz;
        }
		
        return returnBitmap;
	}
	
	
	
}
