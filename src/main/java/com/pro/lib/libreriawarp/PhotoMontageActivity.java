package com.pro.lib.libreriawarp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.b.a.a.bm;
import com.pro.lib.libreriagraficos.LibreriaEfectosGraficos;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi")
public class PhotoMontageActivity extends LibreriaEfectosGraficos implements View.OnTouchListener {
    public FrameLayout cameraPreview;
    public CameraPreview cameraPreview2;
    public static SharedPreferences prefs;
    public AlertDialog dialogOne;
    public static int galleryRequestMode = 0;
    public static int galleryTargetValue = 0;
    public static int galleryPickMode = 0;
    public static int accessCount = 0;
    public static int accessThreshold = 0;
    public static int accessSeen = 0;

    Matrix activeMatrixA;
    Matrix activeMatrixB;
    Matrix activeMatrixC;
    Matrix backupMatrixA;
    Matrix backupMatrixB;
    Matrix backupMatrixC;
    Matrix transformMatrix1;
    Matrix transformMatrix2;
    Matrix transformMatrix3;
    Matrix transformMatrix4;
    Matrix transformMatrix5;
    Matrix transformMatrix6;
    Matrix transformMatrix7;
    Matrix transformMatrix8;
    Matrix transformMatrix9;
    Matrix transformMatrix10;
    Matrix transformMatrix11;
    Matrix transformMatrix12;
    Matrix transformMatrix13;
    Matrix transformMatrix14;
    Matrix transformMatrix15;
    Matrix transformMatrix16;
    Matrix transformMatrix17;
    Matrix transformMatrix18;
    Matrix transformMatrix19;
    Matrix transformMatrix20;
    Matrix transformMatrix21;
    Uri photoUri;

    public Integer[] frameBackgrounds =
    { DrawableResources.fondo_imagen_transparente };
    int frameGroup = 0;
    int frameIndex = 0;
    int[] elementFlags = new int[7];
    int maxStickers = 5;
    int fullLimit = 10;
    public boolean stateFlag = false;
    public boolean optionFlag = false;
    public int frameCounter = 0;
    public int shortIdleLimit = 60;
    public int longIdleLimit = 5 * 30;
    public boolean useLongInterval = false;
    public boolean enabled = true;
    private int activePointer = -1;
    public int imageCount = 1;
    public Camera camera = null;
    public bm analytics;
    public boolean analyticsDisabled = false;
    public int maxLayers = 10;
    public int retryCount = 0;
    public boolean cameraActive = false;
    public boolean cameraSwitched = false;
    public boolean activeFlag = true;
    public AlertDialog clipartDialog;

    public final int modeNone = 0;
    public final int modeFour = 4;
    public int primaryState = 0;
    public int secondaryState = 0;
    public String savedImagePath = "";
    public int currentMode = modeNone;
    public int captureMode = 1;
    float startRotation = 0f;
    float[] lastValues = null;
    float currentRotation = 0f;
    int dragState = 0;
    PointF downPoint = new PointF();
    PointF currentMidPoint = new PointF();
    @SuppressLint("FloatMath")
    private float angleBetween(MotionEvent event){
		// Needs two pointers; with one, the index 1 lookup fails and 0 is returned.
		float theta = 0f;
		try { double dx = event.getX(0) - event.getX(1);
			    double dy = event.getY(0) - event.getY(1);
			    double radians = Math.atan2(dy, dx);
			    // Degrees in the range -180 to 180, measured from pointer 1 to pointer 0.
			    theta = (float)Math.toDegrees(radians);
		} catch (Throwable e) {
			logError("FloatMath");
		}
		return theta;
	}
    float currentScale = 1.0f;
    public int photoCount = 0;
    public int offsetY = 0;
    public final int cornerInset = 2;
    public final int cornerStep = 6;
    public final int cornerMax = 12;
    public boolean finalOkPressed = true;
    public int clipartRes1 = 0;
    public int clipartRes2 = 0;
    public int clipartRes3 = 0;
    public int clipartRes4 = 0;
    public int clipartRes5 = 0;
    public int clipartRes6 = 0;
    public int clipartRes7 = 0;
    public int clipartRes8 = 0;
    public int counter1 = 0;
    public int counter2 = 0;
    public int counter3 = 0;

    public int counter4 = 0;
    public int counter5 = 0;
	public int counter6 = 0;
    public int counter7 = 0;
    public int counter8 = 0;
	public int counter9 = 0;
    public int counter10 = 0;
	public int counter11 = 0;

    private Camera.PictureCallback pictureCallback = new PictureTakenCallback(this);
	private float spacing(MotionEvent event) {
    	// Returns 0 when fewer than two pointers are down.
    	float theta = 0f;
    	try { float x = event.getX(0) - event.getX(1);
    		float y = event.getY(0) - event.getY(1);
    		theta = FloatMath.sqrt(x * x + y * y);
		} catch (Throwable e) { 
			logError("spacing"); 
		}    	   
		return theta;
	
	}
    public void fixScale() {
		try { float[] values = new float[9];
			activeMatrixA.getValues(values);
			float[] values2 = new float[9];
			activeMatrixB.getValues(values2);
			// If either scale entry passes 5, both are set to 5, so a stretched matrix becomes
			// uniform at the cap; translation entries are kept.
			if (values[0] > 5f || values[4] > 5f) {
				values[0] = 5;
				values[4] = 5;
			}
			activeMatrixA.setValues(values);
			// activeMatrixC receives a copy of the clamped matrix, so both stay equal after every
			// call.
			activeMatrixC.set(activeMatrixA);
		} catch (Throwable e){ logError("fixing"); }
	}

    public Bitmap currentBitmap = null;

    public boolean bitmapFlag = false;
    public Bitmap extraBitmap = null;
    
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image  
        int height = options.outHeight; 
        int width = options.outWidth;
        int inSampleSize = 1;

        // Images already within both limits decode at full size, with inSampleSize 1.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            try { 
            	int heightRatio = Math.round((float) height / (float) reqHeight);
                int widthRatio = Math.round((float) width / (float) reqWidth);

                // Choose the smallest ratio as inSampleSize value, this will guarantee
                // a final image with both dimensions larger than or equal to the
                // requested height and width.
                inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
			} catch (Throwable e) {}            
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String data, int maxHSize, int maxVSize) {
    	Bitmap output = null;
		try { final BitmapFactory.Options options = new BitmapFactory.Options();
			// This first pass only fills outWidth and outHeight and returns no pixels.
			options.inJustDecodeBounds = true;
			try {
				BitmapFactory.decodeStream(new FileInputStream(new File(data)), null, options);
			} catch (Throwable e) {}
			// Requested height keeps the source aspect ratio for the requested width
			int ratio = Math.round(Math.round((double) options.outHeight / options.outWidth * maxHSize));
			// maxHSize is passed as the requested width, and the derived value as the requested
			// height.
			int sampleSize = calculateInSampleSize(options, maxHSize, ratio);
			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			decodeOptions.inSampleSize = sampleSize;
			// The second pass reopens the file because the first stream has already been read.
			output = BitmapFactory.decodeStream(new FileInputStream(new File(data)), null, decodeOptions);
		} catch (Throwable e) {}
		// Returns null if the file cannot be read or decoded.
		return output;
    }

	private void midPoint(PointF point, MotionEvent event) {
		try { 
			float x = event.getX(0) + event.getX(1);
	        float y = event.getY(0) + event.getY(1);
	        // On failure the point keeps its previous value.
	        point.set(x / 2, y / 2);
		} catch (Throwable e1) {
			logError("fixing");
		}        
    }

    private boolean hasCameraHardware(Context context) {
        // Reports false when the feature lookup fails.
        boolean output = false;
		try { output = context.getPackageManager().hasSystemFeature("android.hardware.camera");
		} catch (Throwable e) { logError("checkCameraHardware"); }
		return output;
    }

    public void toggleCamera() {
		try { cameraPreview = null;
			cameraPreview = (FrameLayout) findViewById(ViewIds.camera_preview);
			cameraPreview.setDrawingCacheEnabled(false);
		} catch (Throwable e1) {
			logError("metodoBotonActivarCamara 1");
		}

		ImageView im = (ImageView) findViewById(ViewIds.foto_montaje);
		try {
			im.setImageBitmap(null);
		} catch (Throwable e) { logError("metodoBotonActivarCamara 1.5"); }

		try {
			int disponibleX = getWindowManager()
					.getDefaultDisplay().getWidth();
			int disponibleY = getWindowManager()
					.getDefaultDisplay().getHeight();
			// The frame side is the shorter display edge, so the views fit in either orientation.
			int minDisponible = Math.min((disponibleX - 0),
					(disponibleY - 0));
			disponibleX = minDisponible;
			// Height is side / 0.75, a 3:4 portrait box; a 720 side gives 960.
			int sizePic = Math
					.round(Math.round(disponibleX / .75));
			im.getLayoutParams().width = disponibleX;
			im.getLayoutParams().height = sizePic;
			cameraPreview.getLayoutParams().width = disponibleX;
			cameraPreview.getLayoutParams().height = sizePic;
		} catch (Throwable e) {
			logError("metodoBotonActivarCamara 1.5");
			// The fallback keeps the same 3:4 ratio as the computed size.
			im.getLayoutParams().width = 480;
			im.getLayoutParams().height = 640;
			cameraPreview.getLayoutParams().width = 480;
			cameraPreview.getLayoutParams().height = 640;
		}
		try {
			if (cameraActive) {

				setPhotoButtonsState(0);
				releaseCamera();
				cameraActive = false;
			} else {

				if(hasCameraHardware(getBaseContext())){
			    	// Any camera still held is released before the photo buttons are enabled.
			    	releaseCamera();

	                setPhotoButtonsState(1);}
				else { 
					Toast.makeText(this, "Camara noo available", Toast.LENGTH_SHORT).show(); 			    	
				}
	        
				// cameraActive turns true even when no camera hardware is reported.
				cameraActive = true;
			}
		} catch (Throwable e) {
			logError("metodoBotonActivarCamara 2");
		}

	}

    public void onButtonPressed() {
    	try {
    		frameCounter++;
    		// Every 60 presses with the short interval, or every 150 with the long one, the
    		// counter resets and the vote dialog opens.
    		if(frameCounter>shortIdleLimit&&!useLongInterval){
    			frameCounter = 0;
    			showVoteDialog();  
    		}else if(frameCounter>longIdleLimit){
    			frameCounter = 0;
    			showVoteDialog();
    		}else{
    			// In modeFour with the short interval the dialog opens on every press, and the
    			// counter is not reset.
    			if(currentMode==modeFour&&!useLongInterval){
    				showVoteDialog();
    			}
    		}
    		} catch (Throwable e) {
    			logError("metodoBotonPulsado");
    		}
    }

    private File getOutputMediaFile(int type) {
    	File mediaFile = null;
    	try{
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getString(StringResources.carpeta_fotos).toString());
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        
        // The name is precise to the second, so two saves within one second share a path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".png");
            savedImagePath = mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".png";
            Toast.makeText(this, "Saved: " + savedImagePath, Toast.LENGTH_SHORT).show();
        }
		} catch (Throwable e) {
    		logError("combineImages");
    	}
        // Null when the folder cannot be created or type is not 1; savedImagePath changes only for
        // type 1.
        return mediaFile;
    }
    public void onTeardown() {}
    public void onSetup() {}
    public void saveComposition() {
		try { 
			File pictureFile = getOutputMediaFile(1);
			// A null file skips the save, leaving the shown image unchanged.
			if (pictureFile != null) {
			    FileOutputStream fos = new FileOutputStream(pictureFile);
			    cameraPreview.setDrawingCacheEnabled(true);
			    cameraPreview.buildDrawingCache();
			    Bitmap bitmap = cameraPreview.getDrawingCache();
			    ByteArrayOutputStream baos = new ByteArrayOutputStream(
			            bitmap.getWidth() * bitmap.getHeight());
			    // PNG is lossless, so the quality value 50 has no effect on the output.
			    bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
			    fos.write(baos.toByteArray());
			    fos.close();
			    ImageView imagenFotoMontaje = (ImageView) findViewById(ViewIds.foto_montaje);
			    imagenFotoMontaje.setImageBitmap(null);
			    imagenFotoMontaje.setImageBitmap(bitmap);
			    setAutoRotate(true);
			}
		} catch (Throwable e) {
			logError("metodoComposicionSinFotoGlobal");
		}
    }
    public void bringFrameToFront() {
    	try { ImageView im = (ImageView) findViewById(ViewIds.foto_montaje_color_fondo);
			im.bringToFront();
		} catch (Throwable e) {
			logError("metodoPonerMarcoFront");
		}
    }

    private File getTempImageFile() {
    	File holder = null;
    	// Every call reuses the same file name, so a later capture replaces the earlier one.
    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            holder = new File(Environment.getExternalStorageDirectory(),
                    "temporary_holder.jpg");
            try {   
                holder.createNewFile();
            } catch (Throwable e) {}
        }
		// Null when external storage is not mounted.
		return holder;
	}

    private Uri getOutputMediaFileUri() {
         return Uri.fromFile(getTempImageFile());
    }

    private void releaseCamera() {
		try { if (camera != null) {
				// The preview is stopped and its callback cleared before the camera is released.
				camera.stopPreview();
				camera.setPreviewCallback(null);
				camera.release();
				camera = null;
			}
			// The preview view is removed even when no camera was held.
			try { if(cameraPreview!=null&&cameraPreview2!=null){
					cameraPreview.removeView(cameraPreview2);
				}
			} catch (Throwable e) {
				logError("releaseCamera 1");
			}
		} catch (Throwable e) {
			logError("releaseCamera 2");
		}
    }

    @SuppressLint("FloatMath")
    private void dumpEvent(MotionEvent event) {
		try { 
			String names[] = { "DOWN" , "UP" , "MOVE" , "CANCEL" , "OUTSIDE" , "POINTER_DOWN" , "POINTER_UP" , "7?" , "8?" , "9?" };
	        StringBuilder sb = new StringBuilder();
	        int action = event.getAction();
	        int actionCode = action & MotionEvent.ACTION_MASK;
	        sb.append("event ACTION_" ).append(names[actionCode]);
	        if (actionCode == MotionEvent.ACTION_POINTER_DOWN
	                || actionCode == MotionEvent.ACTION_POINTER_UP) {
	            sb.append("(pid " ).append(action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
	            sb.append(")" );
	        }
	        sb.append("[" );
	        for (int i = 0; i < event.getPointerCount(); i++) {
	            sb.append("#" ).append(i);
	            sb.append("(pid " ).append(event.getPointerId(i));
	            sb.append(")=" ).append((int) event.getX(i));
	            sb.append("," ).append((int) event.getY(i));
	            if (i + 1 < event.getPointerCount())
	                sb.append(";" );
	        }
	        sb.append("]" );
		} catch (Throwable e) {
			logError("dumpEvent");
		}
    }
    public void updateAccessCount() {
    	try { 
			// Only the first call in a process can count, because accessCount is static and
			// nonzero afterwards.
			if (accessCount == 0 && accessThreshold > 4) {
				accessCount = accessCount + 1;	
				prefs = getSharedPreferences("preferencias", Context.MODE_PRIVATE);
					String numeroAccesos = "";
					numeroAccesos = prefs.getString("numero_accesos", "");
					try {
						// If the stored text is not a number, the count stays 1 and overwrites the
						// stored value.
						if (numeroAccesos.trim().length() > 0)
							accessCount = Integer.parseInt(numeroAccesos)+accessCount;
					} catch (Throwable e) { logError("metodoActualizarNumeroAccesos"); }
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("numero_accesos", "" + (accessCount));
					editor.commit();
				// The dialog opens only on the 2nd, 6th and 12th recorded access.
				if (accessCount == 2 || accessCount == 6 || accessCount == 12) { 
					
					showVoteDialog();
					}
			} 
		} catch (Throwable e) {
			logError("metodoActualizarNumeroAccesos");
		}
    }

    public Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth, int newHeight) {
            //get the original width and height
            int width = bitmapToScale.getWidth();
            int height = bitmapToScale.getHeight();
            // create a matrix for the manipulation
            Matrix matrix = new Matrix();
            // resize the bit map
            matrix.postScale((float)newWidth / (float) width, (float)newHeight / (float)height);
            // recreate the new Bitmap
            return Bitmap.createBitmap(bitmapToScale, 0, 0, width, height, matrix, false);
   }
}
