/*
 * Runs a photo montage screen: the user picks or takes up to seven images, each shown in its own
 * stacked slot view with a 30x30 thumbnail. Slots after the first are placed by drag, pinch and
 * twist, and swipes made while slot 1 is selected start a warp task. photoCount and selectedSlot
 * drive everything: addPhoto fills the next slot, onTouch routes gestures either to
 * onLayerTransformTouch or to the warp path, and saveSlotMatrices copies the shared active
 * matrices into the selected slot's own triple so that metodoPonerAlFrenteN can restore them.
 * Deleting a slot shifts later bitmaps and triples down and replays each moved slot through
 * onTouch with a synthetic ACTION_UP. Picker, camera, text, sticker and effect screens are
 * launched with request codes, onActivityResult decodes, scales and passes their results to
 * addPhoto, and metodoBotonFinalOk snapshots the preview layout into one bitmap.
 */
package com.pro.lib.libreriawarp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import com.a.a.a.g;
import com.a.a.a.h;
import com.google.b.a.a.bm;
import com.pro.lib.libreriagraficos.LibreriaEfectosGraficos;
import com.pro.lib.libreriagraficos.renovado.LibreriaEfectosGraficosRenovado;
import com.pro.lib.libreriatexto.MainLibreriaTexto;
import com.pro.lib.ligreriagaleriafolderpicasso.MainLibreriaGaleriaFolderPicasso;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi")
public class PhotoMontageActivity extends LibreriaEfectosGraficos implements View.OnTouchListener {
    /**
     * Layout from which releaseCamera removes cameraPreviewView. saveComposition and
     * metodoBotonFinalOk copy its drawing cache into the bitmap that becomes the finished picture.
     */
    public FrameLayout cameraPreview;
    public CameraPreview cameraPreviewView;
    /**
     * Static, so it is shared by every instance and outlives a single activity within the process.
     * updateAccessCount fills it the first time its gate opens.
     */
    public static SharedPreferences prefs;
    public AlertDialog dialogOne;
    /**
     * Static launch bookkeeping, set just before MainGaleria starts: the request code, the clipart
     * count handed over and the family number. Being static, these keep their last values from one
     * launch to the next, and across activity instances.
     */
    public static int galleryRequestCode = 0;
    public static int galleryImageCount = 0;
    public static int galleryFamily = 0;
    /**
     * accessCount stays 0 until updateAccessCount runs once, and from then on holds the persisted
     * total. addedItemCount counts the frames and stickers added, and that first run needs it to
     * be above 4.
     */
    public static int accessCount = 0;
    public static int addedItemCount = 0;
    public static int accessSeen = 0;

    /**
     * Working transform shared by every slot. A is the matrix being edited, B is the snapshot
     * taken at ACTION_DOWN or POINTER_DOWN that each move starts from, and C is the copy of A
     * after fixScale that ends up on the view. They hold whichever slot is selected, and
     * saveSlotMatrices and metodoPonerAlFrenteN copy them to and from that slot's own triple.
     */
    Matrix activeMatrixA;
    Matrix activeMatrixB;
    Matrix activeMatrixC;
    /**
     * Non-null only while metodoBotonBorrarImagen replays slots. They hold the triple that the
     * active matrices are restored to when the shift ends.
     */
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
    /**
     * Content URI that metodoBotonCargarFotoIntent inserts as the camera's output target. The
     * TAKE_PHOTO case in onActivityResult reads the picture back from it.
     */
    Uri photoUri;

    /**
     * metodoBotonStart sets entry 0 as the background of foto_montaje when a new montage begins.
     */
    public Integer[] frameBackgrounds =
    { R.drawable.fondo_imagen_transparente };
    /**
     * Parts of the drawable name built for request code 8, as
     * montaje_<frameGroup>_<frameIndex>_<resultCode>. Both start at 0.
     */
    int frameGroup = 0;
    int frameIndex = 0;
    /**
     * One priority per element. The seven slots match the seven image buttons and montage views.
     * metodoBotonStart resets every entry to 0.
     * One entry per added photo, indexed by photoCount - 1. Stickers get stickerPriority and text
     * overlays get textPriority. A count outside 1..7 throws, and that lands in the caller's catch.
     * One entry per slot, where index = slot number - 1. It is compared with stickerPriority and
     * textPriority in bringCollageToFront.
     */
    int[] slotPriorities = new int[7];
    /**
     * Markers stored in slotPriorities. bringCollageToFront raises sticker slots first and text
     * slots after them, so text ends up above stickers. Any other value, such as the 0 written by
     * metodoBotonStart, leaves a slot out of both passes.
     */
    int stickerPriority = 5;
    int textPriority = 10;
    public boolean stateFlag = false;
    public boolean optionFlag = false;
    /**
     * Counts presses of the previous and next background buttons through onButtonPressed. It is
     * reset to 0 each time the threshold opens the vote dialog, and by onReset.
     */
    public int pressCounter = 0;
    /**
     * Press thresholds for the vote dialog. shortVoteInterval (60) applies while useLongInterval
     * is false, and longVoteInterval (5 * 30 = 150) applies otherwise.
     */
    public int shortVoteInterval = 60;
    public int longVoteInterval = 5 * 30;
    public boolean useLongInterval = false;
    /**
     * setupViews sets this from hasPhotosInFolder and passes it to setAutoRotate.
     */
    public boolean hasSavedPhotos = true;
    private int backgroundIndex = 0;
    /**
     * Number of background images that nextBackground cycles through. With the default of 1, the
     * index clamping keeps backgroundIndex at 0.
     */
    public int imageCount = 1;
    /**
     * The held camera, or null. releaseCamera stops and releases it and then sets it back to null.
     */
    public Camera camera = null;
    public bm analytics;
    /**
     * If this is set before onCreate reaches initAnalytics, analytics stays null and every
     * trackEvent call throws inside its own try.
     */
    public boolean analyticsDisabled = false;
    public int maxLayers = 10;
    public int retryCount = 0;
    /**
     * toggleCamera flips cameraActive, and setPhotoButtonsState sets it: true for mode 1, false
     * for modes 0 and 2. onPause releases the camera only while it is true.
     */
    public boolean cameraActive = false;
    public boolean cameraSwitched = false;
    public boolean activeFlag = true;
    /**
     * Dialog shown by metodoBotonEleccionClipArt. Each metodoBotonCargarclipart_N handler cancels
     * it before opening the gallery.
     */
    public AlertDialog clipartDialog;

    /**
     * When currentMode equals modeFour and the short interval is in use, onButtonPressed opens the
     * vote dialog on every press, not only at the threshold.
     */
    public final int modeNone = 0;
    public final int modeFour = 4;
    public int primaryState = 0;
    public int secondaryState = 0;
    /**
     * Full path of the last PNG name made by getOutputMediaFile. The image share builds a file URI
     * from it.
     */
    public String savedImagePath = "";
    public int currentMode = modeNone;
    /**
     * Set to 1 when the home screen chose the camera (result 5) and to 2 when it chose the picker
     * (result 6).
     */
    public int captureMode = 1;
    /**
     * Pinch-rotate state. startRotation is the two-finger angle at POINTER_DOWN,
     * startPointerCoords holds x0, x1, y0 and y1 at that moment, and currentRotation is the angle
     * of the latest move.
     */
    float startRotation = 0f;
    float[] startPointerCoords = null;
    float currentRotation = 0f;
    /**
     * Holds NONE, DRAG or ZOOM. downPoint is the first finger's position at ACTION_DOWN, and
     * currentMidPoint is the pivot used for pinch scaling.
     */
    int dragState = 0;
    PointF downPoint = new PointF();
    PointF currentMidPoint = new PointF();
    /**
     * Angle in degrees of the vector from pointer 1 to pointer 0. It comes from atan2, so it lies
     * between -180 and 180; a difference of (10,10) gives 45. With a single pointer, getX(1)
     * throws and 0 is returned.
     */
    @SuppressLint("FloatMath")
    private float angleBetween(MotionEvent event){
		float theta = 0f;
		try { double dx = event.getX(0) - event.getX(1);
			    double dy = event.getY(0) - event.getY(1);
			    double radians = Math.atan2(dy, dx);
			    theta = (float)Math.toDegrees(radians);
		} catch (Throwable e) {
			logError("FloatMath");
		}
		return theta;
	}
    /**
     * Finger distance at POINTER_DOWN. Each pinch move scales by the current distance divided by
     * this value, and ZOOM is entered only when the distance exceeds 5.
     */
    float startSpacing = 1.0f;
    /**
     * Number of photos added. It drives the slot, thumbnail and choice button states, with 7 as
     * the last filled slot.
     * The delete handler drops it by one through clearSlotImages, then switches on photoCount + 1
     * for the shift and on photoCount itself for the final calls.
     */
    public int photoCount = 0;
    /**
     * 1-based slot that selectImageButton marks in the thumbnail bar. It decides which triple
     * saveSlotMatrices writes and which touch path onTouch takes.
     */
    public int selectedSlot = 0;
    public final int cornerInset = 2;
    public final int cornerStep = 6;
    public final int cornerMax = 12;
    /**
     * True while the final OK button shows its OK image. bringSlotToFront clears it when a slot
     * below the top one is raised, and metodoBotonFinalOk flattens the montage only while it is
     * true.
     */
    public boolean finalOkPressed = true;
    /**
     * Clipart counts per family, passed on as galleryImageCount. All start at 0, and
     * setClipartImageCounts replaces all eight in one call.
     */
    public int clipartImageCount1 = 0;
    public int clipartImageCount2 = 0;
    public int clipartImageCount3 = 0;
    public int clipartImageCount4 = 0;
    public int clipartImageCount5 = 0;
    public int clipartImageCount6 = 0;
    public int clipartImageCount7 = 0;
    public int clipartImageCount8 = 0;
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

    /**
     * Both shutter handlers pass this as the JPEG callback of camera.takePicture. It is built with
     * this activity.
     */
    private Camera.PictureCallback pictureCallback = new PictureTakenCallback(this);
	/**
	 * Straight-line distance between the first two pointers, so (0,0) and (30,40) give 50. With a
	 * single pointer the lookup throws and 0 is returned.
	 */
	private float spacing(MotionEvent event) {
    	float distance = 0f;
    	try { float x = event.getX(0) - event.getX(1);
    		float y = event.getY(0) - event.getY(1);
    		distance = (float) Math.sqrt(x * x + y * y);
		} catch (Throwable e) { 
			logError("spacing"); 
		}    	   
		return distance;
	
	}
    /**
     * Caps the x and y scale entries of activeMatrixA. If either one exceeds 5, both are set to 5,
     * so scales of 6 and 3 become 5 and 5. The result is written back into activeMatrixA and
     * copied into activeMatrixC, which onLayerTransformTouch applies last.
     */
    public void fixScale() {
		try { float[] values = new float[9];
			activeMatrixA.getValues(values);
			float[] values2 = new float[9];
			activeMatrixB.getValues(values2);
			// Either axis above 5 forces both axes to 5, which also turns an uneven scale into a
			// uniform one.
			if (values[0] > 5f || values[4] > 5f) {
				values[0] = 5;
				values[4] = 5;
			}
			activeMatrixA.setValues(values);
			// activeMatrixC receives the capped copy, which the view shows and saveSlotMatrices
			// stores.
			activeMatrixC.set(activeMatrixA);
		} catch (Throwable e){ logError("fixing"); }
	}

    /**
     * Bitmap that the save, share, mirror and effects actions work on. When it is null, save and
     * effects first take the bitmap shown in foto_montaje.
     */
    public Bitmap currentBitmap = null;

    public boolean bitmapFlag = false;
    /**
     * Half-size working copy that warpBitmap deforms stroke after stroke. hasWarpedBitmap tells
     * warpBitmap whether to continue from this copy or start over from the bitmap passed in. In
     * this file only metodoBotonHome clears that flag, and it also drops this bitmap.
     */
    public Bitmap warpedBitmap = null;
    
    /**
     * Returns the decode divisor: the smaller of the rounded height ratio and width ratio, or 1
     * when the source already fits. For a 4000x3000 source and a 1000x750 request both ratios are
     * 4, so 4 is returned and the decode comes out at 1000x750.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image  
        int height = options.outHeight; 
        int width = options.outWidth;
        int inSampleSize = 1;

        // The ratios are computed only when at least one side exceeds its request; otherwise the
        // divisor stays 1.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            try { 
            	// A request of 0 makes the float division infinite, and Math.round of infinity
            	// gives Integer.MAX_VALUE, so the other ratio is chosen.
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

    /**
     * Decodes a file at reduced resolution in two passes. A bounds-only decode reads the size, the
     * target box is fitted inside maxHSize by maxVSize with the aspect ratio kept, and the second
     * decode samples by calculateInSampleSize. For a 4000x3000 file and 481x361, reqWidth is 481
     * and reqHeight 361, both ratios round to 8, and the result is 500x375. Any failure returns
     * null.
     */
    public static Bitmap decodeSampledBitmap(String filePath, int maxHSize, int maxVSize) {
    	Bitmap output = null;
		try { final BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds set, only outWidth and outHeight are filled, and no pixel
			// memory is allocated.
			options.inJustDecodeBounds = true;
			try (FileInputStream boundsStream = new FileInputStream(new File(filePath))) {
				BitmapFactory.decodeStream(boundsStream, null, options);
			} catch (Throwable e) {}
			// The requested width is narrowed when the source aspect ratio would take its height
			// past maxVSize.
			int reqWidth = Math.min(maxHSize, Math.round(Math.round((double) options.outWidth / options.outHeight * maxVSize)));
			// Requested height keeps the source aspect ratio for the requested width
			int reqHeight = Math.round(Math.round((double) options.outHeight / options.outWidth * reqWidth));
			// reqWidth is passed as the requested width, and the derived value as the requested
			// height.
			int sampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
			// A fresh Options object is used so that inJustDecodeBounds is false for the real
			// decode.
			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			decodeOptions.inSampleSize = sampleSize;
			// The file is opened again because the first stream was consumed and closed by the
			// bounds pass.
			try (FileInputStream pixelStream = new FileInputStream(new File(filePath))) {
				output = BitmapFactory.decodeStream(pixelStream, null, decodeOptions);
			}
		} catch (Throwable e) {}
		return output;
    }

	/**
	 * Writes the average of the first two pointers into point, so (100,200) and (300,400) give
	 * (200,300). The caller's PointF is reused instead of allocating a new one for each event.
	 */
	private void midPoint(PointF point, MotionEvent event) {
		try { 
			float x = event.getX(0) + event.getX(1);
	        float y = event.getY(0) + event.getY(1);
	        point.set(x / 2, y / 2);
		} catch (Throwable e1) {
			logError("fixing");
		}        
    }

    /**
     * True when the package manager reports the camera feature, and false when it does not or when
     * the query throws.
     */
    private boolean hasCameraHardware(Context context) {
        boolean output = false;
		try { output = context.getPackageManager().hasSystemFeature("android.hardware.camera");
		} catch (Throwable e) { logError("checkCameraHardware"); }
		return output;
    }

    /**
     * Sizes foto_montaje and the preview container to a 3:4 box, then flips camera mode. When the
     * camera is active, it hides the editing buttons, releases the camera and clears cameraActive.
     * Otherwise it releases any held camera and, if camera hardware exists, shows the editing
     * buttons. foto_montaje's bitmap is cleared before either branch.
     */
    public void toggleCamera() {
		try {
			cameraPreview = (FrameLayout) findViewById(R.id.camera_preview);
			cameraPreview.setDrawingCacheEnabled(false);
		} catch (Throwable e1) {
			logError("metodoBotonActivarCamara 1");
		}

		ImageView montageImageView = (ImageView) findViewById(R.id.foto_montaje);
		try {
			montageImageView.setImageBitmap(null);
		} catch (Throwable e) { logError("metodoBotonActivarCamara 1.5"); }

		try {
			int disponibleX = getWindowManager()
					.getDefaultDisplay().getWidth();
			int disponibleY = getWindowManager()
					.getDefaultDisplay().getHeight();
			// The box is based on the shorter display side so it fits in either orientation:
			// 1080x1920 gives 1080 wide and 1080 / 0.75 = 1440 tall.
			disponibleX = Math.min(disponibleX, disponibleY);
			int sizePic = Math
					.round(Math.round(disponibleX / .75));
			montageImageView.getLayoutParams().width = disponibleX;
			montageImageView.getLayoutParams().height = sizePic;
			cameraPreview.getLayoutParams().width = disponibleX;
			cameraPreview.getLayoutParams().height = sizePic;
		} catch (Throwable e) {
			logError("metodoBotonActivarCamara 1.5");
			montageImageView.getLayoutParams().width = 480;
			montageImageView.getLayoutParams().height = 640;
			cameraPreview.getLayoutParams().width = 480;
			cameraPreview.getLayoutParams().height = 640;
		}
		try {
			// cameraActive decides which way the toggle goes.
			if (cameraActive) {

				setPhotoButtonsState(0);
				releaseCamera();
				cameraActive = false;
			} else {

				// releaseCamera runs before the editing buttons appear, so no earlier camera stays
				// held. setPhotoButtonsState(1) already sets cameraActive, and the assignment
				// after this block sets it to true even when no camera exists.
				if(hasCameraHardware(getBaseContext())){
			    	releaseCamera();

	                setPhotoButtonsState(1);}
				else { 
					Toast.makeText(this, "Camara noo available", Toast.LENGTH_SHORT).show(); 			    	
				}
	        
				cameraActive = true;
			}
		} catch (Throwable e) {
			logError("metodoBotonActivarCamara 2");
		}

	}

    /**
     * Counts one press and decides whether to show the vote dialog. With the short interval, the
     * 60th press shows it and resets the count; with useLongInterval set, the 150th press does. In
     * modeFour with the short interval, the presses in between show it as well.
     */
    public void onButtonPressed() {
    	try {
    		pressCounter++;
    		if(pressCounter>=shortVoteInterval&&!useLongInterval){
    			pressCounter = 0;
    			showVoteDialog();  
    		}else if(pressCounter>=longVoteInterval){
    			pressCounter = 0;
    			showVoteDialog();
    		}else{
    			if(currentMode==modeFour&&!useLongInterval){
    				showVoteDialog();
    			}
    		}
    		} catch (Throwable e) {
    			logError("metodoBotonPulsado");
    		}
    }

    /**
     * Creates the app folder under the public Pictures directory if it is missing. For type 1 it
     * returns an IMG_<timestamp>.png File in that folder; any other type returns null, and so does
     * a folder that cannot be created. Only the File object is made here, not the file on disk.
     * The timestamp has one-second resolution, so two saves within the same second get the same
     * name.
     */
    private File getOutputMediaFile(int type) {
    	File mediaFile = null;
    	try{
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getString(StringResources.carpeta_fotos));
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".png");
            savedImagePath = mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".png";
            Toast.makeText(this, "Saved: " + savedImagePath, Toast.LENGTH_SHORT).show();
        }
		} catch (Throwable e) {
    		logError("combineImages");
    	}
        return mediaFile;
    }
    public void onTeardown() {}
    public void onSetup() {}
    /**
     * Saves what cameraPreview currently draws as a PNG. It takes the view's drawing cache, copies
     * it to a mutable ARGB_8888 bitmap, compresses that into memory, writes the bytes to the file
     * from getOutputMediaFile, and then shows the copy in foto_montaje. Nothing is written when no
     * file could be made.
     */
    public void saveComposition() {
		try { 
			File pictureFile = getOutputMediaFile(1);
			if (pictureFile != null) {
			    cameraPreview.setDrawingCacheEnabled(true);
			    cameraPreview.buildDrawingCache();
			    // The cache bitmap belongs to the view and can be rebuilt or freed by it, so a
			    // separate copy is kept.
			    Bitmap bitmap = cameraPreview.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
			    ByteArrayOutputStream baos = new ByteArrayOutputStream(
			            bitmap.getWidth() * bitmap.getHeight());
			    // PNG is lossless, so the quality argument of 50 does not change the output.
			    bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
			    try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
			        fos.write(baos.toByteArray());
			    }
			    ImageView imagenFotoMontaje = (ImageView) findViewById(R.id.foto_montaje);
			    imagenFotoMontaje.setImageBitmap(null);
			    imagenFotoMontaje.setImageBitmap(bitmap);
			    setAutoRotate(true);
			}
		} catch (Throwable e) {
			logError("metodoComposicionSinFotoGlobal");
		}
    }
    /**
     * Raises foto_montaje_color_fondo, the view whose background holds the chosen frame, above its
     * siblings.
     */
    public void bringFrameToFront() {
    	try { ImageView im = (ImageView) findViewById(R.id.foto_montaje_color_fondo);
			im.bringToFront();
		} catch (Throwable e) {
			logError("metodoPonerMarcoFront");
		}
    }

    /**
     * Returns temporary_holder.jpg in the external storage root, creating the file if it is
     * missing, or returns null when external storage is not mounted. A failed createNewFile is
     * ignored, and the File is still returned.
     */
    private File getTempImageFile() {
    	File holder = null;
    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            holder = new File(Environment.getExternalStorageDirectory(),
                    "temporary_holder.jpg");
            try {   
                holder.createNewFile();
            } catch (Throwable e) {}
        }
		return holder;
	}

    /**
     * Uri.fromFile throws on a null file, so with storage unmounted this call throws, and the crop
     * request's catch handles it.
     */
    private Uri getTempImageUri() {
         return Uri.fromFile(getTempImageFile());
    }

    /**
     * Stops the preview, detaches the preview callback and releases the camera, in that order,
     * then sets camera to null so a second call leaves the camera alone. The preview view is
     * removed from its container whether or not a camera was held.
     */
    private void releaseCamera() {
		try { if (camera != null) {
				camera.stopPreview();
				camera.setPreviewCallback(null);
				camera.release();
				camera = null;
			}
			// Removal needs both the container and the preview view; if either one is null, this
			// step is skipped.
			try { if(cameraPreview!=null&&cameraPreviewView!=null){
					cameraPreview.removeView(cameraPreviewView);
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
    /**
     * Bumps a stored launch counter once per process. It runs only while the static accessCount is
     * still 0 and more than four items have been added. The stored string is parsed and 1 is
     * added, the sum is written back, and totals of 2, 6 or 12 open the vote dialog. A stored "5"
     * becomes 6 and shows the dialog; an empty or unparsable value counts as 0, so 1 is stored.
     */
    public void updateAccessCount() {
    	try { 
			if (accessCount == 0 && addedItemCount > 4) {
				accessCount = accessCount + 1;	
				prefs = getSharedPreferences("preferencias", Context.MODE_PRIVATE);
					String numeroAccesos = prefs.getString("numero_accesos", "");
					try {
						if (numeroAccesos.trim().length() > 0)
							accessCount = Integer.parseInt(numeroAccesos)+accessCount;
					} catch (Throwable e) { logError("metodoActualizarNumeroAccesos"); }
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("numero_accesos", "" + (accessCount));
					// commit writes synchronously and returns once the value is stored.
					editor.commit();
				if (accessCount == 2 || accessCount == 6 || accessCount == 12) { 
					
					showVoteDialog();
					}
			} 
		} catch (Throwable e) {
			logError("metodoActualizarNumeroAccesos");
		}
    }

    /**
     * Resizes to exactly newWidth by newHeight through a scale matrix on createBitmap, with
     * filtering off. Going from 800x600 to 400x300 uses factors of 0.5 and 0.5. When the two
     * factors differ, the aspect ratio changes.
     */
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

	/**
	 * onVoteAccepted sets this once the store page has been opened.
	 */
	public boolean hasVoted=false;
    /*
	 * 	Seccion para control de ejes (rotar, achicar y mover)
	 * */ 
	
	/*
	 * Float flip para controlar como se dibuja el WarpTask
	 * ***/
	public boolean hasWarpedBitmap;
	
	/**
	 * 
	 * seccion API de Warp
	 */
	public int counterX;
	/**
	 * counterX and counterY are only written, through setClipartImageCounts.
	 */
	public int counterY;

	
	/*
	 * metodo de ejecucion de warp
	 * */
	public int warpStartX;
	/**
	 * warpStartX through warpEndY hold the endpoints of the last stroke, in the slot view's touch
	 * coordinates, as stored by startWarpTask.
	 */
	public int warpStartY;
	public int warpEndX;
	public int warpEndY;
	/**
	 * Replaces all eight clipart counts and the two extra counters in one call. The counts are
	 * what the gallery launchers hand over for each family.
	 */
	public void setClipartImageCounts(int clipartImageCount1, int clipartImageCount2, int clipartImageCount3, int clipartImageCount4, int clipartImageCount5, int clipartImageCount6,
			int clipartImageCount7, int clipartImageCount8, int counterX, int counterY) {
		this.clipartImageCount1 = clipartImageCount1;
		this.clipartImageCount2 = clipartImageCount2;
		this.clipartImageCount3 = clipartImageCount3;
		this.clipartImageCount4 = clipartImageCount4;
		this.clipartImageCount5 = clipartImageCount5;
		this.clipartImageCount6 = clipartImageCount6;
		this.clipartImageCount7 = clipartImageCount7;
		this.clipartImageCount8 = clipartImageCount8;
		this.counterX = counterX;
		this.counterY = counterY;
	}
	/**
	 * Records the stroke endpoints in the warp fields, then creates and executes a WarpTask for
	 * this activity. The fields are written before the task is created, so they already hold this
	 * stroke when the task starts.
	 */
	public void startWarpTask(int startX, int startY, int endX, int endY) {
		try{
			this.warpStartX = startX;
			this.warpStartY = startY;
			this.warpEndX = endX;
			this.warpEndY = endY;
			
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
	public void openToppingGallery(int family, int imageCount){
		// Stores the request code, family and image count in the static gallery fields, then opens
		// MainGaleria for a result. The result comes back to onActivityResult as
		// GALERIA_CARRUSEL_ELEMENTOS_1_CODIGO, where the result code is decoded as a drawable and
		// added as a sticker.
		try{
			trackEvent(getString(StringResources.paquete), "Entra a elegir un topping", "", 0); //Analytics
			
			Intent i = new Intent(this, MainGaleria.class); //Creamos un nuevo Intent para ejecutar una nueva Activity 
            galleryRequestCode = GALERIA_CARRUSEL_ELEMENTOS_1_CODIGO; 
            galleryFamily = family;
            galleryImageCount = imageCount;
            startActivityForResult(i, galleryRequestCode); //Lanzamos la nueva Activity
		}catch(Throwable e){
			logError("metodoBotonGaleriaCarruselElemento1");	
		}
	}
	
	/*
	 * Metodos para controlar el Touch
	 * **/
	
	 private static final int NONE = 0; 
	 /**
	  * Values of dragState: no gesture, one-finger drag, and two-finger pinch with rotation.
	  */
	 private static final int DRAG = 1;
	 private static final int ZOOM = 2;
	/**
	 * Makes the view report to this activity's onTouch and starts a fresh identity triple for the
	 * active matrices. FIT_CENTER stays until onLayerTransformTouch switches the view to MATRIX.
	 * addPhoto calls this for every new slot, so each new slot's first stored transform is the
	 * identity.
	 */
	public void enableRotation(ImageView montageImageView) {
		try{
			montageImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			montageImageView.setOnTouchListener(this);
			
			activeMatrixA = new Matrix();
			activeMatrixB = new Matrix();
			activeMatrixC = new Matrix();
		}catch(Throwable e){
			logError("metodoHabilitarOpcionRotar");
		}
	}
	@Override
	public void logError(String errorMessage) {
		
	}
	/**
	 * Forwards the four values to analytics.a. When analytics is null, as with analyticsDisabled
	 * or after exitApplication, the call throws and is caught here.
	 */
	@Override
	public void trackEvent(String category, String action, String label, long value) {
		try{
			analytics.a(category, action, label, value);
		}catch(Throwable e){
			logError("metodoTrackerGA");	
		}
	}
	public void setAutoRotate(boolean val) {
		
	}
	/**
	 * Applies drag, pinch-scale and twist gestures to the active matrices and stores them into the
	 * selected slot. Each move rebuilds activeMatrixA from the snapshot in activeMatrixB, so
	 * changes are measured from the start of the gesture and do not pile up per event. A synthetic
	 * ACTION_UP only clears dragState, so it simply reapplies and stores the current triple.
	 */
	public boolean onLayerTransformTouch(View v, MotionEvent event) {
		boolean returnValue=false;
		try{
			ImageView montageImageView = (ImageView) v;
			// setImageMatrix takes effect only with ScaleType.MATRIX, so the type is switched on
			// every event.
			montageImageView.setScaleType(ImageView.ScaleType.MATRIX);
			float scale;
			dumpEvent(event);
	        switch (event.getAction() & MotionEvent.ACTION_MASK) { 
	            case MotionEvent.ACTION_DOWN: //first finger down only 
	            // B keeps the transform at touch start, and each move adds the finger's offset
	            // from downPoint to it.
	            activeMatrixB.set(activeMatrixA);
	                downPoint.set(event.getX(), event.getY());
	                dragState = DRAG;
	                break; 
	            case MotionEvent.ACTION_POINTER_UP: 
	            	// Lifting one of two fingers ends the gesture. The finger still down does not
	            	// resume dragging until a new ACTION_DOWN.
	            	dragState = NONE; 
	            	break;
	            case MotionEvent.ACTION_UP:
	                dragState = NONE;
	                break; 
	            case MotionEvent.ACTION_POINTER_DOWN: //first and second finger down 
	            	startSpacing = spacing(event);
	                // Fingers closer than 5 px are ignored, which keeps startSpacing, used as a
	                // divisor, away from 0.
	                if (startSpacing > 5f) {
	                	activeMatrixB.set(activeMatrixA);
	                    midPoint(currentMidPoint, event);
	                    dragState = ZOOM;
	                    startPointerCoords=new float[4];
	                    startPointerCoords[0]=event.getX(0);
	    	            startPointerCoords[1]=event.getX(1);
	    	            startPointerCoords[2]=event.getY(0);
	    	            startPointerCoords[3]=event.getY(1);
	    	            startRotation=angleBetween(event);
	                }
	            break; 
	            case MotionEvent.ACTION_MOVE: 
	                if (dragState == DRAG) { //movement of first finger 
	                	activeMatrixA.set(activeMatrixB);
	                    // The translation is the total offset since ACTION_DOWN: a move from
	                    // (100,100) to (130,90) shifts B by (30,-10).
	                    activeMatrixA.postTranslate(event.getX() - downPoint.x, event.getY() - downPoint.y); 
	                } else if (dragState == ZOOM && event.getPointerCount() == 2) {
	                	scale = spacing(event);
	                	activeMatrixA.set(activeMatrixB);
	                    // A spacing of 10 or less skips scaling for this event, but the rotation
	                    // below still applies. Going from a start of 100 px to 150 px gives a
	                    // scale of 1.5 about the midpoint taken at POINTER_DOWN.
	                    if (scale > 10f) {
	                    	activeMatrixA.postScale(scale/startSpacing, scale/startSpacing, currentMidPoint.x, currentMidPoint.y);
	                    }
	                    // startPointerCoords is only set at a two-finger start and is never cleared, so
	                    // rotation needs at least one such start.
	                    if(startPointerCoords!=null){
	                    	 currentRotation=angleBetween(event);
	 	                    float d = currentRotation - startRotation;
	 	                    // The rotation turns by the change in finger angle since POINTER_DOWN
	 	                    // and pivots on the view's centre, not on the finger midpoint.
	 	                    activeMatrixA.postRotate(d, montageImageView.getMeasuredWidth() / 2,montageImageView.getMeasuredHeight() / 2);
	                    }
	                    
	                } 
	                break; } 
	        // The uncapped matrix is set first, and then the capped activeMatrixC replaces it
	        // within the same event.
	        montageImageView.setImageMatrix(activeMatrixA);
	        fixScale();
	        montageImageView.setImageMatrix(activeMatrixC);
	        
	        // Stores the triple into selectedSlot's matrices, which is how metodoPonerAlFrenteN
	        // later restores this slot.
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
        // The toast shows even if the store cannot be opened. The event and hasVoted are only
        // recorded after startActivity returns.
        try
        {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse((new StringBuilder("market://details?id=")).append(getString(StringResources.paquete)).toString()));
            startActivity(intent);
	            
	        trackEvent(getString(StringResources.paquete), "Vota la Aplicación", "", 0);
	            
	       hasVoted=true;
        }catch(Throwable e)
        {
        	logError("aceptarVotar");
        }
	}
	/*
	 * metodo para pintar imagenes de la galeria en modo carrusel
	 * */
	public void nextBackground(Integer step) {
		
		// Steps the background index and shows the matching drawable on foto_montaje. setupViews
		// and bringCollageToFront pass 0 to reapply the current image.
		try{
			ImageView montageImageView = (ImageView) findViewById(R.id.foto_montaje);
			// backgroundIndex starts at 0, so the first step of 0 shows image 0. Wrapping is not
			// modular. Any negative value jumps to the last image and anything past the end jumps
			// to 0. With imageCount 5, a step of -7 from 0 gives 4. A null step throws while
			// unboxing and lands in the catch.
			backgroundIndex+=step;
			
            if(backgroundIndex < 0){
            	backgroundIndex = imageCount-1;
            }
            if(backgroundIndex>imageCount-1){
            	backgroundIndex = 0;
            }
            
            // getMontageImageId maps the index to a drawable named montaje<index>. An unknown name
            // gives id 0.
            montageImageView.setBackgroundResource(getMontageImageId(backgroundIndex));
           
		}catch(Throwable e){
			logError("metodoPintarFoto");
		}
	}
	public void setSaving(boolean val) {
		
	}
	/**
	 * Restarts the vote press count.
	 */
	@Override
	public void onReset() {
		pressCounter=0;
	}
	/**
	 * Empties the hidden montage view and the thumbnail of one slot (1 to 7), or of all seven for
	 * position 8, and lowers photoCount to match. It does not move later slots down;
	 * metodoBotonBorrarImagen does that after calling it.
	 */
	public void clearSlotImages(int position) {
		try{
			ImageView montajeFotoOculto1 = (ImageView) findViewById(R.id.foto_montaje_oculto1);
			ImageView montajeFotoOculto2 = (ImageView) findViewById(R.id.foto_montaje_oculto2);
			ImageView montajeFotoOculto3 = (ImageView) findViewById(R.id.foto_montaje_oculto3);
			ImageView montajeFotoOculto4 = (ImageView) findViewById(R.id.foto_montaje_oculto4);
			ImageView montajeFotoOculto5 = (ImageView) findViewById(R.id.foto_montaje_oculto5);
			ImageView montajeFotoOculto6 = (ImageView) findViewById(R.id.foto_montaje_oculto6);
			ImageView montajeFotoOculto7 = (ImageView) findViewById(R.id.foto_montaje_oculto7);
			
			ImageView botonRueda1 = (ImageView) findViewById(R.id.boton_imagen1_transparente);
			ImageView botonRueda2 = (ImageView) findViewById(R.id.boton_imagen2_transparente);
			ImageView botonRueda3 = (ImageView) findViewById(R.id.boton_imagen3_transparente);
			ImageView botonRueda4 = (ImageView) findViewById(R.id.boton_imagen4_transparente);
			ImageView botonRueda5 = (ImageView) findViewById(R.id.boton_imagen5_transparente);
			ImageView botonRueda6 = (ImageView) findViewById(R.id.boton_imagen6_transparente);
			ImageView botonRueda7 = (ImageView) findViewById(R.id.boton_imagen7_transparente);
			
			
			// Position 8 clears all slots, so photoCount becomes 0. Any other call drops it by one,
			// and it never goes below 0. The button visibility is updated before the images are
			// cleared.
			if (position == 8) {
				photoCount = 0;
			} else if(photoCount>0){
				photoCount-=1;
			}
			updateButtonVisibility();
			
			
			// Positions outside 1 to 8 clear no view, but photoCount has already dropped by one.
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
	/**
	 * INVISIBLE keeps the button's layout space, so the views around it do not shift.
	 */
	public void setHomeButtonVisible(boolean visible){
		try{
			Button homeButton = (Button)findViewById(R.id.boton_casa); 
			if(visible){	
			 	homeButton.setVisibility(View.VISIBLE); 
			}else{ 
			 	homeButton.setVisibility(View.INVISIBLE);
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
		// Shows the vote layout in a dialog that Back and outside taps cannot dismiss, so only its
		// two buttons close it. The OK and No buttons are bound to VoteOkListener and
		// VoteCancelListener for this activity.
		try{
			LayoutInflater inflater = getLayoutInflater();
            View dialoglayout = inflater.inflate(R.layout.dialog_votar_warp, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialoglayout);
            builder.setCancelable(false);
            builder.setPositiveButton(getString(StringResources.texto_ok), new VoteOkListener(this));
            builder.setNegativeButton(StringResources.votar_no, new VoteCancelListener(this));
            builder.show();
		}catch(Throwable e){
			logError("mostrarVentanaVotar");
		}
	}
	/**
	 * Marks the slot in the thumbnail bar, restacks the views and sets the final OK button. The
	 * frame view and slots 1 to 7 are raised in ascending order, then the requested slot is raised
	 * once more so it tops the slots, and bringCollageToFront applies the priority order on top of
	 * that. Raising slot 3 leaves slots 1, 2, 4, 5, 6, 7, 3 from bottom to top before the collage
	 * pass.
	 */
	public void bringSlotToFront(int slot) {
		try{
			selectImageButton(slot);
			ImageView montajeFotoOculto1 = (ImageView) findViewById(R.id.foto_montaje_oculto1);
			ImageView montajeFotoOculto2 = (ImageView) findViewById(R.id.foto_montaje_oculto2);
			ImageView montajeFotoOculto3 = (ImageView) findViewById(R.id.foto_montaje_oculto3);
			ImageView montajeFotoOculto4 = (ImageView) findViewById(R.id.foto_montaje_oculto4);
			ImageView montajeFotoOculto5 = (ImageView) findViewById(R.id.foto_montaje_oculto5);
			ImageView montajeFotoOculto6 = (ImageView) findViewById(R.id.foto_montaje_oculto6);
			ImageView montajeFotoOculto7 = (ImageView) findViewById(R.id.foto_montaje_oculto7);
			ImageView colorFondo = (ImageView) findViewById(R.id.foto_montaje_color_fondo);
			// Raising the frame first puts it below every slot here; bringCollageToFront brings it
			// to the top again at the end.
			colorFondo.bringToFront();
			montajeFotoOculto1.bringToFront();
			montajeFotoOculto2.bringToFront();
			montajeFotoOculto3.bringToFront();
			montajeFotoOculto4.bringToFront();
			montajeFotoOculto5.bringToFront();
			montajeFotoOculto6.bringToFront();
			montajeFotoOculto7.bringToFront();
			switch (slot) {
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
		// This runs outside the try, so a failure here is not caught. A slot below photoCount
		// shows the refresh button and clears finalOkPressed.
		Button mBotonOk=(Button)findViewById(R.id.boton_final_ok);
		if(slot<photoCount){
			finalOkPressed=false;
			mBotonOk.setBackgroundResource(R.drawable.boton_refrescar);
		}else{
			mBotonOk.setBackgroundResource(R.drawable.boton_ok);
			finalOkPressed=true;	
		}
	}
	/*
	 * deforma el bitmap segun el trazo entre el punto de origen y el de destino
	 * */
	public Bitmap warpBitmap(Bitmap mBitmap, int x1, int y1, int x2, int y2) {
		// Deforms a half-size working copy along one stroke and returns it scaled back to the
		// source size. The stroke endpoints are halved, each array gets six entries built around
		// the stroke's start, and meshWarper receives the origin and destination arrays before it
		// produces pixels for the half-size bitmap.
		int imageWidth=mBitmap.getWidth();
		int imageHeight=mBitmap.getHeight();
		Bitmap returnBitmap;
		g meshWarper = new g();
        int sourceImageWidth=mBitmap.getWidth();
        int sourceImageHeight=mBitmap.getHeight();
        // The division is done on ints, so a width of 801 gives 400.
        int dibujoEjeX = imageWidth / 2;
        int dibujoEjeY = imageHeight / 2;
        Bitmap bitmapMatriz;
        // Only the first call after hasWarpedBitmap is cleared starts from mBitmap. Later calls work on
        // warpedBitmap, the previous result, so successive strokes pile up and mBitmap only
        // supplies the output size.
        if(hasWarpedBitmap){
        	bitmapMatriz=warpedBitmap;
        }else{
        	// The first stroke halves mBitmap with scaleBitmap, so 800x600 becomes 400x300.
        	bitmapMatriz = scaleBitmap(mBitmap, dibujoEjeX, dibujoEjeY);
        	hasWarpedBitmap=true;
        }		
        // Touch coordinates are halved with integer division to match dibujoEjeX and dibujoEjeY,
        // which are half the source size. Odd values round down, so
        // 101 becomes 50.
        int originX = x1 / 2;
        int originY = y1 / 2;
        int destX = x2 / 2;
        int destY = y2 / 2;
        // Six entries each. Entries 0 to 3 start from the corners of the half-size image and are
        // replaced in every warp branch below, while entries 4 and 5 carry the stroke.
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
        // dX and dY are the absolute halved offsets used for the length test.
        int dX = Math.abs(originX - destX);
        int dY = Math.abs(originY - destY);
        // In entries 4 and 5 only the last two arguments differ between origenLineas and
        // destinoLineas, moved by alongShift along the stroke direction and by acrossShift across
        // it. The shift is fixed, so a long stroke moves the image no more than one just above the
        // threshold.
        int lineLength = 80;
        int alongShift = 15;
        int acrossShift = 2;
        int offsetCanvas = 10;
        // The distance is measured in halved coordinates, as |dx| + |dy|. A drag from (100,100) to
        // (130,110) halves to (50,50)-(65,55), which sums to 20, so no warp happens and
        // bitmapMatriz is returned unwarped.
        if (dY + dX > 20) {
            int strokeRight = 0;
            int strokeLeft = 0;
            int strokeUp = 0;
            // A positive horizontal movement selects strokeRight, and a zero or negative one selects
            // strokeLeft.
            // When the vertical movement is strictly larger, both are cleared and strokeUp is set for
            // upward or zero movement. The final else then covers downward strokes. When |dx|
            // equals |dy|, the stroke is treated as horizontal.
            if (destX - originX > 0) {
                strokeRight = 1;
            } else {
                strokeLeft = 1;
            }
            // trazo mayormente vertical
            if (Math.abs(destX - originX) < Math.abs(destY - originY)) {
                strokeRight = 0;
                strokeLeft = 0;
                if (destY - originY <= 0) {
                    strokeUp = 1;
                }
            }
            // Rightward example with origin (50,50): for entry 4 the last two arguments go from
            // (50,50) in origenLineas to (65,52) in destinoLineas, and for entry 5 to (65,48). The
            // first two arguments stay (50,130) and (50,-30).
            if (strokeRight != 0) {
                origenLineas[4] = new h(originX, originY + lineLength, originX, originY);
                destinoLineas[4] = new h(originX, originY + lineLength, originX + alongShift, originY + acrossShift);
                origenLineas[5] = new h(originX, originY - lineLength, originX, originY);
                destinoLineas[5] = new h(originX, originY - lineLength, originX + alongShift, originY - acrossShift);
            } else if (strokeLeft != 0) {
                origenLineas[4] = new h(originX, originY + lineLength, originX, originY);
                destinoLineas[4] = new h(originX, originY + lineLength, originX - alongShift, originY + acrossShift);
                origenLineas[5] = new h(originX, originY - lineLength, originX, originY);
                destinoLineas[5] = new h(originX, originY - lineLength, originX - alongShift, originY - acrossShift);
            } else if (strokeUp != 0) {
                origenLineas[4] = new h(originX + lineLength, originY, originX, originY);
                destinoLineas[4] = new h(originX + lineLength, originY, originX + acrossShift, originY - alongShift);
                origenLineas[5] = new h(originX - lineLength, originY, originX, originY);
                destinoLineas[5] = new h(originX - lineLength, originY, originX - acrossShift, originY - alongShift);
            } else {
                origenLineas[4] = new h(originX + lineLength, originY, originX, originY);
                destinoLineas[4] = new h(originX + lineLength, originY, originX + acrossShift, originY + alongShift);
                origenLineas[5] = new h(originX - lineLength, originY, originX, originY);
                destinoLineas[5] = new h(originX - lineLength, originY, originX - acrossShift, originY + alongShift);
            }
            // Each X min or max compares field a with itself, so these steps pick extremes across
            // the four entries 4 and 5. boxMinX ends up as the smallest field a and boxMaxX as
            // the largest, and the Y pair works the same way on the fields b and d. In the
            // rightward case with originX 50 and originY 50, the a values are all 50 and the b
            // and d values run from -30 to 130. After the 10 of padding this gives
            // boxMinX 40, boxMaxX 60, boxMinY -40 and boxMaxY 140.
            int oX1 = Math.min(origenLineas[4].a, origenLineas[4].a);
            int oX2 = Math.min(origenLineas[5].a, origenLineas[5].a);
            int dX1 = Math.min(destinoLineas[4].a, destinoLineas[4].a);
            int dX2 = Math.min(destinoLineas[5].a, destinoLineas[5].a);
            int boxMinX = Math.min(Math.min(oX1, oX2), Math.min(dX1, dX2));
            oX1 = Math.max(origenLineas[4].a, origenLineas[4].a);
            oX2 = Math.max(origenLineas[5].a, origenLineas[5].a);
            dX1 = Math.max(destinoLineas[4].a, destinoLineas[4].a);
            dX2 = Math.max(destinoLineas[5].a, destinoLineas[5].a);
            int boxMaxX = Math.max(Math.max(oX1, oX2), Math.max(dX1, dX2));
            oX1 = Math.min(origenLineas[4].b, origenLineas[4].d);
            oX2 = Math.min(origenLineas[5].b, origenLineas[5].d);
            dX1 = Math.min(destinoLineas[4].b, destinoLineas[4].d);
            dX2 = Math.min(destinoLineas[5].b, destinoLineas[5].d);
            int boxMinY = Math.min(Math.min(oX1, oX2), Math.min(dX1, dX2));
            oX1 = Math.max(origenLineas[4].b, origenLineas[4].d);
            oX2 = Math.max(origenLineas[5].b, origenLineas[5].d);
            dX1 = Math.max(destinoLineas[4].b, destinoLineas[4].d);
            dX2 = Math.max(destinoLineas[5].b, destinoLineas[5].d);
            int boxMaxY = Math.max(Math.max(oX1, oX2), Math.max(dX1, dX2));
            boxMinX -= offsetCanvas;
            boxMaxX += offsetCanvas;
            boxMinY -= offsetCanvas;
            boxMaxY += offsetCanvas;
            // In the rightward and leftward cases, entries 0 to 3 all receive identical arguments.
            // With boxMinX 40 and boxMaxY 140 from the rightward example, every one of them is
            // (-60, 140, -60, 280).
            if (strokeRight != 0) {
                origenLineas[0] = new h(boxMinX - 100, boxMaxY, boxMinX - 100, boxMaxY + 140);
                origenLineas[1] = new h(boxMinX - 100, boxMaxY, boxMinX - 100, boxMaxY + 140);
                origenLineas[2] = new h(boxMinX - 100, boxMaxY, boxMinX - 100, boxMaxY + 140);
                origenLineas[3] = new h(boxMinX - 100, boxMaxY, boxMinX - 100, boxMaxY + 140);
                destinoLineas[0] = new h(boxMinX - 100, boxMaxY, boxMinX - 100, boxMaxY + 140);
                destinoLineas[1] = new h(boxMinX - 100, boxMaxY, boxMinX - 100, boxMaxY + 140);
                destinoLineas[2] = new h(boxMinX - 100, boxMaxY, boxMinX - 100, boxMaxY + 140);
                destinoLineas[3] = new h(boxMinX - 100, boxMaxY, boxMinX - 100, boxMaxY + 140);
            } else if (strokeLeft != 0) {
                // The leftward case uses boxMaxX + 50 as its x value, and its last y runs 140 up
                // from boxMaxY instead of down.
                origenLineas[0] = new h(boxMaxX + 50, boxMaxY, boxMaxX + 50, boxMaxY - 140);
                origenLineas[1] = new h(boxMaxX + 50, boxMaxY, boxMaxX + 50, boxMaxY - 140);
                origenLineas[2] = new h(boxMaxX + 50, boxMaxY, boxMaxX + 50, boxMaxY - 140);
                origenLineas[3] = new h(boxMaxX + 50, boxMaxY, boxMaxX + 50, boxMaxY - 140);
                destinoLineas[0] = new h(boxMaxX + 50, boxMaxY, boxMaxX + 50, boxMaxY - 140);
                destinoLineas[1] = new h(boxMaxX + 50, boxMaxY, boxMaxX + 50, boxMaxY - 140);
                destinoLineas[2] = new h(boxMaxX + 50, boxMaxY, boxMaxX + 50, boxMaxY - 140);
                destinoLineas[3] = new h(boxMaxX + 50, boxMaxY, boxMaxX + 50, boxMaxY - 140);
            } else if (strokeUp != 0) {
                // Subtracting -lineLength adds 80.
                origenLineas[0] = new h(boxMinX, boxMinY - -lineLength, boxMaxX, boxMinY - -lineLength);
                origenLineas[1] = new h(boxMaxX, boxMinY - -lineLength, boxMaxX, boxMaxY - -lineLength);
                origenLineas[2] = new h(boxMaxX, boxMaxY - -lineLength, boxMinX, boxMaxY - -lineLength);
                origenLineas[3] = new h(boxMinX, boxMaxY - -lineLength, boxMinX, boxMinY - -lineLength);
                destinoLineas[0] = new h(boxMinX, boxMinY - -lineLength, boxMaxX, boxMinY - -lineLength);
                destinoLineas[1] = new h(boxMaxX, boxMinY - -lineLength, boxMaxX, boxMaxY - -lineLength);
                destinoLineas[2] = new h(boxMaxX, boxMaxY - -lineLength, boxMinX, boxMaxY - -lineLength);
                destinoLineas[3] = new h(boxMinX, boxMaxY - -lineLength, boxMinX, boxMinY - -lineLength);
                // desplaza el marco hacia abajo hasta que quede por debajo de las lineas del trazo
                int frameTopY = Math.min(destinoLineas[3].b, destinoLineas[3].d);
                // Each pass moves both sets of four entries 40 further down and recomputes
                // frameTopY from entry 3 of destinoLineas.
                while (origenLineas[4].b > frameTopY || origenLineas[4].d > frameTopY || origenLineas[5].b > frameTopY || origenLineas[5].d > frameTopY) {
                    origenLineas[0] = new h(boxMinX, origenLineas[0].b - -40, boxMaxX, origenLineas[0].d - -40);
                    origenLineas[1] = new h(boxMaxX, origenLineas[1].b - -40, boxMaxX, origenLineas[1].d - -40);
                    origenLineas[2] = new h(boxMaxX, origenLineas[2].b - -40, boxMinX, origenLineas[2].d - -40);
                    origenLineas[3] = new h(boxMinX, origenLineas[3].b - -40, boxMinX, origenLineas[3].d - -40);
                    destinoLineas[0] = new h(boxMinX, destinoLineas[0].b - -40, boxMaxX, destinoLineas[0].d - -40);
                    destinoLineas[1] = new h(boxMaxX, destinoLineas[1].b - -40, boxMaxX, destinoLineas[1].d - -40);
                    destinoLineas[2] = new h(boxMaxX, destinoLineas[2].b - -40, boxMinX, destinoLineas[2].d - -40);
                    destinoLineas[3] = new h(boxMinX, destinoLineas[3].b - -40, boxMinX, destinoLineas[3].d - -40);
                    frameTopY = Math.min(destinoLineas[3].b, destinoLineas[3].d);
                }
            } else {
                // Downward strokes place the same rectangle 80 above the padded box, where the
                // upward case places it 80 below.
                origenLineas[0] = new h(boxMinX, boxMinY - 80, boxMaxX, boxMinY - 80);
                origenLineas[1] = new h(boxMaxX, boxMinY - 80, boxMaxX, boxMaxY - 80);
                origenLineas[2] = new h(boxMaxX, boxMaxY - 80, boxMinX, boxMaxY - 80);
                origenLineas[3] = new h(boxMinX, boxMaxY - 80, boxMinX, boxMinY - 80);
                destinoLineas[0] = new h(boxMinX, boxMinY - 80, boxMaxX, boxMinY - 80);
                destinoLineas[1] = new h(boxMaxX, boxMinY - 80, boxMaxX, boxMaxY - 80);
                destinoLineas[2] = new h(boxMaxX, boxMaxY - 80, boxMinX, boxMaxY - 80);
                destinoLineas[3] = new h(boxMinX, boxMaxY - 80, boxMinX, boxMinY - 80);
            }
            meshWarper.a(origenLineas);
            meshWarper.b(destinoLineas);
            // The returned int array is read as ARGB_8888 colors for a dibujoEjeX by dibujoEjeY
            // bitmap, so it must hold at least that many entries.
            int[] pixels = meshWarper.a(com.a.a.a.b.a.a(bitmapMatriz), dibujoEjeX, dibujoEjeY);
            Bitmap bA = Bitmap.createBitmap(pixels, dibujoEjeX, dibujoEjeY, Bitmap.Config.ARGB_8888);
            // The result is stored before scaling, so the next stroke continues from the half-size
            // result.
            warpedBitmap=bA;
            returnBitmap=scaleBitmap(warpedBitmap, sourceImageWidth, sourceImageHeight);
        } else {
        	// Kept for the next call too, and returned at the source size as a warp is.
        	warpedBitmap=bitmapMatriz;
        	returnBitmap=scaleBitmap(warpedBitmap, sourceImageWidth, sourceImageHeight);
        }
		
        return returnBitmap;
	}



	//Parametros, constantes e identificadores
	public boolean rotateHelpDismissed = false, slideHelpDismissed = false;
	//Camera

	//INTERFAZ
	public void setElement4Selected(boolean selected) {//Marca o desmarca el elemento 4
		// Swaps boton_eleccion4 between its normal and its _no background. metodoPonerAlFrente1
		// selects it, and the other slot selectors unselect it.
		try {
			if(selected) {
				Button button = (Button) findViewById(R.id.boton_eleccion4);				
				button.setBackgroundResource(R.drawable.boton_elemento_4);
			} else {
				Button button = (Button) findViewById(R.id.boton_eleccion4);				
				button.setBackgroundResource(R.drawable.boton_elemento_4_no);
			}
		}catch(Throwable e) {
			logError("metodoBotonGaleriaCarruselElemento1.0");
		}
	}


	/**
	 * Opens a store search through an ACTION_VIEW intent. If no app can handle it, startActivity
	 * throws and the catch below handles it.
	 */
	@Override
	public void openSimilarApps() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://search?q=pub:ExampleDeveloper"));
			startActivity(intent);
		} catch(Throwable e) {
			logError("metodoAplicacionesSimilares");
		}			
	}

	/**
	 * Raises a single slot view. Unlike bringSlotToFront, it does not restack the others or change
	 * the selection. bringCollageToFront calls it with slot = index + 1, and values outside 1 to 7
	 * do nothing.
	 */
	public void bringMontageToFront(int slot) {//Ponemos al frente la imagen de montaje indicada
		try {				
			ImageView imagen = (ImageView) findViewById(R.id.foto_montaje_oculto1);
			ImageView imagen2 = (ImageView) findViewById(R.id.foto_montaje_oculto2);
			ImageView imagen3 = (ImageView) findViewById(R.id.foto_montaje_oculto3);
			ImageView imagen4 = (ImageView) findViewById(R.id.foto_montaje_oculto4);
			ImageView imagen5 = (ImageView) findViewById(R.id.foto_montaje_oculto5);
			ImageView imagen6 = (ImageView) findViewById(R.id.foto_montaje_oculto6);
			ImageView imagen7 = (ImageView) findViewById(R.id.foto_montaje_oculto7);
			switch(slot){
			case(1):
				imagen.bringToFront();
				break;
			case(2):
				imagen2.bringToFront();
				break;
			case(3):
				imagen3.bringToFront();
				break;
			case(4):
				imagen4.bringToFront();
				break;
			case(5):
				imagen5.bringToFront();
				break;
			case(6):
				imagen6.bringToFront();
				break;
			case(7):
				imagen7.bringToFront();
				break;
			default:
				break;
			}
		} catch (Throwable e) {
			logError("metodoPonerAlFrente");
		}
	}

	public void setRotateHelpVisible(boolean visible) {//Muestra u oculta la ayuda de girar
		try {
			ImageView imageView = (ImageView) findViewById(R.id.ayuda_girar);
			if (visible) {
				// While rotateHelpDismissed is set, the rotate help is never shown, but hiding it
				// always takes effect.
				if (!rotateHelpDismissed) {
					imageView.setVisibility(View.VISIBLE);
				}
			} else {
				imageView.setVisibility(View.INVISIBLE);	
			}
		} catch(Throwable e) {
			logError("metodoBotonMostrarPanelDerecho");
		}	
	}

	public void shiftPriorities(int deletedSlot) {//Desplaza las prioridades tras un borrado
		try {
			// Closes the gap left by deleting the 1-based position deletedSlot: each later entry
			// moves down one slot, so deletedSlot 3 copies indexes 3..6 into 2..5. The last entry
			// keeps its old value, so it now appears twice. A deletedSlot above 7 changes nothing. A
			// deletedSlot of 0 reads index -1, which throws and is only logged.
			for(int i = deletedSlot; i<slotPriorities.length; i++) {
				slotPriorities[i-1] = slotPriorities[i]; 
			}
		} catch(Throwable e) {
			logError("metodoCambiarPrioridadPorBorrado");
		}
	}

	public void setSlideButtonVisible(boolean espejoActivado) {//Muestra u oculta el boton de deslizar
		try {
			Button button = (Button) findViewById(R.id.boton_deslizar);
			if (!espejoActivado) {
				button.setVisibility(View.INVISIBLE);			
			}
			if (espejoActivado) {
				// While slideHelpDismissed is set, the slide button stays hidden even with the mirror on.
				if (!slideHelpDismissed) {
					button.setVisibility(View.VISIBLE);
				}
			} else {
				button.setVisibility(View.INVISIBLE);	
			}
		} catch(Throwable e) {
			logError("metodoBotonMostrarPanelDerecho");
		}	
	}

	public void selectImageButton(final int slot) {//Ponemos la selección en la barra lateral
		try {
			Button boton1 = (Button) findViewById(R.id.boton_imagen1);
			Button boton2 = (Button) findViewById(R.id.boton_imagen2);
			Button boton3 = (Button) findViewById(R.id.boton_imagen3);
			Button boton4 = (Button) findViewById(R.id.boton_imagen4);
			Button boton5 = (Button) findViewById(R.id.boton_imagen5);
			Button boton6 = (Button) findViewById(R.id.boton_imagen6);
			Button boton7 = (Button) findViewById(R.id.boton_imagen7);

			//Ponemos todos en no seleccionados
			boton1.setBackgroundResource(R.drawable.fondo_imagen_activo_no);
			boton2.setBackgroundResource(R.drawable.fondo_imagen_activo_no);
			boton3.setBackgroundResource(R.drawable.fondo_imagen_activo_no);
			boton4.setBackgroundResource(R.drawable.fondo_imagen_activo_no);
			boton5.setBackgroundResource(R.drawable.fondo_imagen_activo_no);
			boton6.setBackgroundResource(R.drawable.fondo_imagen_activo_no);
			boton7.setBackgroundResource(R.drawable.fondo_imagen_activo_no);
			// All seven buttons were reset just above, so at most one ends up marked.
			// selectedSlot records the marked position, 1..7. Any other value leaves none marked
			// and keeps the previous selectedSlot.
			switch(slot) {
			case(1):
				boton1.setBackgroundResource(R.drawable.fondo_imagen_activo);
				selectedSlot = 1;
				break;
			case(2):
				boton2.setBackgroundResource(R.drawable.fondo_imagen_activo);
				selectedSlot = 2;
				break;
			case(3):
				boton3.setBackgroundResource(R.drawable.fondo_imagen_activo);
				selectedSlot = 3;
				break;
			case(4):
				boton4.setBackgroundResource(R.drawable.fondo_imagen_activo);
				selectedSlot = 4;
				break;
			case(5):
				boton5.setBackgroundResource(R.drawable.fondo_imagen_activo);
				selectedSlot = 5;
				break;
			case(6):
				boton6.setBackgroundResource(R.drawable.fondo_imagen_activo);
				selectedSlot = 6;
				break;
			case(7):
				boton7.setBackgroundResource(R.drawable.fondo_imagen_activo);
				selectedSlot = 7;
				break;
			default:
				break;
			}
		} catch (Throwable e) {
			logError("metodoPonerAlFrente");
		}	
	}

	/**
	 * Hides every editing and result control, then shows one set according to mode. Mode 0 shows
	 * nothing and clears cameraActive. Mode 1 shows the four element choices, final OK, help,
	 * mirror, rating and home, plus the add hint when photoCount is 0, and sets cameraActive. Mode
	 * 2 shows share, effects, download, start, gallery and extra vote, and clears cameraActive.
	 * Any other mode leaves everything hidden.
	 */
	public void setPhotoButtonsState(final int mode) {//Apagamos los botones dependiendo de si guardamos o no
		try {
			Button botonDescargar = (Button) findViewById(R.id.boton_descargar_foto);
			Button botonCompartir = (Button) findViewById(R.id.boton_compartir_foto);
			ImageView botonEfectos = (ImageView) findViewById(R.id.boton_efectos);
			Button botonStart2 = (Button) findViewById(R.id.boton_start2);
			Button botonGaleriaMain = (Button) findViewById(R.id.boton_galeria_main);
			Button botonVolverAAplicacion = (Button) findViewById(R.id.boton_refresh_main);
			Button botonVotarAdicional = (Button) findViewById(R.id.boton_votar_adicional);
			Button botonCasa =(Button) findViewById(R.id.boton_casa);
			Button botonValoracion =(Button) findViewById(R.id.boton_valoracion);
			Button botonEleccion1 = (Button) findViewById(R.id.boton_eleccion1);
			Button botonEleccion2 = (Button) findViewById(R.id.boton_eleccion2);
			Button botonEleccion3 = (Button) findViewById(R.id.boton_eleccion3);
			Button botonEleccion4 = (Button) findViewById(R.id.boton_eleccion4);
			Button botonAyuda = (Button) findViewById(R.id.boton_nuevo_main);
			Button botonEspejo = (Button) findViewById(R.id.boton_espejo);
			Button botonFinal = (Button) findViewById(R.id.boton_final_ok);
			ImageView imagenAnadir = (ImageView) findViewById(R.id.imagen_anadir);
			botonEleccion1.setVisibility(View.INVISIBLE);
			botonEleccion2.setVisibility(View.INVISIBLE);
			botonEleccion3.setVisibility(View.INVISIBLE);
			botonEleccion4.setVisibility(View.INVISIBLE);
			botonFinal.setVisibility(View.INVISIBLE);
			imagenAnadir.setVisibility(View.INVISIBLE);
			botonAyuda.setVisibility(View.INVISIBLE);
			botonEspejo.setVisibility(View.INVISIBLE);
			botonValoracion.setVisibility(Button.INVISIBLE);
			botonCasa.setVisibility(View.INVISIBLE);
			//Ocultamos los principales para luego activarlos segun lo que haya
			botonDescargar.setVisibility(Button.INVISIBLE);
			botonCompartir.setVisibility(Button.INVISIBLE);
			botonEfectos.setVisibility(ImageView.INVISIBLE);
			botonStart2.setVisibility(View.INVISIBLE);
			botonGaleriaMain.setVisibility(View.INVISIBLE);
			botonVolverAAplicacion.setVisibility(View.INVISIBLE);
			botonVotarAdicional.setVisibility(View.INVISIBLE);
			botonValoracion.setVisibility(View.INVISIBLE);
			switch(mode){
			case(0):
				cameraActive = false;
				setSaving(true);
				break;
			case(1):
				botonEleccion1.setVisibility(Button.VISIBLE);
				botonEleccion2.setVisibility(Button.VISIBLE);
				botonEleccion3.setVisibility(Button.VISIBLE);
				botonEleccion4.setVisibility(Button.VISIBLE);
				botonFinal.setVisibility(Button.VISIBLE);
				botonAyuda.setVisibility(View.VISIBLE);
				botonEspejo.setVisibility(View.VISIBLE);
				botonValoracion.setVisibility(View.VISIBLE);
				botonCasa.setVisibility(View.VISIBLE);
				try {
					// The add hint appears only before the first photo; once photoCount is
					// positive, it stays hidden.
					if (photoCount>0) {
						ImageView botonAnadir = (ImageView) findViewById(R.id.imagen_anadir);
						botonAnadir.setVisibility(View.INVISIBLE);
					} else {
						imagenAnadir.setVisibility(View.VISIBLE);
					}
				} catch (Throwable e) {
					logError("metodoControlarBotoneraFotografia 2");
				}
				setSaving(true);
				cameraActive = true;
				break;
			case(2):
				botonCompartir.setVisibility(Button.VISIBLE);
				botonEfectos.setVisibility(ImageView.VISIBLE);
				botonDescargar.setVisibility(Button.VISIBLE);
				botonStart2.setVisibility(Button.VISIBLE);
				botonGaleriaMain.setVisibility(Button.VISIBLE);
				botonVotarAdicional.setVisibility(Button.VISIBLE);
				botonVolverAAplicacion.setVisibility(View.INVISIBLE);
				setSaving(false);
				cameraActive = false;
				break;
			default:
				break;
			}
		} catch(Throwable e) {
			logError("metodoControlarBotoneraFotografia");
		}
	}

	/**
	 * Folds index into 1..imageCount by subtracting imageCount while the index is larger, then
	 * looks up the drawable montaje<index>. With imageCount 3, index 7 becomes 4 and then 1. Index
	 * 0 and negative values are used as they are, and an unknown name gives 0.
	 */
	public int getMontageImageId(int index) {//Obtiene el id del drawable de montaje
		int result = 0;
		try {
			int images = imageCount;
			while (index>images) {
				index -= images;
			}
			String imageMontage = "montaje"+index;			
			result = getResources().getIdentifier(imageMontage, "drawable", getPackageName());
		} catch(Throwable e) {
			logError("getIdImagen");
		}
		return result;
	}

	//LISTENERS
	public void metodoBotonActivarCamara(View view) {//Botón para activar la camara de fotografía
		// Empties all seven slots before toggling the camera, so a change of camera mode starts
		// from an empty montage.
		try {
			clearSlotImages(8);
			toggleCamera();
		} catch(Throwable e) {
			logError("metodoBotonActivarCamara con View");
		}
	}

	/**
	 * Counts the press toward the vote prompt and shows the previous background image, wrapping
	 * from the first image to the last.
	 */
	public void metodoBotonAnterior(View view) {
		try {
			onButtonPressed();
			nextBackground(-1);
		} catch (Throwable e) {
			logError("metodoBotonAnterior");
		}
	}

	/**
	 * Asks before leaving, in a cancelable dialog whose buttons are bound to
	 * PositiveButtonListener and NegativeButtonListener for this activity.
	 */
	public void metodoBotonApagarMain(View view) {//Pregunta si salir de la aplicación
		try {
			LayoutInflater inflater = getLayoutInflater();
			final View dialogLayout = inflater.inflate(R.layout.dialog_final5, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(dialogLayout);
			builder.setCancelable(true);
			builder.setPositiveButton(getString(StringResources.texto_ok), new PositiveButtonListener(this));
			builder.setNegativeButton(StringResources.votar_no, new NegativeButtonListener(this));
			builder.show();
		} catch (Throwable e){
			logError("metodoBotonApagado HOME");
		}
	}


	

	
	// Matrices
	Matrix slot1MatrixA, slot1MatrixB, slot1MatrixC;
	Matrix slot2MatrixA, slot2MatrixB, slot2MatrixC;
	/**
	 * Per-slot matrix triples as the delete shift uses them: slot 1 slot1MatrixA–C, slot 2
	 * slot2MatrixA–C, slot 3 slot3MatrixA–C, slot 4 slot4MatrixA–C, slot 5 slot5MatrixA–C, slot 6
	 * slot6MatrixA–C, slot 7 slot7MatrixA–C. They are copied by value with Matrix.set, so no slot's
	 * triple aliases another's. Replacing set with plain assignment would make two slots share one
	 * object.
	 */
	Matrix slot3MatrixA, slot3MatrixB, slot3MatrixC ,slot4MatrixA, slot4MatrixB, slot4MatrixC, 
			slot5MatrixA, slot5MatrixB, slot5MatrixC, slot6MatrixA, slot6MatrixB, slot6MatrixC,
			slot7MatrixA, slot7MatrixB, slot7MatrixC;	
	
	// Maintain interaction between the input device (mouse, pen, finger, etc.) and image
	


	/**
	 * Removes the photo in slot selectedSlot. Every later slot's bitmaps and matrix triple move down by
	 * one, each moved slot is replayed through onTouch, and the highest used slot is left empty.
	 * The View argument is never read. Each slot is a pair of views: a hidden one
	 * (foto_montaje_oculto) and a transparent one (boton_imagen…_transparente). Slot 1 is never
	 * removed.
	 */
	public void metodoBotonBorrarImagen (View currentView) {
		try {
			// This runs before the delete, so it still reflects the old photoCount; it runs again
			// after the shift.
			updateButtonVisibility();
			
			// Imagenes ocultas
			final ImageView ivArea1 = (ImageView) findViewById(R.id.foto_montaje_oculto1);
			final ImageView ivArea2 = (ImageView) findViewById(R.id.foto_montaje_oculto2);
			final ImageView ivArea3 = (ImageView) findViewById(R.id.foto_montaje_oculto3);
			final ImageView ivArea4 = (ImageView) findViewById(R.id.foto_montaje_oculto4);
			final ImageView ivArea5 = (ImageView) findViewById(R.id.foto_montaje_oculto5);
			final ImageView ivArea6 = (ImageView) findViewById(R.id.foto_montaje_oculto6);
			final ImageView ivArea7 = (ImageView) findViewById(R.id.foto_montaje_oculto7);
			
			// Imagenes transparentes
			final ImageView ivTransp1 = (ImageView) findViewById(R.id.boton_imagen1_transparente);
			final ImageView ivTransp2 = (ImageView) findViewById(R.id.boton_imagen2_transparente);
			final ImageView ivTransp3 = (ImageView) findViewById(R.id.boton_imagen3_transparente);
			final ImageView ivTransp4 = (ImageView) findViewById(R.id.boton_imagen4_transparente);
			final ImageView ivTransp5 = (ImageView) findViewById(R.id.boton_imagen5_transparente);
			final ImageView ivTransp6 = (ImageView) findViewById(R.id.boton_imagen6_transparente);
			final ImageView ivTransp7 = (ImageView) findViewById(R.id.boton_imagen7_transparente);

			// Comprueba que la foto que vas eliminar no es la primera foto, que no tienes que permitir eliminar
			boolean fotografia = true;			
			
			// Slot 1 is refused with a toast. Slots 2 to 7 go through clearSlotImages, which also
			// lowers photoCount by one, so photoCount + 1 below is the count before the delete.
			switch (selectedSlot) {
			case 1:
				Toast.makeText(PhotoMontageActivity.this, getString(StringResources.texto_ventana_principal_no_borrar), Toast.LENGTH_SHORT).show();
				fotografia = false;
				break;
			case 2:
				clearSlotImages(2);
				break;
			case 3:
				clearSlotImages(3);
				break;
			case 4:
				clearSlotImages(4);
				break;
			case 5:
				clearSlotImages(5);
				break;
			case 6:
				clearSlotImages(6);
				break;
			case 7:
				clearSlotImages(7);
				break;
			}
			
			// Reached only when selectedSlot was not 1 in the switch above, so a refused delete keeps
			// the priorities.
			if (fotografia) {
				// Closes the gap in slotPriorities, so each moved slot keeps its sticker or text
				// marker.
				shiftPriorities(selectedSlot);

				// The case value is photoCount + 1, and it is the highest slot the branch reads
				// from. Within a case, selectedSlot picks the first slot to overwrite, and every slot
				// from selectedSlot + 1 up to the case value moves down by one. Values below 2 or above
				// 7 move nothing.
				switch (photoCount + 1) {
				case 1:
					break;

				case 2: // Tengo 2 fotos
					
					if (selectedSlot == 1) {
						try {
							ivArea1.setImageBitmap(null);
							ivArea1.setImageBitmap(((BitmapDrawable)ivArea2.getDrawable()).getBitmap());
							ivTransp1.setImageBitmap(null);					
							ivTransp1.setImageBitmap(((BitmapDrawable)ivTransp2.getDrawable()).getBitmap());
							ivTransp2.setImageBitmap(null);
							ivArea2.setImageBitmap(null);

							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							
							// No backup is taken in this branch. Slot 1 is the only slot replayed,
							// so the active matrices already end on slot 1's new triple, and
							// selectedSlot is still 1.
							slot1MatrixA.set(slot2MatrixA);
							slot1MatrixB.set(slot2MatrixB);
							slot1MatrixC.set(slot2MatrixC);						
							activeMatrixA.set(slot2MatrixA);
							activeMatrixB.set(slot2MatrixB);
							activeMatrixC.set(slot2MatrixC);						
							PhotoMontageActivity.this.onTouch(ivArea1, mMot);
							mMot.recycle();
						} catch (Throwable e) {
							// Every branch catch logs the same text, so the log line alone does
							// not show which case or selectedSlot failed.
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						} 						
					}					
					break;
					
				// 3 photos. selectedSlot 2 moves slot 3 into slot 2 and clears slot 3, and slot 2's
				// triple, slot2MatrixA–C, takes slot3MatrixA–C.
				case 3: // Tengo 3 fotos
					
					// De 3 a 2 fotos
					if (selectedSlot == 1) {
						try {
							ivArea1.setImageBitmap(null);
							ivArea1.setImageBitmap(((BitmapDrawable)ivArea2.getDrawable()).getBitmap());
							ivTransp1.setImageBitmap(null);					
							ivTransp1.setImageBitmap(((BitmapDrawable)ivTransp2.getDrawable()).getBitmap());
							ivTransp2.setImageBitmap(null);
							ivArea2.setImageBitmap(null);
							ivArea2.setImageBitmap(((BitmapDrawable)ivArea3.getDrawable()).getBitmap());
							ivArea3.setImageBitmap(null);
							ivTransp2.setImageBitmap(null);					
							ivTransp2.setImageBitmap(((BitmapDrawable)ivTransp3.getDrawable()).getBitmap());
							ivTransp3.setImageBitmap(null);
							
							// slot1MatrixA–C take slot 2's triple first, since slot 1 now shows
							// slot 2's bitmaps.
							slot1MatrixA.set(slot2MatrixA);
							slot1MatrixB.set(slot2MatrixB);
							slot1MatrixC.set(slot2MatrixC);						
							// Here slot 1 has just taken slot 2's triple, so the backup is taken
							// from slot2MatrixA–C, which now equals slot1MatrixA–C.
							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(slot2MatrixA);
							backupMatrixB.set(slot2MatrixB);
							backupMatrixC.set(slot2MatrixC);
							activeMatrixA.set(slot2MatrixA);
							activeMatrixB.set(slot2MatrixB);
							activeMatrixC.set(slot2MatrixC);	
							selectedSlot = 1;
							// This replay runs while selectedSlot is 1, so onTouch sends the event
							// to its slot-1 path. That path compares the event's (0,0) with the
							// last downPoint for the warp test and does not apply or store slot
							// 1's matrix.
							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea1, mMot);
							mMot.recycle();
							// Slot 2 then takes slot 3's triple and is replayed with selectedSlot
							// 2, which does reach onLayerTransformTouch and saves into slot 2.
							slot2MatrixA.set(slot3MatrixA);
							slot2MatrixB.set(slot3MatrixB);
							slot2MatrixC.set(slot3MatrixC);
							activeMatrixA.set(slot3MatrixA);
							activeMatrixB.set(slot3MatrixB);
							activeMatrixC.set(slot3MatrixC);
							selectedSlot = 2;
							MotionEvent mMot2 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea2, mMot2);
							mMot2.recycle();
							// The active matrices go back to slot 1's triple and selectedSlot goes back
							// to 1 before metodoPonerAlFrente1 runs. After a delete they therefore
							// no longer hold the last replayed slot's values.
							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							// Every branch ends with selectedSlot at 1. The selectedSlot tests in a case are
							// separate ifs, not else-ifs, and run in ascending order. If this
							// branch left selectedSlot at the 2 it set for slot 2, the selectedSlot == 2
							// test below would match and the slots would shift a second time. 1 is
							// below every later test, so no further branch fires.
							selectedSlot = 1;

							// Runs only after selectedSlot and the active matrices are back on slot 1.
							// It is passed null as its View.
							PhotoMontageActivity.this.metodoPonerAlFrente1(null);
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}				
					}

					// De 3 a 2 fotos
					if (selectedSlot == 2) {
						try {
							ivArea2.setImageBitmap(null);
							// The cast needs the source view to hold a BitmapDrawable. A null
							// drawable or another drawable type throws. The catch below only logs,
							// so every step after the failing one is skipped, including the
							// restore of the active matrices and the reset of selectedSlot.
							ivArea2.setImageBitmap(((BitmapDrawable)ivArea3.getDrawable()).getBitmap());
							ivArea3.setImageBitmap(null);
							ivTransp2.setImageBitmap(null);					
							ivTransp2.setImageBitmap(((BitmapDrawable)ivTransp3.getDrawable()).getBitmap());
							ivTransp3.setImageBitmap(null);

							// Slot 1's triple, slot1MatrixA–C, is copied into fresh backup matrices
							// because the active matrices are overwritten for every replayed slot.
							// The backups are copied back into the active matrices at the end, and
							// the fields return to null, so they are non-null only during a shift.
							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(slot1MatrixA);
							backupMatrixB.set(slot1MatrixB);
							backupMatrixC.set(slot1MatrixC);
							slot2MatrixA.set(slot3MatrixA);
							slot2MatrixB.set(slot3MatrixB);
							slot2MatrixC.set(slot3MatrixC);
							activeMatrixA.set(slot3MatrixA);
							activeMatrixB.set(slot3MatrixB);
							activeMatrixC.set(slot3MatrixC);
							selectedSlot = 2;
							// A synthetic ACTION_UP with zero times, zero coordinates and no meta
							// state is passed to this activity's own onTouch for the slot's view.
							// selectedSlot and the active matrices already point at that slot, and
							// every replayed slot gets the same pairing. The event comes from the
							// MotionEvent pool and is recycled straight after the call, so it must
							// not be kept beyond it.
							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea2, mMot);
							mMot.recycle();
							// Slot 1's triple goes back into the active matrices, so the shared
							// working state matches the selectedSlot of 1 that is set next.
							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							selectedSlot = 1;

							// metodoPonerAlFrente1 copies slot 1's triple into the active matrices
							// and raises slot 1.
							PhotoMontageActivity.this.metodoPonerAlFrente1(null);					
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}
					// With 3 photos and selectedSlot 3, no branch here matches. clearSlotImages
					// has already emptied slot 3, and no slot above it needs to move.
					break;

				// 4 photos. selectedSlot 1, 2 or 3 replays three, two or one slots. For example,
				// selectedSlot 3 moves slot 4 into slot 3, clears slot 4, and replays only slot 3.
				case 4: // Tengo 4 fotos

					// De 4 a 3 fotos
					if (selectedSlot == 1) {
						try {
							ivArea1.setImageBitmap(null);
							ivArea1.setImageBitmap(((BitmapDrawable)ivArea2.getDrawable()).getBitmap());
							ivArea2.setImageBitmap(null);
							ivTransp1.setImageBitmap(null);					
							ivTransp1.setImageBitmap(((BitmapDrawable)ivTransp2.getDrawable()).getBitmap());
							ivTransp2.setImageBitmap(null);
							ivArea2.setImageBitmap(null);
							ivArea2.setImageBitmap(((BitmapDrawable)ivArea3.getDrawable()).getBitmap());
							ivArea3.setImageBitmap(null);
							ivTransp2.setImageBitmap(null);					
							ivTransp2.setImageBitmap(((BitmapDrawable)ivTransp3.getDrawable()).getBitmap());
							ivTransp3.setImageBitmap(null);
							ivArea3.setImageBitmap(null);
							ivArea3.setImageBitmap(((BitmapDrawable)ivArea4.getDrawable()).getBitmap());
							ivArea4.setImageBitmap(null);
							ivTransp3.setImageBitmap(null);					
							ivTransp3.setImageBitmap(((BitmapDrawable)ivTransp4.getDrawable()).getBitmap());
							ivTransp4.setImageBitmap(null);

							slot1MatrixA.set(slot2MatrixA);
							slot1MatrixB.set(slot2MatrixB);
							slot1MatrixC.set(slot2MatrixC);
							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(slot2MatrixA);
							backupMatrixB.set(slot2MatrixB);
							backupMatrixC.set(slot2MatrixC);
							activeMatrixA.set(slot2MatrixA);
							activeMatrixB.set(slot2MatrixB);
							activeMatrixC.set(slot2MatrixC);	
							selectedSlot = 1;
							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea1, mMot);
							mMot.recycle();
							slot2MatrixA.set(slot3MatrixA);
							slot2MatrixB.set(slot3MatrixB);
							slot2MatrixC.set(slot3MatrixC);
							activeMatrixA.set(slot3MatrixA);
							activeMatrixB.set(slot3MatrixB);
							activeMatrixC.set(slot3MatrixC);
							selectedSlot = 2;
							MotionEvent mMot2 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea2, mMot2);
							mMot2.recycle();
							slot3MatrixA.set(slot4MatrixA);
							slot3MatrixB.set(slot4MatrixB);
							slot3MatrixC.set(slot4MatrixC);						
							activeMatrixA.set(slot4MatrixA);
							activeMatrixB.set(slot4MatrixB);
							activeMatrixC.set(slot4MatrixC);
							selectedSlot = 3;
							MotionEvent mMot3 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot3);
							mMot3.recycle();

							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							selectedSlot = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 4 a 3 fotos
					if (selectedSlot == 2) {
						try {
							// Bitmaps also move down in ascending order. Slot k takes slot k+1's
							// bitmap before slot k+1 takes slot k+2's, so each source is read
							// before it is overwritten, and the top slot ends empty. Every step is
							// done on both the hidden view and the transparent view, so the pair
							// stays in step. Example with 4 photos and selectedSlot 2: slot 2 gets slot
							// 3, slot 3 gets slot 4, and slot 4 is cleared.
							ivArea2.setImageBitmap(null);
							ivArea2.setImageBitmap(((BitmapDrawable)ivArea3.getDrawable()).getBitmap());
							ivArea3.setImageBitmap(null);
							ivTransp2.setImageBitmap(null);					
							ivTransp2.setImageBitmap(((BitmapDrawable)ivTransp3.getDrawable()).getBitmap());
							ivTransp3.setImageBitmap(null);
							ivArea3.setImageBitmap(null);
							ivArea3.setImageBitmap(((BitmapDrawable)ivArea4.getDrawable()).getBitmap());
							ivArea4.setImageBitmap(null);
							ivTransp3.setImageBitmap(null);					
							ivTransp3.setImageBitmap(((BitmapDrawable)ivTransp4.getDrawable()).getBitmap());
							ivTransp4.setImageBitmap(null);

							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(slot1MatrixA);
							backupMatrixB.set(slot1MatrixB);
							backupMatrixC.set(slot1MatrixC);
							slot2MatrixA.set(slot3MatrixA);
							slot2MatrixB.set(slot3MatrixB);
							slot2MatrixC.set(slot3MatrixC);						
							activeMatrixA.set(slot3MatrixA);
							activeMatrixB.set(slot3MatrixB);
							activeMatrixC.set(slot3MatrixC);
							selectedSlot = 2;
							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea2, mMot);
							mMot.recycle();
							slot3MatrixA.set(slot4MatrixA);
							slot3MatrixB.set(slot4MatrixB);
							slot3MatrixC.set(slot4MatrixC);					
							activeMatrixA.set(slot4MatrixA);
							activeMatrixB.set(slot4MatrixB);
							activeMatrixC.set(slot4MatrixC);
							selectedSlot = 3;
							MotionEvent mMot3 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot3);
							mMot3.recycle();

							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							selectedSlot = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);					
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 4 a 3 fotos
					if (selectedSlot == 3) {
						try {
							ivArea3.setImageBitmap(null);
							ivArea3.setImageBitmap(((BitmapDrawable)ivArea4.getDrawable()).getBitmap());
							ivArea4.setImageBitmap(null);
							ivTransp3.setImageBitmap(null);					
							ivTransp3.setImageBitmap(((BitmapDrawable)ivTransp4.getDrawable()).getBitmap());
							ivTransp4.setImageBitmap(null);

							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(slot1MatrixA);
							backupMatrixB.set(slot1MatrixB);
							backupMatrixC.set(slot1MatrixC);
							slot3MatrixA.set(slot4MatrixA);
							slot3MatrixB.set(slot4MatrixB);
							slot3MatrixC.set(slot4MatrixC);
							activeMatrixA.set(slot4MatrixA);
							activeMatrixB.set(slot4MatrixB);
							activeMatrixC.set(slot4MatrixC);
							selectedSlot = 3;
							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot);
							mMot.recycle();
							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							selectedSlot = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);	
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}
					// Deleting the top slot of four likewise matches no branch, leaving only the
					// clearing done by clearSlotImages.
					break;

				// 5 photos. Example: selectedSlot 3 moves 4→3 and 5→4, clears slot 5, and replays slots
				// 3 and 4 with slot4MatrixA–C and slot5MatrixA–C. slot2MatrixA–C and slot3MatrixA–C are
				// untouched, apart from Aa–Ac taking Ad–Af.
				case 5: // Tengo 5 fotos

					// De 5 a 4 fotos
					if (selectedSlot == 1) {
						try {
							ivArea1.setImageBitmap(null);
							ivArea1.setImageBitmap(((BitmapDrawable)ivArea2.getDrawable()).getBitmap());
							ivArea2.setImageBitmap(null);
							ivTransp1.setImageBitmap(null);					
							ivTransp1.setImageBitmap(((BitmapDrawable)ivTransp2.getDrawable()).getBitmap());
							ivTransp2.setImageBitmap(null);
							ivArea2.setImageBitmap(null);
							ivArea2.setImageBitmap(((BitmapDrawable)ivArea3.getDrawable()).getBitmap());
							ivArea3.setImageBitmap(null);
							ivTransp2.setImageBitmap(null);					
							ivTransp2.setImageBitmap(((BitmapDrawable)ivTransp3.getDrawable()).getBitmap());
							ivTransp3.setImageBitmap(null);
							ivArea3.setImageBitmap(null);
							ivArea3.setImageBitmap(((BitmapDrawable)ivArea4.getDrawable()).getBitmap());
							ivArea4.setImageBitmap(null);
							ivTransp3.setImageBitmap(null);					
							ivTransp3.setImageBitmap(((BitmapDrawable)ivTransp4.getDrawable()).getBitmap());
							ivTransp4.setImageBitmap(null);
							ivArea4.setImageBitmap(null);
							ivArea4.setImageBitmap(((BitmapDrawable)ivArea5.getDrawable()).getBitmap());
							ivArea5.setImageBitmap(null);
							ivTransp4.setImageBitmap(null);					
							ivTransp4.setImageBitmap(((BitmapDrawable)ivTransp5.getDrawable()).getBitmap());
							ivTransp5.setImageBitmap(null);

							slot1MatrixA.set(slot2MatrixA);
							slot1MatrixB.set(slot2MatrixB);
							slot1MatrixC.set(slot2MatrixC);
							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(slot2MatrixA);
							backupMatrixB.set(slot2MatrixB);
							backupMatrixC.set(slot2MatrixC);
							activeMatrixA.set(slot2MatrixA);
							activeMatrixB.set(slot2MatrixB);
							activeMatrixC.set(slot2MatrixC);
							selectedSlot = 1;
							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea1, mMot);
							mMot.recycle();
							slot2MatrixA.set(slot3MatrixA);
							slot2MatrixB.set(slot3MatrixB);
							slot2MatrixC.set(slot3MatrixC);
							activeMatrixA.set(slot3MatrixA);
							activeMatrixB.set(slot3MatrixB);
							activeMatrixC.set(slot3MatrixC);
							selectedSlot = 2;
							MotionEvent mMot2 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea2, mMot2);
							mMot2.recycle();
							slot3MatrixA.set(slot4MatrixA);
							slot3MatrixB.set(slot4MatrixB);
							slot3MatrixC.set(slot4MatrixC);					
							activeMatrixA.set(slot4MatrixA);
							activeMatrixB.set(slot4MatrixB);
							activeMatrixC.set(slot4MatrixC);
							selectedSlot = 3;
							MotionEvent mMot3 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot3);
							mMot3.recycle();
							slot4MatrixA.set(slot5MatrixA);
							slot4MatrixB.set(slot5MatrixB);
							slot4MatrixC.set(slot5MatrixC);					
							activeMatrixA.set(slot5MatrixA);
							activeMatrixB.set(slot5MatrixB);
							activeMatrixC.set(slot5MatrixC);
							selectedSlot = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();

							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							selectedSlot = 1;
							PhotoMontageActivity.this.metodoPonerAlFrente1(null);
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 5 a 4 fotos
					if (selectedSlot == 2) {
						try {
							ivArea2.setImageBitmap(null);
							ivArea2.setImageBitmap(((BitmapDrawable)ivArea3.getDrawable()).getBitmap());
							ivArea3.setImageBitmap(null);
							ivTransp2.setImageBitmap(null);					
							ivTransp2.setImageBitmap(((BitmapDrawable)ivTransp3.getDrawable()).getBitmap());
							ivTransp3.setImageBitmap(null);
							ivArea3.setImageBitmap(null);
							ivArea3.setImageBitmap(((BitmapDrawable)ivArea4.getDrawable()).getBitmap());
							ivArea4.setImageBitmap(null);
							ivTransp3.setImageBitmap(null);					
							ivTransp3.setImageBitmap(((BitmapDrawable)ivTransp4.getDrawable()).getBitmap());
							ivTransp4.setImageBitmap(null);
							ivArea4.setImageBitmap(null);
							ivArea4.setImageBitmap(((BitmapDrawable)ivArea5.getDrawable()).getBitmap());
							ivArea5.setImageBitmap(null);
							ivTransp4.setImageBitmap(null);					
							ivTransp4.setImageBitmap(((BitmapDrawable)ivTransp5.getDrawable()).getBitmap());
							ivTransp5.setImageBitmap(null);

							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(slot1MatrixA);
							backupMatrixB.set(slot1MatrixB);
							backupMatrixC.set(slot1MatrixC);
							// Matrix triples move down one slot in ascending order. slot2MatrixA–C
							// take slot3MatrixA–C before slot3MatrixA–C take slot4MatrixA–C, and so on up
							// the slots. Running it top-down would copy the same triple into every
							// slot. Example with 5 photos and selectedSlot 2: TempX–Z get Aa–Ac, Aa–Ac
							// get Ad–Af, and Ad–Af get Ag–Ai. Ag–Ai keep their old values.
							slot2MatrixA.set(slot3MatrixA);
							slot2MatrixB.set(slot3MatrixB);
							slot2MatrixC.set(slot3MatrixC);
							activeMatrixA.set(slot3MatrixA);
							activeMatrixB.set(slot3MatrixB);
							activeMatrixC.set(slot3MatrixC);
							selectedSlot = 2;
							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea2, mMot);
							mMot.recycle();
							slot3MatrixA.set(slot4MatrixA);
							slot3MatrixB.set(slot4MatrixB);
							slot3MatrixC.set(slot4MatrixC);						
							activeMatrixA.set(slot4MatrixA);
							activeMatrixB.set(slot4MatrixB);
							activeMatrixC.set(slot4MatrixC);
							selectedSlot = 3;
							MotionEvent mMot3 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot3);
							mMot3.recycle();
							slot4MatrixA.set(slot5MatrixA);
							slot4MatrixB.set(slot5MatrixB);
							slot4MatrixC.set(slot5MatrixC);						
							activeMatrixA.set(slot5MatrixA);
							activeMatrixB.set(slot5MatrixB);
							activeMatrixC.set(slot5MatrixC);
							selectedSlot = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();

							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							selectedSlot = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);					
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 5 a 4 fotos
					if (selectedSlot == 3) {
						try {
							ivArea3.setImageBitmap(null);
							ivArea3.setImageBitmap(((BitmapDrawable)ivArea4.getDrawable()).getBitmap());
							ivArea4.setImageBitmap(null);
							ivTransp3.setImageBitmap(null);					
							ivTransp3.setImageBitmap(((BitmapDrawable)ivTransp4.getDrawable()).getBitmap());
							ivTransp4.setImageBitmap(null);
							ivArea4.setImageBitmap(null);
							ivArea4.setImageBitmap(((BitmapDrawable)ivArea5.getDrawable()).getBitmap());
							ivArea5.setImageBitmap(null);
							ivTransp4.setImageBitmap(null);					
							ivTransp4.setImageBitmap(((BitmapDrawable)ivTransp5.getDrawable()).getBitmap());
							ivTransp5.setImageBitmap(null);

							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(slot1MatrixA);
							backupMatrixB.set(slot1MatrixB);
							backupMatrixC.set(slot1MatrixC);
							slot3MatrixA.set(slot4MatrixA);
							slot3MatrixB.set(slot4MatrixB);
							slot3MatrixC.set(slot4MatrixC);
							activeMatrixA.set(slot4MatrixA);
							activeMatrixB.set(slot4MatrixB);
							activeMatrixC.set(slot4MatrixC);
							selectedSlot = 3;
							MotionEvent mMot3 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot3);
							mMot3.recycle();
							slot4MatrixA.set(slot5MatrixA);
							slot4MatrixB.set(slot5MatrixB);
							slot4MatrixC.set(slot5MatrixC);
							activeMatrixA.set(slot5MatrixA);
							activeMatrixB.set(slot5MatrixB);
							activeMatrixC.set(slot5MatrixC);
							selectedSlot = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();
							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							selectedSlot = 1;
							PhotoMontageActivity.this.metodoPonerAlFrente1(null);	
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 5 a 4 fotos
					if (selectedSlot == 4) {
						try {
							ivArea4.setImageBitmap(null);
							ivArea4.setImageBitmap(((BitmapDrawable)ivArea5.getDrawable()).getBitmap());
							ivArea5.setImageBitmap(null);
							ivTransp4.setImageBitmap(null);					
							ivTransp4.setImageBitmap(((BitmapDrawable)ivTransp5.getDrawable()).getBitmap());
							ivTransp5.setImageBitmap(null);

							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(slot1MatrixA);
							backupMatrixB.set(slot1MatrixB);
							backupMatrixC.set(slot1MatrixC);
							// Only one slot moves when the deleted slot sits directly below the
							// top one. With 5 photos and selectedSlot 4, slot 5's bitmaps and
							// triple go to slot 4 and slot 5 is emptied.
							slot4MatrixA.set(slot5MatrixA);
							slot4MatrixB.set(slot5MatrixB);
							slot4MatrixC.set(slot5MatrixC);
							activeMatrixA.set(slot5MatrixA);
							activeMatrixB.set(slot5MatrixB);
							activeMatrixC.set(slot5MatrixC);
							selectedSlot = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();
							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							selectedSlot = 1;
							PhotoMontageActivity.this.metodoPonerAlFrente1(null);					
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}	
					break;

				// With 6 photos the top triple read, slot6MatrixA–C, is left as it was; only the
				// slots below it are overwritten. Example: selectedSlot 4 moves 5→4 and 6→5, clears
				// slot 6, and replays slots 4 and 5 with slot5MatrixA–C and slot6MatrixA–C.
				case 6: // Tengo 6 fotos

					// De 6 a 5 fotos
					if (selectedSlot == 1) {
						try {
							ivArea1.setImageBitmap(null);
							ivArea1.setImageBitmap(((BitmapDrawable)ivArea2.getDrawable()).getBitmap());
							ivArea2.setImageBitmap(null);
							ivTransp1.setImageBitmap(null);					
							ivTransp1.setImageBitmap(((BitmapDrawable)ivTransp2.getDrawable()).getBitmap());
							ivTransp2.setImageBitmap(null);
							ivArea2.setImageBitmap(null);
							ivArea2.setImageBitmap(((BitmapDrawable)ivArea3.getDrawable()).getBitmap());
							ivArea3.setImageBitmap(null);
							ivTransp2.setImageBitmap(null);					
							ivTransp2.setImageBitmap(((BitmapDrawable)ivTransp3.getDrawable()).getBitmap());
							ivTransp3.setImageBitmap(null);
							ivArea3.setImageBitmap(null);
							ivArea3.setImageBitmap(((BitmapDrawable)ivArea4.getDrawable()).getBitmap());
							ivArea4.setImageBitmap(null);
							ivTransp3.setImageBitmap(null);					
							ivTransp3.setImageBitmap(((BitmapDrawable)ivTransp4.getDrawable()).getBitmap());
							ivTransp4.setImageBitmap(null);
							ivArea4.setImageBitmap(null);
							ivArea4.setImageBitmap(((BitmapDrawable)ivArea5.getDrawable()).getBitmap());
							ivArea5.setImageBitmap(null);
							ivTransp4.setImageBitmap(null);					
							ivTransp4.setImageBitmap(((BitmapDrawable)ivTransp5.getDrawable()).getBitmap());
							ivTransp5.setImageBitmap(null);
							ivArea5.setImageBitmap(null);
							ivArea5.setImageBitmap(((BitmapDrawable)ivArea6.getDrawable()).getBitmap());
							ivArea6.setImageBitmap(null);
							ivTransp5.setImageBitmap(null);					
							ivTransp5.setImageBitmap(((BitmapDrawable)ivTransp6.getDrawable()).getBitmap());
							ivTransp6.setImageBitmap(null);

							slot1MatrixA.set(slot2MatrixA);
							slot1MatrixB.set(slot2MatrixB);
							slot1MatrixC.set(slot2MatrixC);
							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(slot2MatrixA);
							backupMatrixB.set(slot2MatrixB);
							backupMatrixC.set(slot2MatrixC);
							activeMatrixA.set(slot2MatrixA);
							activeMatrixB.set(slot2MatrixB);
							activeMatrixC.set(slot2MatrixC);
							selectedSlot = 1;
							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea1, mMot);
							mMot.recycle();
							slot2MatrixA.set(slot3MatrixA);
							slot2MatrixB.set(slot3MatrixB);
							slot2MatrixC.set(slot3MatrixC);
							activeMatrixA.set(slot3MatrixA);
							activeMatrixB.set(slot3MatrixB);
							activeMatrixC.set(slot3MatrixC);
							selectedSlot = 2;
							MotionEvent mMot2 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea2, mMot2);
							mMot2.recycle();
							slot3MatrixA.set(slot4MatrixA);
							slot3MatrixB.set(slot4MatrixB);
							slot3MatrixC.set(slot4MatrixC);						
							activeMatrixA.set(slot4MatrixA);
							activeMatrixB.set(slot4MatrixB);
							activeMatrixC.set(slot4MatrixC);
							selectedSlot = 3;
							MotionEvent mMot3 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot3);
							mMot3.recycle();
							slot4MatrixA.set(slot5MatrixA);
							slot4MatrixB.set(slot5MatrixB);
							slot4MatrixC.set(slot5MatrixC);						
							activeMatrixA.set(slot5MatrixA);
							activeMatrixB.set(slot5MatrixB);
							activeMatrixC.set(slot5MatrixC);
							selectedSlot = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();
							slot5MatrixA.set(slot6MatrixA);
							slot5MatrixB.set(slot6MatrixB);
							slot5MatrixC.set(slot6MatrixC);						
							activeMatrixA.set(slot6MatrixA);
							activeMatrixB.set(slot6MatrixB);
							activeMatrixC.set(slot6MatrixC);
							selectedSlot = 5;
							MotionEvent mMot5 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea5, mMot5);
							mMot5.recycle();

							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							selectedSlot = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 6 a 5 fotos
					if (selectedSlot == 2) {
						try {
							ivArea2.setImageBitmap(null);
							ivArea2.setImageBitmap(((BitmapDrawable)ivArea3.getDrawable()).getBitmap());
							ivArea3.setImageBitmap(null);
							ivTransp2.setImageBitmap(null);					
							ivTransp2.setImageBitmap(((BitmapDrawable)ivTransp3.getDrawable()).getBitmap());
							ivTransp3.setImageBitmap(null);
							ivArea3.setImageBitmap(null);
							ivArea3.setImageBitmap(((BitmapDrawable)ivArea4.getDrawable()).getBitmap());
							ivArea4.setImageBitmap(null);
							ivTransp3.setImageBitmap(null);					
							ivTransp3.setImageBitmap(((BitmapDrawable)ivTransp4.getDrawable()).getBitmap());
							ivTransp4.setImageBitmap(null);
							ivArea4.setImageBitmap(null);
							ivArea4.setImageBitmap(((BitmapDrawable)ivArea5.getDrawable()).getBitmap());
							ivArea5.setImageBitmap(null);
							ivTransp4.setImageBitmap(null);					
							ivTransp4.setImageBitmap(((BitmapDrawable)ivTransp5.getDrawable()).getBitmap());
							ivTransp5.setImageBitmap(null);
							ivArea5.setImageBitmap(null);
							ivArea5.setImageBitmap(((BitmapDrawable)ivArea6.getDrawable()).getBitmap());
							ivArea6.setImageBitmap(null);
							ivTransp5.setImageBitmap(null);					
							ivTransp5.setImageBitmap(((BitmapDrawable)ivTransp6.getDrawable()).getBitmap());
							ivTransp6.setImageBitmap(null);

							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(slot1MatrixA);
							backupMatrixB.set(slot1MatrixB);
							backupMatrixC.set(slot1MatrixC);
							slot2MatrixA.set(slot3MatrixA);
							slot2MatrixB.set(slot3MatrixB);
							slot2MatrixC.set(slot3MatrixC);
							activeMatrixA.set(slot3MatrixA);
							activeMatrixB.set(slot3MatrixB);
							activeMatrixC.set(slot3MatrixC);
							selectedSlot = 2;
							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea2, mMot);
							mMot.recycle();
							slot3MatrixA.set(slot4MatrixA);
							slot3MatrixB.set(slot4MatrixB);
							slot3MatrixC.set(slot4MatrixC);						
							activeMatrixA.set(slot4MatrixA);
							activeMatrixB.set(slot4MatrixB);
							activeMatrixC.set(slot4MatrixC);
							selectedSlot = 3;
							MotionEvent mMot3 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot3);
							mMot3.recycle();
							slot4MatrixA.set(slot5MatrixA);
							slot4MatrixB.set(slot5MatrixB);
							slot4MatrixC.set(slot5MatrixC);						
							activeMatrixA.set(slot5MatrixA);
							activeMatrixB.set(slot5MatrixB);
							activeMatrixC.set(slot5MatrixC);
							selectedSlot = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();
							slot5MatrixA.set(slot6MatrixA);
							slot5MatrixB.set(slot6MatrixB);
							slot5MatrixC.set(slot6MatrixC);						
							activeMatrixA.set(slot6MatrixA);
							activeMatrixB.set(slot6MatrixB);
							activeMatrixC.set(slot6MatrixC);
							selectedSlot = 5;
							MotionEvent mMot5 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea5, mMot5);
							mMot5.recycle();

							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							selectedSlot = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);					
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 6 a 5 fotos
					if (selectedSlot == 3) {
						try {
							ivArea3.setImageBitmap(null);
							ivArea3.setImageBitmap(((BitmapDrawable)ivArea4.getDrawable()).getBitmap());
							ivArea4.setImageBitmap(null);
							ivTransp3.setImageBitmap(null);					
							ivTransp3.setImageBitmap(((BitmapDrawable)ivTransp4.getDrawable()).getBitmap());
							ivTransp4.setImageBitmap(null);
							ivArea4.setImageBitmap(null);
							ivArea4.setImageBitmap(((BitmapDrawable)ivArea5.getDrawable()).getBitmap());
							ivArea5.setImageBitmap(null);
							ivTransp4.setImageBitmap(null);					
							ivTransp4.setImageBitmap(((BitmapDrawable)ivTransp5.getDrawable()).getBitmap());
							ivTransp5.setImageBitmap(null);
							ivArea5.setImageBitmap(null);
							ivArea5.setImageBitmap(((BitmapDrawable)ivArea6.getDrawable()).getBitmap());
							ivArea6.setImageBitmap(null);
							ivTransp5.setImageBitmap(null);					
							ivTransp5.setImageBitmap(((BitmapDrawable)ivTransp6.getDrawable()).getBitmap());
							ivTransp6.setImageBitmap(null);

							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(slot1MatrixA);
							backupMatrixB.set(slot1MatrixB);
							backupMatrixC.set(slot1MatrixC);
							slot3MatrixA.set(slot4MatrixA);
							slot3MatrixB.set(slot4MatrixB);
							slot3MatrixC.set(slot4MatrixC);
							activeMatrixA.set(slot4MatrixA);
							activeMatrixB.set(slot4MatrixB);
							activeMatrixC.set(slot4MatrixC);
							selectedSlot = 3;
							MotionEvent mMot3 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot3);
							mMot3.recycle();
							slot4MatrixA.set(slot5MatrixA);
							slot4MatrixB.set(slot5MatrixB);
							slot4MatrixC.set(slot5MatrixC);
							activeMatrixA.set(slot5MatrixA);
							activeMatrixB.set(slot5MatrixB);
							activeMatrixC.set(slot5MatrixC);
							selectedSlot = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();
							slot5MatrixA.set(slot6MatrixA);
							slot5MatrixB.set(slot6MatrixB);
							slot5MatrixC.set(slot6MatrixC);
							activeMatrixA.set(slot6MatrixA);
							activeMatrixB.set(slot6MatrixB);
							activeMatrixC.set(slot6MatrixC);
							selectedSlot = 5;
							MotionEvent mMot5 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea5, mMot5);
							mMot5.recycle();
							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							selectedSlot = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);	
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 6 a 5 fotos
					if (selectedSlot == 4) {
						try {
							ivArea4.setImageBitmap(null);
							ivArea4.setImageBitmap(((BitmapDrawable)ivArea5.getDrawable()).getBitmap());
							ivArea5.setImageBitmap(null);
							ivTransp4.setImageBitmap(null);					
							ivTransp4.setImageBitmap(((BitmapDrawable)ivTransp5.getDrawable()).getBitmap());
							ivTransp5.setImageBitmap(null);
							ivArea5.setImageBitmap(null);
							ivArea5.setImageBitmap(((BitmapDrawable)ivArea6.getDrawable()).getBitmap());
							ivArea6.setImageBitmap(null);
							ivTransp5.setImageBitmap(null);					
							ivTransp5.setImageBitmap(((BitmapDrawable)ivTransp6.getDrawable()).getBitmap());
							ivTransp6.setImageBitmap(null);

							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(slot1MatrixA);
							backupMatrixB.set(slot1MatrixB);
							backupMatrixC.set(slot1MatrixC);
							slot4MatrixA.set(slot5MatrixA);
							slot4MatrixB.set(slot5MatrixB);
							slot4MatrixC.set(slot5MatrixC);
							activeMatrixA.set(slot5MatrixA);
							activeMatrixB.set(slot5MatrixB);
							activeMatrixC.set(slot5MatrixC);
							selectedSlot = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();
							slot5MatrixA.set(slot6MatrixA);
							slot5MatrixB.set(slot6MatrixB);
							slot5MatrixC.set(slot6MatrixC);
							activeMatrixA.set(slot6MatrixA);
							activeMatrixB.set(slot6MatrixB);
							activeMatrixC.set(slot6MatrixC);
							selectedSlot = 5;
							MotionEvent mMot5 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea5, mMot5);
							mMot5.recycle();
							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							selectedSlot = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 6 a 5 fotos
					if (selectedSlot == 5) {
						try {
							// With 6 photos and selectedSlot 5, this branch moves only slot 6 into
							// slot 5 and replays slot 5.
							ivArea5.setImageBitmap(null);
							ivArea5.setImageBitmap(((BitmapDrawable)ivArea6.getDrawable()).getBitmap());
							ivArea6.setImageBitmap(null);
							ivTransp5.setImageBitmap(null);					
							ivTransp5.setImageBitmap(((BitmapDrawable)ivTransp6.getDrawable()).getBitmap());
							ivTransp6.setImageBitmap(null);

							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(slot1MatrixA);
							backupMatrixB.set(slot1MatrixB);
							backupMatrixC.set(slot1MatrixC);
							slot5MatrixA.set(slot6MatrixA);
							slot5MatrixB.set(slot6MatrixB);
							slot5MatrixC.set(slot6MatrixC);
							activeMatrixA.set(slot6MatrixA);
							activeMatrixB.set(slot6MatrixB);
							activeMatrixC.set(slot6MatrixC);
							selectedSlot = 5;
							MotionEvent mMot5 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea5, mMot5);
							mMot5.recycle();
							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							selectedSlot = 1;
							PhotoMontageActivity.this.metodoPonerAlFrente1(null);					
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					break;

				// Seven is the highest slot handled. Slot 7's triple, slot7MatrixA–C, is read but
				// never written in this method, so after a shift it still holds its old values.
				case 7: // Tengo 7 fotos

					// De 7 a 6 fotos
					if (selectedSlot == 1) {
						try {
							ivArea1.setImageBitmap(null);
							ivArea1.setImageBitmap(((BitmapDrawable)ivArea2.getDrawable()).getBitmap());
							ivArea2.setImageBitmap(null);
							ivTransp1.setImageBitmap(null);					
							ivTransp1.setImageBitmap(((BitmapDrawable)ivTransp2.getDrawable()).getBitmap());
							ivTransp2.setImageBitmap(null);
							ivArea2.setImageBitmap(null);
							ivArea2.setImageBitmap(((BitmapDrawable)ivArea3.getDrawable()).getBitmap());
							ivArea3.setImageBitmap(null);
							ivTransp2.setImageBitmap(null);					
							ivTransp2.setImageBitmap(((BitmapDrawable)ivTransp3.getDrawable()).getBitmap());
							ivTransp3.setImageBitmap(null);
							ivArea3.setImageBitmap(null);
							ivArea3.setImageBitmap(((BitmapDrawable)ivArea4.getDrawable()).getBitmap());
							ivArea4.setImageBitmap(null);
							ivTransp3.setImageBitmap(null);					
							ivTransp3.setImageBitmap(((BitmapDrawable)ivTransp4.getDrawable()).getBitmap());
							ivTransp4.setImageBitmap(null);
							ivArea4.setImageBitmap(null);
							ivArea4.setImageBitmap(((BitmapDrawable)ivArea5.getDrawable()).getBitmap());
							ivArea5.setImageBitmap(null);
							ivTransp4.setImageBitmap(null);					
							ivTransp4.setImageBitmap(((BitmapDrawable)ivTransp5.getDrawable()).getBitmap());
							ivTransp5.setImageBitmap(null);
							ivArea5.setImageBitmap(null);
							ivArea5.setImageBitmap(((BitmapDrawable)ivArea6.getDrawable()).getBitmap());
							ivArea6.setImageBitmap(null);
							ivTransp5.setImageBitmap(null);					
							ivTransp5.setImageBitmap(((BitmapDrawable)ivTransp6.getDrawable()).getBitmap());
							ivTransp6.setImageBitmap(null);
							ivArea6.setImageBitmap(null);
							ivArea6.setImageBitmap(((BitmapDrawable)ivArea7.getDrawable()).getBitmap());
							ivArea7.setImageBitmap(null);
							ivTransp6.setImageBitmap(null);					
							ivTransp6.setImageBitmap(((BitmapDrawable)ivTransp7.getDrawable()).getBitmap());
							ivTransp7.setImageBitmap(null);

							slot1MatrixA.set(slot2MatrixA);
							slot1MatrixB.set(slot2MatrixB);
							slot1MatrixC.set(slot2MatrixC);
							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(slot2MatrixA);
							backupMatrixB.set(slot2MatrixB);
							backupMatrixC.set(slot2MatrixC);
							activeMatrixA.set(slot2MatrixA);
							activeMatrixB.set(slot2MatrixB);
							activeMatrixC.set(slot2MatrixC);
							selectedSlot = 1;
							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea1, mMot);
							mMot.recycle();
							slot2MatrixA.set(slot3MatrixA);
							slot2MatrixB.set(slot3MatrixB);
							slot2MatrixC.set(slot3MatrixC);
							activeMatrixA.set(slot3MatrixA);
							activeMatrixB.set(slot3MatrixB);
							activeMatrixC.set(slot3MatrixC);
							selectedSlot = 2;
							MotionEvent mMot2 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea2, mMot2);
							mMot2.recycle();
							slot3MatrixA.set(slot4MatrixA);
							slot3MatrixB.set(slot4MatrixB);
							slot3MatrixC.set(slot4MatrixC);						
							activeMatrixA.set(slot4MatrixA);
							activeMatrixB.set(slot4MatrixB);
							activeMatrixC.set(slot4MatrixC);
							selectedSlot = 3;
							MotionEvent mMot3 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot3);
							mMot3.recycle();
							slot4MatrixA.set(slot5MatrixA);
							slot4MatrixB.set(slot5MatrixB);
							slot4MatrixC.set(slot5MatrixC);						
							activeMatrixA.set(slot5MatrixA);
							activeMatrixB.set(slot5MatrixB);
							activeMatrixC.set(slot5MatrixC);
							selectedSlot = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();
							slot5MatrixA.set(slot6MatrixA);
							slot5MatrixB.set(slot6MatrixB);
							slot5MatrixC.set(slot6MatrixC);						
							activeMatrixA.set(slot6MatrixA);
							activeMatrixB.set(slot6MatrixB);
							activeMatrixC.set(slot6MatrixC);
							selectedSlot = 5;
							MotionEvent mMot5 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea5, mMot5);
							mMot5.recycle();
							slot6MatrixA.set(slot7MatrixA);
							slot6MatrixB.set(slot7MatrixB);
							slot6MatrixC.set(slot7MatrixC);						
							activeMatrixA.set(slot7MatrixA);
							activeMatrixB.set(slot7MatrixB);
							activeMatrixC.set(slot7MatrixC);
							selectedSlot = 6;
							MotionEvent mMot6 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea6, mMot6);
							mMot6.recycle();

							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							selectedSlot = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 7 a 6 fotos
					if (selectedSlot == 2) {
						try {
							ivArea2.setImageBitmap(null);
							ivArea2.setImageBitmap(((BitmapDrawable)ivArea3.getDrawable()).getBitmap());
							ivArea3.setImageBitmap(null);
							ivTransp2.setImageBitmap(null);					
							ivTransp2.setImageBitmap(((BitmapDrawable)ivTransp3.getDrawable()).getBitmap());
							ivTransp3.setImageBitmap(null);
							ivArea3.setImageBitmap(null);
							ivArea3.setImageBitmap(((BitmapDrawable)ivArea4.getDrawable()).getBitmap());
							ivArea4.setImageBitmap(null);
							ivTransp3.setImageBitmap(null);					
							ivTransp3.setImageBitmap(((BitmapDrawable)ivTransp4.getDrawable()).getBitmap());
							ivTransp4.setImageBitmap(null);
							ivArea4.setImageBitmap(null);
							ivArea4.setImageBitmap(((BitmapDrawable)ivArea5.getDrawable()).getBitmap());
							ivArea5.setImageBitmap(null);
							ivTransp4.setImageBitmap(null);					
							ivTransp4.setImageBitmap(((BitmapDrawable)ivTransp5.getDrawable()).getBitmap());
							ivTransp5.setImageBitmap(null);
							ivArea5.setImageBitmap(null);
							ivArea5.setImageBitmap(((BitmapDrawable)ivArea6.getDrawable()).getBitmap());
							ivArea6.setImageBitmap(null);
							ivTransp5.setImageBitmap(null);					
							ivTransp5.setImageBitmap(((BitmapDrawable)ivTransp6.getDrawable()).getBitmap());
							ivTransp6.setImageBitmap(null);
							ivArea6.setImageBitmap(null);
							ivArea6.setImageBitmap(((BitmapDrawable)ivArea7.getDrawable()).getBitmap());
							ivArea7.setImageBitmap(null);
							ivTransp6.setImageBitmap(null);					
							ivTransp6.setImageBitmap(((BitmapDrawable)ivTransp7.getDrawable()).getBitmap());
							ivTransp7.setImageBitmap(null);

							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(slot1MatrixA);
							backupMatrixB.set(slot1MatrixB);
							backupMatrixC.set(slot1MatrixC);
							slot2MatrixA.set(slot3MatrixA);
							slot2MatrixB.set(slot3MatrixB);
							slot2MatrixC.set(slot3MatrixC);
							activeMatrixA.set(slot3MatrixA);
							activeMatrixB.set(slot3MatrixB);
							activeMatrixC.set(slot3MatrixC);
							selectedSlot = 2;
							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea2, mMot);
							mMot.recycle();
							slot3MatrixA.set(slot4MatrixA);
							slot3MatrixB.set(slot4MatrixB);
							slot3MatrixC.set(slot4MatrixC);						
							activeMatrixA.set(slot4MatrixA);
							activeMatrixB.set(slot4MatrixB);
							activeMatrixC.set(slot4MatrixC);
							selectedSlot = 3;
							MotionEvent mMot3 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot3);
							mMot3.recycle();
							slot4MatrixA.set(slot5MatrixA);
							slot4MatrixB.set(slot5MatrixB);
							slot4MatrixC.set(slot5MatrixC);						
							activeMatrixA.set(slot5MatrixA);
							activeMatrixB.set(slot5MatrixB);
							activeMatrixC.set(slot5MatrixC);
							selectedSlot = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();
							slot5MatrixA.set(slot6MatrixA);
							slot5MatrixB.set(slot6MatrixB);
							slot5MatrixC.set(slot6MatrixC);						
							activeMatrixA.set(slot6MatrixA);
							activeMatrixB.set(slot6MatrixB);
							activeMatrixC.set(slot6MatrixC);
							selectedSlot = 5;
							MotionEvent mMot5 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea5, mMot5);
							mMot5.recycle();
							slot6MatrixA.set(slot7MatrixA);
							slot6MatrixB.set(slot7MatrixB);
							slot6MatrixC.set(slot7MatrixC);						
							activeMatrixA.set(slot7MatrixA);
							activeMatrixB.set(slot7MatrixB);
							activeMatrixC.set(slot7MatrixC);
							selectedSlot = 6;
							MotionEvent mMot6 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea6, mMot6);
							mMot6.recycle();

							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							selectedSlot = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);					
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 7 a 6 fotos
					if (selectedSlot == 3) {
						try {
							ivArea3.setImageBitmap(null);
							ivArea3.setImageBitmap(((BitmapDrawable)ivArea4.getDrawable()).getBitmap());
							ivArea4.setImageBitmap(null);
							ivTransp3.setImageBitmap(null);					
							ivTransp3.setImageBitmap(((BitmapDrawable)ivTransp4.getDrawable()).getBitmap());
							ivTransp4.setImageBitmap(null);
							ivArea4.setImageBitmap(null);
							ivArea4.setImageBitmap(((BitmapDrawable)ivArea5.getDrawable()).getBitmap());
							ivArea5.setImageBitmap(null);
							ivTransp4.setImageBitmap(null);					
							ivTransp4.setImageBitmap(((BitmapDrawable)ivTransp5.getDrawable()).getBitmap());
							ivTransp5.setImageBitmap(null);
							ivArea5.setImageBitmap(null);
							ivArea5.setImageBitmap(((BitmapDrawable)ivArea6.getDrawable()).getBitmap());
							ivArea6.setImageBitmap(null);
							ivTransp5.setImageBitmap(null);					
							ivTransp5.setImageBitmap(((BitmapDrawable)ivTransp6.getDrawable()).getBitmap());
							ivTransp6.setImageBitmap(null);
							ivArea6.setImageBitmap(null);
							ivArea6.setImageBitmap(((BitmapDrawable)ivArea7.getDrawable()).getBitmap());
							ivArea7.setImageBitmap(null);
							ivTransp6.setImageBitmap(null);					
							ivTransp6.setImageBitmap(((BitmapDrawable)ivTransp7.getDrawable()).getBitmap());
							ivTransp7.setImageBitmap(null);

							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(slot1MatrixA);
							backupMatrixB.set(slot1MatrixB);
							backupMatrixC.set(slot1MatrixC);
							slot3MatrixA.set(slot4MatrixA);
							slot3MatrixB.set(slot4MatrixB);
							slot3MatrixC.set(slot4MatrixC);
							activeMatrixA.set(slot4MatrixA);
							activeMatrixB.set(slot4MatrixB);
							activeMatrixC.set(slot4MatrixC);
							selectedSlot = 3;
							MotionEvent mMot3 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot3);
							mMot3.recycle();
							slot4MatrixA.set(slot5MatrixA);
							slot4MatrixB.set(slot5MatrixB);
							slot4MatrixC.set(slot5MatrixC);
							activeMatrixA.set(slot5MatrixA);
							activeMatrixB.set(slot5MatrixB);
							activeMatrixC.set(slot5MatrixC);
							selectedSlot = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();
							slot5MatrixA.set(slot6MatrixA);
							slot5MatrixB.set(slot6MatrixB);
							slot5MatrixC.set(slot6MatrixC);						
							activeMatrixA.set(slot6MatrixA);
							activeMatrixB.set(slot6MatrixB);
							activeMatrixC.set(slot6MatrixC);
							selectedSlot = 5;
							MotionEvent mMot5 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea5, mMot5);
							mMot5.recycle();
							slot6MatrixA.set(slot7MatrixA);
							slot6MatrixB.set(slot7MatrixB);
							slot6MatrixC.set(slot7MatrixC);						
							activeMatrixA.set(slot7MatrixA);
							activeMatrixB.set(slot7MatrixB);
							activeMatrixC.set(slot7MatrixC);
							selectedSlot = 6;
							MotionEvent mMot6 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea6, mMot6);
							mMot6.recycle();
							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							selectedSlot = 1;
							PhotoMontageActivity.this.metodoPonerAlFrente1(null);	
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 7 a 6 fotos
					if (selectedSlot == 4) {
						try {
							ivArea4.setImageBitmap(null);
							ivArea4.setImageBitmap(((BitmapDrawable)ivArea5.getDrawable()).getBitmap());
							ivArea5.setImageBitmap(null);
							ivTransp4.setImageBitmap(null);					
							ivTransp4.setImageBitmap(((BitmapDrawable)ivTransp5.getDrawable()).getBitmap());
							ivTransp5.setImageBitmap(null);
							ivArea5.setImageBitmap(null);
							ivArea5.setImageBitmap(((BitmapDrawable)ivArea6.getDrawable()).getBitmap());
							ivArea6.setImageBitmap(null);
							ivTransp5.setImageBitmap(null);					
							ivTransp5.setImageBitmap(((BitmapDrawable)ivTransp6.getDrawable()).getBitmap());
							ivTransp6.setImageBitmap(null);
							ivArea6.setImageBitmap(null);
							ivArea6.setImageBitmap(((BitmapDrawable)ivArea7.getDrawable()).getBitmap());
							ivArea7.setImageBitmap(null);
							ivTransp6.setImageBitmap(null);					
							ivTransp6.setImageBitmap(((BitmapDrawable)ivTransp7.getDrawable()).getBitmap());
							ivTransp7.setImageBitmap(null);

							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(slot1MatrixA);
							backupMatrixB.set(slot1MatrixB);
							backupMatrixC.set(slot1MatrixC);
							slot4MatrixA.set(slot5MatrixA);
							slot4MatrixB.set(slot5MatrixB);
							slot4MatrixC.set(slot5MatrixC);
							activeMatrixA.set(slot5MatrixA);
							activeMatrixB.set(slot5MatrixB);
							activeMatrixC.set(slot5MatrixC);
							selectedSlot = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();
							slot5MatrixA.set(slot6MatrixA);
							slot5MatrixB.set(slot6MatrixB);
							slot5MatrixC.set(slot6MatrixC);
							activeMatrixA.set(slot6MatrixA);
							activeMatrixB.set(slot6MatrixB);
							activeMatrixC.set(slot6MatrixC);
							selectedSlot = 5;
							MotionEvent mMot5 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea5, mMot5);
							mMot5.recycle();
							slot6MatrixA.set(slot7MatrixA);
							slot6MatrixB.set(slot7MatrixB);
							slot6MatrixC.set(slot7MatrixC);						
							activeMatrixA.set(slot7MatrixA);
							activeMatrixB.set(slot7MatrixB);
							activeMatrixC.set(slot7MatrixC);
							selectedSlot = 6;
							MotionEvent mMot6 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea6, mMot6);
							mMot6.recycle();

							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							selectedSlot = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 7 a 6 fotos
					if (selectedSlot == 5) {
						try {
							ivArea5.setImageBitmap(null);
							ivArea5.setImageBitmap(((BitmapDrawable)ivArea6.getDrawable()).getBitmap());
							ivArea6.setImageBitmap(null);
							ivTransp5.setImageBitmap(null);					
							ivTransp5.setImageBitmap(((BitmapDrawable)ivTransp6.getDrawable()).getBitmap());
							ivTransp6.setImageBitmap(null);
							ivArea6.setImageBitmap(null);
							ivArea6.setImageBitmap(((BitmapDrawable)ivArea7.getDrawable()).getBitmap());
							ivArea7.setImageBitmap(null);
							ivTransp6.setImageBitmap(null);					
							ivTransp6.setImageBitmap(((BitmapDrawable)ivTransp7.getDrawable()).getBitmap());
							ivTransp7.setImageBitmap(null);

							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(slot1MatrixA);
							backupMatrixB.set(slot1MatrixB);
							backupMatrixC.set(slot1MatrixC);
							slot5MatrixA.set(slot6MatrixA);
							slot5MatrixB.set(slot6MatrixB);
							slot5MatrixC.set(slot6MatrixC);
							activeMatrixA.set(slot6MatrixA);
							activeMatrixB.set(slot6MatrixB);
							activeMatrixC.set(slot6MatrixC);
							selectedSlot = 5;
							MotionEvent mMot5 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea5, mMot5);
							mMot5.recycle();
							slot6MatrixA.set(slot7MatrixA);
							slot6MatrixB.set(slot7MatrixB);
							slot6MatrixC.set(slot7MatrixC);
							activeMatrixA.set(slot7MatrixA);
							activeMatrixB.set(slot7MatrixB);
							activeMatrixC.set(slot7MatrixC);
							selectedSlot = 6;
							MotionEvent mMot6 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea6, mMot6);
							mMot6.recycle();
							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							selectedSlot = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);					
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}					

					// De 7 a 6 fotos
					if (selectedSlot == 6) {
						try {
							ivArea6.setImageBitmap(null);
							ivArea6.setImageBitmap(((BitmapDrawable)ivArea7.getDrawable()).getBitmap());
							ivArea7.setImageBitmap(null);
							ivTransp6.setImageBitmap(null);					
							ivTransp6.setImageBitmap(((BitmapDrawable)ivTransp7.getDrawable()).getBitmap());
							ivTransp7.setImageBitmap(null);

							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(slot1MatrixA);
							backupMatrixB.set(slot1MatrixB);
							backupMatrixC.set(slot1MatrixC);
							slot6MatrixA.set(slot7MatrixA);
							slot6MatrixB.set(slot7MatrixB);
							slot6MatrixC.set(slot7MatrixC);
							activeMatrixA.set(slot7MatrixA);
							activeMatrixB.set(slot7MatrixB);
							activeMatrixC.set(slot7MatrixC);
							selectedSlot = 6;
							MotionEvent mMot6 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea6, mMot6);
							mMot6.recycle();
							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							selectedSlot = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}
					// With 7 photos, deleting slot 7 matches no branch, so only the clearing by
					// clearSlotImages applies.
					break;

				default:
					break;
				}

				// Runs after the shift with the reduced photoCount, so the thumbnails and element
				// buttons match the slots that remain.
				updateButtonVisibility();			

				// With photos left, slot 1 is raised first and then the top remaining slot, so the
				// top slot ends up selected with its triple active. Going from 5 to 4 photos ends
				// on metodoPonerAlFrente4, and bringSlotToFront then shows the OK image because
				// slot 4 is not below photoCount.
				if(photoCount > 0){
					PhotoMontageActivity.this.metodoPonerAlFrente1(null);
					switch (photoCount) {
					case 1:
						// With photoCount 1, slot 1 is raised a second time.
						PhotoMontageActivity.this.metodoPonerAlFrente1(null);
						break;
					case 2:
						PhotoMontageActivity.this.metodoPonerAlFrente2(null);
						break;
					case 3:
						PhotoMontageActivity.this.metodoPonerAlFrente3(null);
						break;
					case 4:
						PhotoMontageActivity.this.metodoPonerAlFrente4(null);
						break;
					case 5:
						PhotoMontageActivity.this.metodoPonerAlFrente5(null);
						break;
					case 6:
						PhotoMontageActivity.this.metodoPonerAlFrente6(null);
						break;
					default:
						break;
					}				
				}
			}
		} catch (Throwable e) {
			PhotoMontageActivity.this.logError("metodoBotonBorrarImagen");
		}		
	}


    int activeMatrixIndex = 0;

    /**
     * Request codes matched by onActivityResult. The home screen is launched with the literal 4.
     */
    private static final int SELECT_PHOTO = 0;
    private static final int TAKE_PHOTO = 3;
    private static final int RECUPERARFOTORECORTADA = 2;
    private static final int ELEGIR_TEXTO_CODE = 9;
    private static final int CARGAR_DESDE_GALERIA = 10;
    private static final int GALERIA_CARRUSEL_ELEMENTOS_1_CODIGO = 11;
    private static final int GALERIA_CARRUSEL_ELEMENTOS_2_CODIGO = 12;
    private static final int CODIGO_IR_LIBRERIA_EFECTOS_GRAFICOS_RENOVADO = 550;

    /**
     * frameImageCount is handed to the gallery for frames. montageCount counts finished montages,
     * and shareCount counts image shares.
     */
    public int frameImageCount;
    public int montageCount;
    public int shareCount;
    /**
     * Releases the camera, removes the preview view and raises cameraSwitched when camera hardware
     * exists; no camera is opened here.
     */
    public void metodoBotonCambiarCamara(View v) {
        try {
            if (hasCameraHardware(getBaseContext())) {
                releaseCamera();
                cameraSwitched = true;
                try {
                    cameraPreview.removeView(cameraPreviewView);
                } catch (Throwable t) {
                    logError("metodoBotonCambiarCamara 1");
                }
            }
        } catch (Throwable t) {
            logError("metodoBotonCambiarCamara 2");
        }
    }

    /**
     * Opens a color picker dialog that starts at blue, with a BackgroundColorListener bound to
     * this activity as its callback.
     */
    public void metodoBotonCambiarFondo(View v) {
        try {
            new yuku.ambilwarna.AmbilWarnaDialog(this, android.graphics.Color.BLUE, new BackgroundColorListener(this)).show();
        } catch (Throwable t) {
            logError("metodoBotonColorTexto");
        }
    }

    public void metodoBotonCargarFoto(View v) {
    }

    /**
     * Below API 19 a GET_CONTENT picker is used; from 19 on, OPEN_DOCUMENT with CATEGORY_OPENABLE,
     * which returns document URIs. Both return under SELECT_PHOTO, where the path lookup falls
     * back to DocumentsContract for the document form.
     */
    public void metodoBotonCargarFotoDirecto(View v) {
        try {
            if (Build.VERSION.SDK_INT < 19) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, SELECT_PHOTO);
            } else {
                Intent photoPickerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, SELECT_PHOTO);
            }
        } catch (Throwable t) {
            logError("metodoBotonCargarFotoDirecto");
        }
    }

    /**
     * Releases the camera, then inserts an empty MediaStore image row and asks the camera app to
     * write into its URI. TAKE_PHOTO reads the picture back from photoUri. If the insert fails,
     * the capture starts without EXTRA_OUTPUT, and photoUri keeps its earlier value.
     */
    public void metodoBotonCargarFotoIntent(View v) {
        try {
            cameraActive = false;
            releaseCamera();
        } catch (Throwable t) {
            logError("metodoBotonCargarFotoIntent1");
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
            photoUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, TAKE_PHOTO);
        } catch (Throwable t) {
            logError("metodoBotonCargarFotoIntent2");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, TAKE_PHOTO);
        }
    }

    /**
     * builder.show returns the dialog, which is kept so that a family button inside it can cancel
     * it.
     */
    public void metodoBotonEleccionClipArt(View v) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(getLayoutInflater().inflate(R.layout.dialog_clipart, null));
            clipartDialog = builder.show();
        } catch (Throwable t) {
            logError("metodoBotonEleccionClipArt");
        }
    }

    /**
     * Closes the clipart dialog and opens the sticker gallery for family 1 with its count; the
     * other seven handlers differ only in the family number and the count. If no dialog has been
     * shown yet, cancel throws and the gallery does not open.
     */
    public void metodoBotonCargarclipart_1(View v) {
        try {
            clipartDialog.cancel();
            openToppingGallery(1, clipartImageCount1);
        } catch (Throwable t) {
            logError("metodoBotonCargarclipart_1");
        }
    }

    public void metodoBotonCargarclipart_2(View v) {
        try {
            clipartDialog.cancel();
            openToppingGallery(2, clipartImageCount2);
        } catch (Throwable t) {
            logError("metodoBotonCargarclipart_2");
        }
    }

    public void metodoBotonCargarclipart_3(View v) {
        try {
            clipartDialog.cancel();
            openToppingGallery(3, clipartImageCount3);
        } catch (Throwable t) {
            logError("metodoBotonCargarclipart_3");
        }
    }

    public void metodoBotonCargarclipart_4(View v) {
        try {
            clipartDialog.cancel();
            openToppingGallery(4, clipartImageCount4);
        } catch (Throwable t) {
            logError("metodoBotonCargarclipart_4");
        }
    }

    public void metodoBotonCargarclipart_5(View v) {
        try {
            clipartDialog.cancel();
            openToppingGallery(5, clipartImageCount5);
        } catch (Throwable t) {
            logError("metodoBotonCargarclipart_5");
        }
    }

    public void metodoBotonCargarclipart_6(View v) {
        try {
            clipartDialog.cancel();
            openToppingGallery(6, clipartImageCount6);
        } catch (Throwable t) {
            logError("metodoBotonCargarclipart_6");
        }
    }

    public void metodoBotonCargarclipart_7(View v) {
        try {
            clipartDialog.cancel();
            openToppingGallery(7, clipartImageCount7);
        } catch (Throwable t) {
            logError("metodoBotonCargarclipart_7");
        }
    }

    public void metodoBotonCargarclipart_8(View v) {
        try {
            clipartDialog.cancel();
            openToppingGallery(8, clipartImageCount8);
        } catch (Throwable t) {
            logError("metodoBotonCargarclipart_8");
        }
    }

    /**
     * Hands the current bitmap to LibreriaEfectosGraficosRenovado as a file path and waits for the
     * result under request 550. There, the edited bitmap is read back from a file in app-private
     * storage.
     */
    public void metodoBotonEfectoFotografia(View v) {
        try {
            String photoPath = "";
            Intent effectsIntent = new Intent(this, LibreriaEfectosGraficosRenovado.class);
            try {
                // Without an edited bitmap, the one shown in foto_montaje is used. That view must
                // hold a BitmapDrawable, or the cast throws. If saving fails, photoPath stays "" and
                // the effects screen receives an empty path.
                if (currentBitmap != null) {

                } else {
                    currentBitmap = ((BitmapDrawable) ((ImageView) findViewById(R.id.foto_montaje)).getDrawable())
                            .getBitmap();
                }
                photoPath = savePhotoToPath(currentBitmap);
            } catch (Throwable t) {
                logError("metodoFinalizarPunterosEfectosGraficosRenovados");
            }
            // Extras: the path of the saved bitmap, and the code the effects screen reports back.
            effectsIntent.putExtra("sRutaFichero", photoPath);
            effectsIntent.putExtra("iCodigoDevuelto", CODIGO_IR_LIBRERIA_EFECTOS_GRAFICOS_RENOVADO);
            startActivityForResult(effectsIntent, CODIGO_IR_LIBRERIA_EFECTOS_GRAFICOS_RENOVADO);
            trackEvent(getString(StringResources.paquete),
                    "Entra efecto Foto Renovado", "", 0);
        } catch (Throwable t) {
        }
    }

    /**
     * Unmarks element 4, then opens the text editor. Its result returns as ELEGIR_TEXTO_CODE, with
     * the rendered text as a byte array.
     */
    public void metodoBotonEleccionTexto(View v) {
        setElement4Selected(false);
        try {
            trackEvent(getString(StringResources.paquete),
                    "Entra elige Texto", "", 0);
            Intent intent = new Intent(this, MainLibreriaTexto.class);
            startActivityForResult(intent, ELEGIR_TEXTO_CODE);
        } catch (Throwable t) {
            logError("metodoBotonEleccionTexto");
        }
    }

    // The first press only brings the last photo to the front; the second one
    // flattens the montage into a single bitmap.
    public void metodoBotonFinalOk(View v) {
        try {
            try {
                setHomeButtonVisible(true);
            } catch (Throwable t) {
                logError("metodoBotonHacerFoto 2");
            }
            // With no photo, only a toast is shown, and the buttons stay as they are.
            if (photoCount == 0) {
                Toast.makeText(this, getString(StringResources.texto_selecciona_al_menos_una_imagen), Toast.LENGTH_SHORT).show();
                return;
            }
            // finalOkPressed true means the OK image is showing, so the montage is flattened now.
            // False means a lower slot was active, so this press only raises the top slot and sets
            // the flag.
            if (finalOkPressed == true) {
                try {
                    // Snapshot of everything currently drawn in cameraPreview, taken from the
                    // view's drawing cache. Slots brought forward on the first press are already
                    // in their final stacking order here.
                    cameraPreview.setDrawingCacheEnabled(true);
                    cameraPreview.buildDrawingCache();
                    Bitmap bitMapTemp = cameraPreview.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
                    ImageView imgPhotoTemp = (ImageView) findViewById(R.id.foto_montaje);
                    imgPhotoTemp.setImageBitmap(null);
                    imgPhotoTemp.setImageBitmap(bitMapTemp);
                    currentBitmap = bitMapTemp;
                    montageCount++;
                } catch (Throwable t) {
                    logError("metodoBotonFinalOk 3.5");
                }
                try {
                    // FinalizeMontageTask is created with this activity and started once
                    // currentBitmap holds the snapshot.
                    new FinalizeMontageTask(this).execute();
                } catch (Throwable t) {
                    logError("metodoBotonFinalOk 3.6");
                }
                try {
                    // Switches to the result buttons and resets the slot count, so the next
                    // montage starts empty. The slot views keep their bitmaps until something
                    // clears them.
                    setPhotoButtonsState(2);
                    photoCount = 0;
                    updateButtonVisibility();
                    cameraActive = false;
                    releaseCamera();
                } catch (Throwable t) {
                    logError("metodoBotonFinalOk 3");
                }
                return;
            } else {
                finalOkPressed = true;
            }

            Button boton = (Button) findViewById(R.id.boton_final_ok);
            boton.setBackgroundResource(R.drawable.boton_ok);
            // Only counts 1 to 7 raise a slot. After this, the OK image is shown and the next
            // press flattens the montage.
            switch (photoCount) {
                case 1:
                    metodoPonerAlFrente1(null);
                    break;
                case 2:
                    metodoPonerAlFrente2(null);
                    break;
                case 3:
                    metodoPonerAlFrente3(null);
                    break;
                case 4:
                    metodoPonerAlFrente4(null);
                    break;
                case 5:
                    metodoPonerAlFrente5(null);
                    break;
                case 6:
                    metodoPonerAlFrente6(null);
                    break;
                case 7:
                    metodoPonerAlFrente7(null);
                    break;
            }
            return;

        } catch (Throwable t) {
            logError("metodoBotonFinalOk 4");
        }
    }

    /**
     * Opens the folder gallery for a result, using CARGAR_DESDE_GALERIA.
     */
    public void metodoBotonGaleria(View v) {
        try {
            trackEvent(getString(StringResources.paquete), "Entra galeria",
                    "", 0);
            Intent galleryIntent = new Intent(this,
                    MainLibreriaGaleriaFolderPicasso.class);
            startActivityForResult(galleryIntent, CARGAR_DESDE_GALERIA);
        } catch (Throwable t) {
            logError("metodoBotonGaleria");
        }
    }

    /**
     * Same launch as openToppingGallery(1, clipartImageCount1), plus resetting element 4 to its
     * unselected background.
     */
    public void metodoBotonGaleriaCarruselElemento1(View v) {
        try {
            Button boton = (Button) findViewById(R.id.boton_eleccion4);
            boton.setBackgroundResource(R.drawable.boton_elemento_4_no);
        } catch (Throwable t) {
            logError("metodoBotonGaleriaCarruselElemento1.0");
        }
        try {
            trackEvent(getString(StringResources.paquete),
                    "Entra a elegir un topping", "", 0);
            Intent intent = new Intent(this, MainGaleria.class);
            galleryRequestCode = GALERIA_CARRUSEL_ELEMENTOS_1_CODIGO;
            galleryFamily = 1;
            galleryImageCount = clipartImageCount1;
            startActivityForResult(intent, GALERIA_CARRUSEL_ELEMENTOS_1_CODIGO);
        } catch (Throwable t) {
            logError("metodoBotonGaleriaCarruselElemento1");
        }
    }

    /**
     * Opens MainGaleria for a frame. The result code returns as a drawable id under
     * GALERIA_CARRUSEL_ELEMENTOS_2_CODIGO and becomes the frame view's background.
     */
    public void metodoBotonGaleriaCarruselElemento2(View v) {
        try {
            trackEvent(getString(StringResources.paquete),
                    "Entra a elegir un marco", "", 0);
            Intent intent = new Intent(this, MainGaleria.class);
            galleryRequestCode = GALERIA_CARRUSEL_ELEMENTOS_2_CODIGO;
            // galleryFamily is not set here, so it keeps the value from the last carousel-1
            // launch, or 0.
            galleryImageCount = frameImageCount;
            startActivityForResult(intent, GALERIA_CARRUSEL_ELEMENTOS_2_CODIGO);
        } catch (Throwable t) {
            logError("metodoBotonGaleriaCarruselElemento2");
        }
    }

    /**
     * Selects slot 1 and marks element 4.
     */
    public void metodoBotonGaleriaCarruselElemento4(View v) {
        metodoPonerAlFrente1(v);
        setElement4Selected(true);
    }

    /**
     * Saves currentBitmap with saveBitmap, falling back to the bitmap in foto_montaje, and shows
     * lastSavedPath in a toast. A SecurityException from storage access is caught separately,
     * before the general catch.
     */
    public void metodoBotonGuardarFoto(View v) {
        try {
            try {
                if (currentBitmap != null || currentBitmap != null) {

                } else {
                    // foto_montaje must hold a BitmapDrawable here; otherwise the cast throws and
                    // nothing is saved.
                    currentBitmap = ((BitmapDrawable) ((ImageView) findViewById(R.id.foto_montaje)).getDrawable())
                            .getBitmap();
                }
                saveBitmap(currentBitmap);
                Toast.makeText(
                        this,
                        getString(StringResources.imagen_guardada) + lastSavedPath,
                        Toast.LENGTH_LONG).show();
            } catch (SecurityException Sec) {
                logError("metodoBotonGuardarFoto Security");
            }
        } catch (Throwable t) {
            logError("metodoBotonGuardarFoto");
        }
    }

    /**
     * autoFocus gets a null callback, so takePicture starts right away without waiting for focus.
     * If takePicture throws, for example when no camera is held, the camera is released,
     * cameraActive is set, and the user is asked to try again.
     */
    public void metodoBotonHacerFoto(View v) {
        try {
            camera.autoFocus(null);
        } catch (Throwable t) {
            logError("metodoBotonHacerFoto 1");
        }
        try {
            camera.takePicture(null, null, pictureCallback);
        } catch (Throwable t) {
            logError("metodoBotonHacerFoto 3");
            releaseCamera();
            cameraActive = true;
            Toast.makeText(this,
                    getString(StringResources.texto_porfavor_intenta_otravez),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike metodoBotonHacerFoto, a failed takePicture falls back to saveComposition. The result
     * buttons are shown and photoCount is reset whether or not the picture call worked.
     */
    public void metodoBotonHacerFoto2(View v) {
        try {
            camera.autoFocus(null);
        } catch (Throwable t) {
            logError("metodoBotonHacerFoto 1");
        }
        try {
            camera.takePicture(null, null, pictureCallback);
        } catch (Throwable t) {
            logError("metodoBotonHacerFoto 3");
            saveComposition();
        }
        try {
            setPhotoButtonsState(2);
            photoCount = 0;
            updateButtonVisibility();
        } catch (Throwable t) {
            logError("metodoBotonHacerFoto 4");
        }
    }

    /**
     * Opens MainHome for a result under request 4 and drops the warp working copy, so the next
     * warp starts from a fresh half-size copy.
     */
    public void metodoBotonHome(View v) {
        try {
            Intent i = new Intent(this, MainHome.class);
            startActivityForResult(i, 4);
        } catch (Throwable t) {
            logError("metodoBotonHome");
        }
        hasWarpedBitmap = false;
        warpedBitmap = null;
    }

    /**
     * Raises slots 1 to photoCount in ascending order, so the highest slot ends on top and
     * selected. With one photo nothing happens.
     */
    public void metodoBotonHomeTest(View v) {
        if (photoCount > 0) {
            switch (photoCount) {
                case 1:
                    break;
                case 2:
                    metodoPonerAlFrente1(null);
                    metodoPonerAlFrente2(null);
                    break;
                case 3:
                    metodoPonerAlFrente1(null);
                    metodoPonerAlFrente2(null);
                    metodoPonerAlFrente3(null);
                    break;
                case 4:
                    metodoPonerAlFrente1(null);
                    metodoPonerAlFrente2(null);
                    metodoPonerAlFrente3(null);
                    metodoPonerAlFrente4(null);
                    break;
                case 5:
                    metodoPonerAlFrente1(null);
                    metodoPonerAlFrente2(null);
                    metodoPonerAlFrente3(null);
                    metodoPonerAlFrente4(null);
                    metodoPonerAlFrente5(null);
                    break;
                case 6:
                    metodoPonerAlFrente1(null);
                    metodoPonerAlFrente2(null);
                    metodoPonerAlFrente3(null);
                    metodoPonerAlFrente4(null);
                    metodoPonerAlFrente5(null);
                    metodoPonerAlFrente6(null);
                    break;
                case 7:
                    metodoPonerAlFrente1(null);
                    metodoPonerAlFrente2(null);
                    metodoPonerAlFrente3(null);
                    metodoPonerAlFrente4(null);
                    metodoPonerAlFrente5(null);
                    metodoPonerAlFrente6(null);
                    metodoPonerAlFrente7(null);
                    break;
            }
        }

    }

    /**
     * Opens MainPromocion without waiting for a result.
     */
    public void metodoBotonOpcionMontajesBotonPromocion(View v) {
        try {
            trackEvent(getString(StringResources.paquete),
                    "Pulsa el botón de promoción", "", 0);
            Intent intent = new Intent(this, MainPromocion.class);
            startActivity(intent);
        } catch (Throwable t) {
            logError("metodoBotonOpcionMontajesBotonPromocion");
        }
    }

    /**
     * Picks an image with crop extras and passes the temp file's URI as EXTRA_OUTPUT. The result
     * is read back from that same path under RECUPERARFOTORECORTADA.
     */
    public void metodoBotonRecuperarFotoRecortada(View v) {
        try {
            Intent pickImageIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickImageIntent.setType("image/*");
            pickImageIntent.putExtra("crop", "true");
            pickImageIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    getTempImageUri());
            pickImageIntent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(pickImageIntent, RECUPERARFOTORECORTADA);
        } catch (Throwable t) {
            logError("metodoBotonRecuperarFotoRecortada");
        }
    }

    public void metodoBotonRedesSocialesImagen(View v) {
        try {
            onShutterPressed();
            saveBitmap(currentBitmap);
            scanMediaFile();
            trackEvent(getString(StringResources.paquete),
                    "Redes Sociales Imagen .#Foto: ", "", 0);
        } catch (Throwable t) {
            // The shared stream is a file URI built from savedImagePath, the last name made by
            // getOutputMediaFile, and is sent as image/jpeg.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"
                    + savedImagePath));
            startActivity(Intent.createChooser(share,
                    getString(StringResources.compartir_pregunta_compartir)));
            trackEvent(getString(StringResources.paquete),
                    "Redes Sociales Imagen .#Foto: " + backgroundIndex, "", 0);
            shareCount++;
        }
    }

    /**
     * Looks up the string resource "mensaje" by name at run time. If it is missing, getIdentifier
     * returns 0, getString throws, and an empty text is shared.
     */
    public void metodoBotonRedesSocialesTexto(View v) {
        String NombreMensaje = "";
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        try {
            int id = getResources().getIdentifier("mensaje", "string",
                    getPackageName());
            NombreMensaje = getString(id);
        } catch (Throwable t) {
            logError("metodoBotonRedesSocialesTexto1");
        }
        try {
            share.putExtra(Intent.EXTRA_TEXT, NombreMensaje);
            startActivity(Intent.createChooser(share,
                    getString(StringResources.compartir_pregunta_compartir)));
            trackEvent(getString(StringResources.paquete),
                    "Redes Sociales Texto", "", 0);
        } catch (Throwable t) {
            logError("metodoBotonRedesSocialesTexto2");
        }
    }

    /**
     * Counts the press and shows the next background image, wrapping back to the first.
     */
    public void metodoBotonSiguiente(View v) {
        try {
            onButtonPressed();
            nextBackground(1);
        } catch (Throwable t) {
            logError("metodoBotonSiguiente");
        }
    }

    /**
     * Resets to an empty montage. cameraActive is cleared first, so the toggle inside
     * metodoBotonActivarCamara takes its activating branch. Then the transparent background and
     * the frame are set, the frame is raised, and every slot priority is set to zero.
     */
    public void metodoBotonStart(View v) {
        try {
            cameraActive = false;
            photoCount = 0;
            metodoBotonActivarCamara(null);
            ImageView Marco = (ImageView) findViewById(R.id.foto_montaje);
            Marco.setBackgroundResource(frameBackgrounds[0]);
            Marco = (ImageView) findViewById(R.id.foto_montaje_color_fondo);
            Marco.setBackgroundResource(R.drawable.marco);
            Marco.bringToFront();
        } catch (Throwable t) {
            logError("metodoBotonStart");
        }
        try {
            for (int y = 0; y < slotPriorities.length; y++) {
                slotPriorities[y] = 0;
            }
        } catch (Throwable t) {
            logError("metodoBotonStart 2");
        }
    }

    public void metodoBotonValorar(View v) {
        try {
            showVoteDialog();
        } catch (Throwable t) {
            logError("metodoBotonValorar");
        }
    }

    /**
     * Flips currentBitmap left to right with an x scale of -1. createBitmap sizes its output to
     * the transformed bounds, so no translation is needed. The flipped bitmap is shown in slot 1's
     * view. A null currentBitmap throws, and nothing changes.
     */
    public void metodoImagenEspejar(View v) {
        try {
            Matrix matrix = new Matrix();
            matrix.preScale(-1, 1);
            currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0,
                    currentBitmap.getWidth(), currentBitmap.getHeight(), matrix,
                    false);
            ImageView imgPhotoTemp = (ImageView) findViewById(R.id.foto_montaje_oculto1);
            imgPhotoTemp.setImageBitmap(null);
            imgPhotoTemp.setImageBitmap(currentBitmap);
            // warpedBitmap is mirrored with the same matrix so it stays aligned with currentBitmap.
            if (warpedBitmap != null) {
                warpedBitmap = Bitmap.createBitmap(warpedBitmap, 0, 0,
                        warpedBitmap.getWidth(), warpedBitmap.getHeight(), matrix,
                        false);
            }
        } catch (Throwable t) {
            logError("metodoImagenEspejar");
        }
    }

    /**
     * Explains sliding in a cancelable dialog whose OK button is bound to a SlideHelpClickListener
     * for this activity.
     */
    public void metodoMostrarAyudaDeslizar(View v) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(StringResources.texto_titulo_ayuda_texto_deslizar);
            builder.setIcon(R.drawable.deslizar);
            builder.setCancelable(true);
            builder
                    .setMessage(StringResources.texto_mensaje_ayuda_texto_deslizar);
            builder.setPositiveButton(StringResources.texto_ok, new SlideHelpClickListener(this));
            builder.show();
        } catch (Throwable t) {
            logError("metodoMostrarAyudaRotar");
        }
    }

    /**
     * Explains rotating in a cancelable dialog whose OK button is bound to a
     * RotateHelpClickListener for this activity.
     */
    public void metodoMostrarAyudaRotar(View v) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(StringResources.texto_titulo_ayuda_texto_girar);
            builder.setIcon(R.drawable.ayuda_girar);
            builder.setCancelable(true);
            builder.setMessage(StringResources.texto_mensaje_ayuda_texto_girar);
            builder.setPositiveButton(StringResources.texto_ok, new RotateHelpClickListener(this));
            builder.show();
        } catch (Throwable t) {
            logError("metodoMostrarAyudaRotar");
        }
    }

    @Override
    public void metodoPersonalizarAplicacionSalir(View v) {
    }

    /**
     * Only slot 1 marks element 4 and shows the slide button. Its stored triple, when one exists,
     * replaces the active matrices before bringSlotToFront raises and selects the slot;
     * saveSlotMatrices creates all three together.
     */
    public void metodoPonerAlFrente1(View v) {
        setElement4Selected(true);
        setSlideButtonVisible(true);
        try {
            if (slot1MatrixA != null) {
                activeMatrixA.set(slot1MatrixA);
            }
            if (slot1MatrixA != null) {
                activeMatrixB.set(slot1MatrixB);
            }
            if (slot1MatrixA != null) {
                activeMatrixC.set(slot1MatrixC);
            }
        } catch (Throwable e) {
            logError("metodoPonerAlFrente1");
        }

        try {
            bringSlotToFront(1);
        } catch (Throwable e) {
            logError("metodoPonerAlFrente1");
        }
    }

    /**
     * Same as metodoPonerAlFrente1 for slot 2, except that element 4 is unmarked and the slide
     * button hidden; slots 3 to 7 follow the same pattern.
     */
    public void metodoPonerAlFrente2(View v) {
        setElement4Selected(false);
        setSlideButtonVisible(false);
        try {
            if (slot2MatrixA != null) {
                activeMatrixA.set(slot2MatrixA);
            }
            if (slot2MatrixA != null) {
                activeMatrixB.set(slot2MatrixB);
            }
            if (slot2MatrixA != null) {
                activeMatrixC.set(slot2MatrixC);
            }
        } catch (Throwable e) {
            logError("metodoPonerAlFrente1");
        }

        try {
            bringSlotToFront(2);
        } catch (Throwable e) {
            logError("metodoPonerAlFrente2");
        }
    }

    public void metodoPonerAlFrente3(View v) {
        setElement4Selected(false);
        setSlideButtonVisible(false);
        try {
            if (slot3MatrixA != null) {
                activeMatrixA.set(slot3MatrixA);
            }
            if (slot3MatrixA != null) {
                activeMatrixB.set(slot3MatrixB);
            }
            if (slot3MatrixA != null) {
                activeMatrixC.set(slot3MatrixC);
            }
        } catch (Throwable e) {
            logError("metodoPonerAlFrente1");
        }

        try {
            bringSlotToFront(3);
        } catch (Throwable e) {
            logError("metodoPonerAlFrente3");
        }
    }

    public void metodoPonerAlFrente4(View v) {
        setElement4Selected(false);
        setSlideButtonVisible(false);
        try {
            if (slot4MatrixA != null) {
                activeMatrixA.set(slot4MatrixA);
            }
            if (slot4MatrixA != null) {
                activeMatrixB.set(slot4MatrixB);
            }
            if (slot4MatrixA != null) {
                activeMatrixC.set(slot4MatrixC);
            }
        } catch (Throwable e) {
            logError("metodoPonerAlFrente1");
        }

        try {
            bringSlotToFront(4);
        } catch (Throwable e) {
            logError("metodoPonerAlFrente4");
        }
    }

    public void metodoPonerAlFrente5(View v) {
        setElement4Selected(false);
        setSlideButtonVisible(false);
        try {
            if (slot5MatrixA != null) {
                activeMatrixA.set(slot5MatrixA);
            }
            if (slot5MatrixA != null) {
                activeMatrixB.set(slot5MatrixB);
            }
            if (slot5MatrixA != null) {
                activeMatrixC.set(slot5MatrixC);
            }
        } catch (Throwable e) {
            logError("metodoPonerAlFrente5");
        }

        try {
            bringSlotToFront(5);
        } catch (Throwable e) {
            logError("metodoPonerAlFrente5");
        }
    }

    public void metodoPonerAlFrente6(View v) {
        setElement4Selected(false);
        setSlideButtonVisible(false);
        try {
            if (slot6MatrixA != null) {
                activeMatrixA.set(slot6MatrixA);
            }
            if (slot6MatrixA != null) {
                activeMatrixB.set(slot6MatrixB);
            }
            if (slot6MatrixA != null) {
                activeMatrixC.set(slot6MatrixC);
            }
        } catch (Throwable e) {
            logError("metodoPonerAlFrente6");
        }
        try {
            bringSlotToFront(6);
        } catch (Throwable e) {
            logError("metodoPonerAlFrente6");
        }
    }





    public int primaryCount;
    public int secondaryCount;

    /**
     * super.onBackPressed is not called, so Back does not finish this activity. It releases the
     * camera and opens the home screen instead, and the home screen still opens when the cleanup
     * fails.
     */
    @Override
    public void onBackPressed() {
        try {
            cameraPreview = (FrameLayout) findViewById(R.id.camera_preview);
            cameraPreview.setDrawingCacheEnabled(false);
            ((ImageView) findViewById(R.id.foto_montaje)).setImageBitmap(null);
            releaseCamera();
        } catch (Throwable e) {
            try {
                logError("onBackPressed");
            } catch (Throwable e2) {
                return;
            }
        }
        try {
            metodoBotonHome(null);
        } catch (Throwable e) {
        }

    }

    public void metodoPonerAlFrente7(View view) {
        setElement4Selected(false);
        setSlideButtonVisible(false);
        try {
            if (slot7MatrixA != null) activeMatrixA.set(slot7MatrixA);
            if (slot7MatrixA != null) activeMatrixB.set(slot7MatrixB);
            if (slot7MatrixA != null) activeMatrixC.set(slot7MatrixC);
        } catch (Throwable e) {
            logError("metodoPonerAlFrente7");
        }
        try {
            bringSlotToFront(7);
        } catch (Throwable e) {
            logError("metodoPonerAlFrente7");
        }
    }

    /**
     * Several cases use resultCode as a drawable resource id or an effect number, not as RESULT_OK
     * or RESULT_CANCELED. For those cases, the test resultCode > -1 excludes RESULT_OK, whose
     * value is -1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Handled results return; only unexpected failures fall through to the final log
        switch (requestCode) {
            // resultCode is the chosen frame's drawable id. RESULT_CANCELED is 0, which passes the
            // test, and setBackgroundResource(0) removes the background.
            case GALERIA_CARRUSEL_ELEMENTOS_2_CODIGO:
                try {
                    if (resultCode > -1) {
                        ImageView imageView = (ImageView) findViewById(R.id.foto_montaje_color_fondo);
                        imageView.setBackgroundResource(resultCode);
                        imageView.bringToFront();
                        // Each frame counts toward the gate of more than four added items in
                        // updateAccessCount.
                        addedItemCount++;
                        updateAccessCount();
                    }
                    return;
                } catch (Throwable e) {
                    try {
                        logError("onActivity ACTIVITY_REQUEST_CODE_GALERIA_UNICA_MARCOS 0.1");
                        return;
                    } catch (Throwable e2) {
                        break;
                    }
                }
            // The effects screen returns the name of a file in app-private storage. It is decoded
            // into currentBitmap, and the file is deleted afterwards whether or not the decode
            // worked.
            case CODIGO_IR_LIBRERIA_EFECTOS_GRAFICOS_RENOVADO:
                try {
                    String fileName = "";
                    try {
                        fileName = intent.getExtras().getString("sRutaFichero");
                        FileInputStream fis = getApplicationContext().openFileInput(fileName);
                        currentBitmap = BitmapFactory.decodeStream(fis);
                        fis.close();
                    } catch (Throwable e) {
                        logError("ACTIVITY_REQUEST_EFECTO_GRAFICO_RENOVADO");
                    }
                    try {
                        getApplicationContext().getFileStreamPath(fileName).delete();
                    } catch (Throwable e) {
                        logError("ACTIVITY_REQUEST_EFECTO_GRAFICO_RENOVADO");
                    }
                    ImageView imageView = (ImageView) findViewById(R.id.foto_montaje);
                    imageView.setImageBitmap(null);

                    try {
                        // The edited bitmap is stretched to foto_montaje's current size. If that
                        // fails, as with a null bitmap or a zero-size view, it is shown unscaled.
                        currentBitmap = Bitmap.createScaledBitmap(currentBitmap, imageView.getWidth(), imageView.getHeight(), true);
                        imageView.setImageBitmap(currentBitmap);
                    } catch (Throwable e) {
                        try {
                            logError("ACTIVITY_REQUEST_EFECTO_GRAFICO_RENOVADO");
                            imageView.setImageBitmap(currentBitmap);
                        } catch (Throwable e2) {
                            logError("ACTIVITY_REQUEST_EFECTO_GRAFICO_RENOVADO");
                        }
                    }
                    return;
                } catch (Throwable e) {
                    try {
                        logError("ACTIVITY_REQUEST_EFECTO_GRAFICO_RENOVADO");
                        return;
                    } catch (Throwable e2) {
                        break;
                    }
                }

            // resultCode is the sticker's drawable id. A 0 from a cancel decodes to null, leaves
            // both sizes at 0, and ends in the outer catch when the scaling step throws.
            case GALERIA_CARRUSEL_ELEMENTOS_1_CODIGO:
                try {
                    if (resultCode > -1) {
                        Bitmap bitmapImagenDinamica = BitmapFactory.decodeResource(getResources(), resultCode);
                        int scrwidth = 0;
                        int scrheight = 0;
                        int imageWidth = 0;
                        int imageHeight;
                        try {
                            scrwidth = getWindowManager().getDefaultDisplay().getWidth();
                            scrheight = getWindowManager().getDefaultDisplay().getHeight();
                            imageWidth = bitmapImagenDinamica.getWidth();
                            imageHeight = bitmapImagenDinamica.getHeight();
                        } catch (Throwable e) {
                            logError("onActivityResult 2.1");
                            imageHeight = 0;
                        }
                        // The product is taken in long because four screen and image sides
                        // overflow int: 1080*1920*400*301 is about 2.5e11. A zero from a failed
                        // lookup skips the enlargement.
                        if (((long) scrwidth * (long) scrheight * (long) imageWidth * (long) imageHeight > 0)) {
                            // Only an image smaller than half the screen on both axes is enlarged,
                            // to half the screen width with its aspect ratio kept. The division is
                            // integer. Screen 1080x1920 with a 400x301 bitmap gives targetWidth = 540 and
                            // targetHeight = 540*301/400 = 406.
                            if ((imageWidth * 2) < scrwidth && (imageHeight * 2) < scrheight) {
                                try {
                                    int targetWidth = Math.round(Math.round(0.5d * scrwidth));
                                    int targetHeight = Math.round(Math.round(targetWidth * imageHeight / imageWidth));
                                    // Convert bitmap (original size) to min size
                                    imageWidth = targetWidth;
                                    imageHeight = targetHeight;
                                } catch (Throwable e) {
                                    logError("metodoMostrarAyudaRotar");
                                }
                            }
                        }
                        bitmapImagenDinamica = Bitmap.createScaledBitmap(bitmapImagenDinamica, imageWidth, imageHeight, true);
                        addPhoto(bitmapImagenDinamica);
                        // photoCount already includes the new slot, so photoCount - 1 is its
                        // index: the third item writes index 2.
                        slotPriorities[photoCount - 1] = stickerPriority;
                        addedItemCount++;
                        updateAccessCount();
                    }
                    return;
                } catch (Throwable e) {
                    try {
                        logError("onActivity ACTIVITY_REQUEST_CODE_GALERIA_UNICA 0.1");
                        return;
                    } catch (Throwable e2) {
                        break;
                    }
                }

            // Builds the drawable name montaje_<frameGroup>_<frameIndex>_<resultCode>, adds that
            // drawable as a sticker, and raises the frame above it. On success, control falls
            // through to the shared button reset below; a failure returns early.
            case 8:
                if (resultCode > -1) {
                    try {
                        final String drawableName = "montaje_" + frameGroup + "_" + frameIndex + "_" + resultCode;
                        final int drawableId = getResources().getIdentifier(drawableName, "drawable", getPackageName());
                        addPhoto(BitmapFactory.decodeResource(getResources(), drawableId));
                        slotPriorities[photoCount - 1] = stickerPriority;
                        trackEvent(getString(StringResources.paquete), "Ha elegido el siguiente topping:", drawableName, 0);
                        bringFrameToFront();
                    } catch (Throwable e) {
                        try {
                            logError("ACTIVITY_REQUEST_CODE_CARRUSEL");
                            return;
                        } catch (Throwable e2) {
                            break;
                        }
                    }
                }
                try {
                    setPhotoButtonsState(1);
                    cameraActive = true;
                    return;
                } catch (Throwable e) {
                    break;
                }

            // The text editor returns its rendered overlay as encoded image bytes under "overlay".
            // They are decoded and added with textPriority, so the text stacks above stickers.
            case ELEGIR_TEXTO_CODE:
                if (resultCode == RESULT_OK) {
                    try {
                        byte[] rawImageByte = intent.getByteArrayExtra("overlay");
                        addPhoto(BitmapFactory.decodeByteArray(rawImageByte, 0, rawImageByte.length));
                        slotPriorities[photoCount - 1] = textPriority;
                        trackEvent(getString(StringResources.paquete), "Ha incluido un texto:", "", 0);
                    } catch (Throwable e) {
                        try {
                            logError("ACTIVITY_REQUEST_CODE_EDITAR_TEXTO");
                            return;
                        } catch (Throwable e2) {
                            break;
                        }
                    }
                }
                try {
                    setPhotoButtonsState(1);
                    cameraActive = true;
                    return;
                } catch (Throwable e) {
                    break;
                }

            // Results from MainHome: RESULT_CANCELED exits, 5 restarts in camera capture mode, 6
            // restarts with the picker, and any negative code, RESULT_OK included, reopens the
            // home screen.
            case 4:
                try {
                    // exitApplication finishes the activity. Since 0 matches none of the tests
                    // below, nothing else runs.
                    if (resultCode == RESULT_CANCELED) exitApplication();
                    if (resultCode == 5) {
                        captureMode = 1;
                        onSetup();
                        onTeardown();
                        metodoBotonStart(null);
                        metodoBotonCargarFotoIntent(null);
                    } else if (resultCode == 6) {
                        captureMode = 2;
                        onSetup();
                        onTeardown();
                        metodoBotonStart(null);
                        metodoBotonCargarFotoDirecto(null);
                    } else if (resultCode < 0) {
                        metodoBotonHome(null);
                    }
                    return;
                } catch (Throwable e) {
                    break;
                }

            case SELECT_PHOTO:

                // Resolves the chosen image to a file path through the MediaStore DATA column,
                // falls back to a DocumentsContract id lookup and then to the URI's own path, and
                // applies the EXIF rotation and screen-fit scaling before calling addPhoto.
                if (resultCode == RESULT_OK) {

                    try {
                        if (dialogOne != null) dialogOne.cancel();
                    } catch (Throwable e) {
                        try {
                            logError("SELECT_PICTURE_ACTIVITY_REQUEST_CODE");
                        } catch (Throwable e2) {
                            break;
                        }
                    }

                    try {
                        Uri selectedImage = intent.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        String picturePath;
                        int rotationDegrees = 0;
                        int originalWidth = 0;
                        int originalHeight = 0;
                        int targetWidth = 0;
                        int targetHeight = 0;
                        Bitmap bitmapDecoded = null;
                        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        // A null cursor means the provider could not be queried, so the URI's path
                        // is decoded directly.
                        if (cursor == null) {
                            try {
                                bitmapDecoded = BitmapFactory.decodeFile(selectedImage.getPath());
                                addPhoto(bitmapDecoded);
                            } catch (Throwable e2) {
                                logError("onActivityResult 001");
                            }
                            setPhotoButtonsState(1);
                            cameraActive = true;
                            return;
                        }
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            picturePath = cursor.getString(columnIndex);
                            // A null DATA value, as document URIs can give, triggers a second
                            // query on the images table by the document's numeric id.
                            if (picturePath == null) {
                                cursor.close();
                                try {
                                    String wholeID = DocumentsContract.getDocumentId(selectedImage);
                                    try {
                                        // Split at colon, use second item in the array
                                        String[] split = wholeID.split(":");
                                        wholeID = split[1];
                                    } catch (Throwable e) {
                                    }
                                    String[] column = {MediaStore.Images.Media.DATA};
                                    // where id is equal to
                                    String sel = MediaStore.Images.Media._ID + "=?";
                                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                            column, sel, new String[]{wholeID}, null);
                                    columnIndex = cursor.getColumnIndex(column[0]);
                                    if (cursor.moveToFirst()) {
                                        picturePath = cursor.getString(columnIndex);
                                    } else if (picturePath == null) {
                                        cursor.close();
                                        bitmapDecoded = BitmapFactory.decodeFile(selectedImage.getPath());
                                        if (bitmapDecoded != null) {
                                            addPhoto(bitmapDecoded);
                                            setPhotoButtonsState(1);
                                            cameraActive = true;
                                            return;
                                        }
                                        Toast.makeText(this, "Error recovering picture. Try another source",
                                                Toast.LENGTH_SHORT).show();
                                        metodoBotonHome(null);
                                        return;
                                    }
                                } catch (Throwable e2) {
                                    logError("SELECT_PICTURE_ACTIVITY_REQUEST_CODE 2");
                                    bitmapDecoded = BitmapFactory.decodeFile(selectedImage.getPath());
                                    if (bitmapDecoded != null) {
                                        addPhoto(bitmapDecoded);
                                        setPhotoButtonsState(1);
                                        cameraActive = true;
                                        return;
                                    }
                                    Toast.makeText(this, "Error recovering picture. Try another source",
                                            Toast.LENGTH_SHORT).show();
                                    metodoBotonHome(null);
                                    return;
                                }
                            }
                        } else {
                            // An empty first cursor ends the request without adding anything or
                            // changing the buttons.
                            cursor.close();
                            return;
                        }

                        try {
                            // The EXIF orientation picks the rotation. Only the three pure
                            // rotations are applied, and a failed read counts as 0.
                            ExifInterface exif = new ExifInterface(picturePath);
                            int orient = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                    ExifInterface.ORIENTATION_NORMAL);

                            switch (orient) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    rotationDegrees = 90;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    rotationDegrees = 180;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    rotationDegrees = 270;
                                    break;
                                default:
                                    rotationDegrees = 0;
                                    break;
                            }
                        } catch (Throwable e) {
                            logError("onActivityResult 1");
                            rotationDegrees = 0;
                        }
                        try {
                            // A full-size decode is tried first. Only if it throws, for example
                            // when memory runs out, is the sampled decode used, with its 481x361
                            // bounds swapped when a rotation is pending.
                            bitmapDecoded = BitmapFactory.decodeFile(picturePath);
                        } catch (Throwable e) {
                            logError("onActivityResult 1.5");
                            if (rotationDegrees != 0) bitmapDecoded = decodeSampledBitmap(picturePath, 361, 481);
                             else bitmapDecoded = decodeSampledBitmap(picturePath, 481, 361);
                        }

                        if (rotationDegrees != 0) {
                            try {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(rotationDegrees);
                                // createBitmap with a rotation matrix sizes the result to the
                                // rotated bounds, so 90 degrees turns 3000x4000 into 4000x3000.
                                bitmapDecoded = Bitmap.createBitmap(bitmapDecoded, 0, 0, bitmapDecoded.getWidth(), bitmapDecoded.getHeight(),
                                        matrix, true);
                            } catch (Throwable e) {
                                logError("onActivityResult 2");
                            }
                        }
                        int scrwidth = 0, scrheight = 0;
                        try {
                            scrwidth = getWindowManager().getDefaultDisplay().getWidth();
                            scrheight = getWindowManager().getDefaultDisplay().getHeight();
                        } catch (Throwable e) {
                            logError("onActivityResult 2.1");
                        }
                        if (bitmapDecoded != null) {
                            try {
                                originalWidth = bitmapDecoded.getWidth();
                                originalHeight = bitmapDecoded.getHeight();
                                // Convert bitmap (original size) to min size
                                targetWidth = originalWidth;
                                targetHeight = originalHeight;
                                // Images wider than the screen are reduced to the screen width
                                // with their aspect ratio kept: 4000x3000 on a 1080-wide screen
                                // becomes 1080x810.
                                if (scrwidth > 0 && targetWidth > scrwidth) {
                                    targetWidth = scrwidth;
                                    targetHeight = Math.round(Math.round((double) originalHeight / originalWidth * targetWidth));
                                }
                                // A zero side falls back to 480x360, or to 360x480 when a rotation
                                // was applied.
                                if (targetWidth == 0 || targetHeight == 0) {
                                    targetWidth = 360;
                                    targetHeight = 480;
                                    if (rotationDegrees == 0) {
                                        targetWidth = 480;
                                        targetHeight = 360;
                                    }
                                }
                                // Small images are enlarged to half the screen width. The
                                // multiplication and division are integer. A 300x200 image on
                                // 1080x1920 gives targetWidth = 540 and targetHeight = 200*540/300 = 360.
                                if (targetWidth * 2 < scrwidth && targetHeight * 2 < scrheight) {
                                    try {
                                        int halfScreenWidth = Math.round(Math.round(0.5d * scrwidth));
                                        targetHeight = Math.round(Math.round(targetHeight * halfScreenWidth / targetWidth));
                                        targetWidth = halfScreenWidth;
                                    } catch (Throwable e) {
                                        logError("metodoMostrarAyudaRotar");
                                    }
                                }

                                // Resize output bitmap after checking it is readable
                                bitmapDecoded = Bitmap.createScaledBitmap(bitmapDecoded, targetWidth, targetHeight, true);
                            } catch (Throwable e) {
                                Toast.makeText(this, getText(StringResources.texto_imagen_no_disponible),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        try {
                            if (bitmapDecoded != null) {
                                addPhoto(bitmapDecoded);
                                setPhotoButtonsState(1);
                                cameraActive = true;
                                ((ImageView) findViewById(R.id.foto_montaje)).bringToFront();
                            } else {
                                Toast.makeText(this, "Sorry, picture not available", Toast.LENGTH_SHORT).show();
                                metodoBotonHome(null);
                            }
                        } catch (Throwable e) {
                            logError("onActivityResult 4");
                        }
                        cursor.close();
                        return;

                    } catch (Throwable e) {
                        break;
                    }
                } else {
                    try {
                        metodoBotonHome(null);
                        return;
                    } catch (Throwable e) {
                        break;
                    }
                }

            // Reads the crop result from temporary_holder.jpg in the external storage root, adds
            // it, and deletes the file. The buttons are reset even when the result is not OK.
            case RECUPERARFOTORECORTADA:
                if (resultCode == RESULT_OK) {
                    try {
                        if (dialogOne != null) dialogOne.cancel();
                    } catch (Throwable e) {
                        try {
                            logError("SELECT_PICTURE_ACTIVITY_REQUEST_ORIGEN_GALERIA_CROP");
                        } catch (Throwable e2) {
                            break;
                        }
                    }
                    // The file is read only when the intent is non-null.
                    if (intent != null) {
                        try {
                            File f = getTempImageFile();
                            Bitmap bmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                                    + "/temporary_holder.jpg");
                            addPhoto(bmap);
                            if (f.exists()) f.delete();
                        } catch (Throwable e) {
                            break;
                        }
                    }
                }
                try {
                    setPhotoButtonsState(1);
                    cameraActive = true;
                    ((ImageView) findViewById(R.id.foto_montaje)).bringToFront();
                    return;
                } catch (Throwable e) {
                    break;
                }

            case TAKE_PHOTO:

                if (resultCode == RESULT_OK) {
                    try {
                        if (dialogOne != null) dialogOne.cancel();
                    } catch (Throwable e) {
                        try {
                            logError("SELECT_PICTURE_ACTIVITY_REQUEST_ORIGEN_FOTO");
                        } catch (Throwable e2) {
                            break;
                        }
                    }
                    try {
                        Bitmap cameraBitmap = null;
                        int rotationDegrees = 0;
                        try {
                            try {
                                // photoUri is the row that metodoBotonCargarFotoIntent inserted.
                                // An OutOfMemoryError switches to a sampled decode of the newest
                                // MediaStore image, bounded by the display width and 4/3 of it.
                                cameraBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);
                            } catch (java.lang.OutOfMemoryError e) {
                                int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
                                // Integer arithmetic: a 1080 px display gives 1080 * 4 / 3 = 1440.
                                int sampleHeight = Math.round(displayWidth * 4 / 3);
                                String[] projection = new String[]{
                                        MediaStore.Images.Media._ID,
                                        MediaStore.Images.Media.DATA
                                };
                                Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                                        MediaStore.Images.Media._ID + " DESC");
                                String realPath = "";
                                if (cursor.moveToFirst()) {
                                    cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                                    realPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                }
                                cameraBitmap = decodeSampledBitmap(realPath, displayWidth, sampleHeight);
                            }
                        } catch (Throwable e) {
                            // Any other failure while reading the picture ends on the home screen.
                            Toast.makeText(this, "Too large image.", Toast.LENGTH_SHORT).show();
                            metodoBotonHome(null);
                            return;
                        }
                        try {
                            int photoHeight = cameraBitmap.getHeight();
                            int photoWidth = cameraBitmap.getWidth();
                            int shortSide = Math.min(photoHeight, photoWidth);
                            int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                            int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
                            int screenShortSide = Math.min(screenWidth, screenHeight);
                            boolean isPortrait = false;
                            if (photoWidth <= photoHeight) isPortrait = true;
                            // Scale bitmap if too large
                            if (shortSide > screenShortSide) {
                                // The long side keeps the photo's own aspect ratio.
                                int scaledLongSide = Math.round(Math.round(screenShortSide * (double) Math.max(photoHeight, photoWidth) / shortSide));
                                // For 3000x4000 on a 1080x1920 screen, the short side 3000 exceeds
                                // 1080, the long side becomes 1080 * 4000 / 3000 = 1440, and the
                                // portrait result is 1080x1440.
                                if (isPortrait) cameraBitmap = Bitmap.createScaledBitmap(cameraBitmap, screenShortSide, scaledLongSide, true);
                                 else cameraBitmap = Bitmap.createScaledBitmap(cameraBitmap, scaledLongSide, screenShortSide, true);
                            }
                            int resizedHeight = cameraBitmap.getHeight();
                            int resizedWidth = cameraBitmap.getWidth();
                            // Check if rotation is needed
                            if (resizedWidth > resizedHeight) {
                                Uri selectedImage = null;
                                try {
                                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                                    String picturePath = null;
                                    if (intent != null) {
                                        selectedImage = intent.getData();
                                        try {
                                            Cursor cursor = managedQuery(selectedImage, filePathColumn, null, null, null);
                                            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                            cursor.moveToFirst();
                                            picturePath = cursor.getString(columnIndex);
                                        } catch (Exception e) {
                                            picturePath = selectedImage.getPath();
                                        }
                                    }
                                    String[] projection = new String[]{
                                            MediaStore.Images.Media._ID,
                                            MediaStore.Images.Media.DATA
                                    };
                                    // In this branch the EXIF path comes from the newest row in
                                    // the images table, which replaces any path read from the
                                    // intent.
                                    Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                                            MediaStore.Images.Media._ID + " DESC");
                                    if (cursor.moveToFirst()) {
                                        cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                                        String realPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                        picturePath = realPath;
                                    } else {
                                        picturePath = "";
                                    }
                                    ExifInterface exif = new ExifInterface(picturePath);
                                    int orient = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                            ExifInterface.ORIENTATION_NORMAL);

                                    switch (orient) {
                                        case ExifInterface.ORIENTATION_ROTATE_90:
                                            rotationDegrees = 90;
                                            break;
                                        case ExifInterface.ORIENTATION_ROTATE_180:
                                            rotationDegrees = 180;
                                            break;
                                        case ExifInterface.ORIENTATION_ROTATE_270:
                                            rotationDegrees = 270;
                                            break;
                                        default:
                                            // 0 and 1 are kept. The flip and transpose codes (2, 4,
                                            // 5, 7) are no angle, so they turn nothing.
                                            rotationDegrees = orient <= ExifInterface.ORIENTATION_NORMAL ? orient : 0;
                                            break;
                                    }
                                    // ORIENTATION_NORMAL (1) leaves the default branch as 1 and
                                    // becomes 90 here, so a landscape photo tagged normal is
                                    // turned a quarter turn; only 0 means no rotation.
                                    if (rotationDegrees == 1) rotationDegrees = 90;
                                    if (rotationDegrees != 0) {
                                        Matrix matrix = new Matrix();
                                        matrix.postRotate(rotationDegrees);
                                        cameraBitmap = Bitmap.createBitmap(cameraBitmap, 0, 0,
                                                cameraBitmap.getWidth(), cameraBitmap.getHeight(), matrix, true);
                                    }
                                } catch (Throwable e) {
                                    logError("SELECT_PICTURE_ACTIVITY_REQUEST_ORIGEN_FOTO 2");
                                }
                            }

                        } catch (Throwable e) {
                            logError("SELECT_PICTURE_ACTIVITY_REQUEST_ORIGEN_FOTO 2");
                        }

                        // addPhoto runs even when the scaling or rotation step failed, using
                        // whatever bitmap was decoded.
                        addPhoto(cameraBitmap);

                    } catch (Throwable e) {
                        break;
                    }
                } else {
                    try {
                        if (dialogOne != null) dialogOne.cancel();
                        metodoBotonHome(null);
                    } catch (Throwable e) {
                        break;
                    }
                }
                // Shared reset, reached after both the OK path and the cancel path.
                try {
                    setPhotoButtonsState(1);
                    cameraActive = true;
                    ((ImageView) findViewById(R.id.foto_montaje)).bringToFront();
                    return;
                } catch (Throwable e) {
                    break;
                }

            // resultCode is the chosen effect. Positive values run PhotoEffectTask on
            // currentBitmap, which is taken from foto_montaje when it is null.
            case 30:
                if (resultCode > 0) {
                    try {
                        if (currentBitmap == null) {
                            ImageView image = (ImageView) findViewById(R.id.foto_montaje);
                            BitmapDrawable drawable = (BitmapDrawable) image.getDrawable();
                            currentBitmap = drawable.getBitmap();
                        }

                        try {
                            PhotoEffectTask photoEffectAsyncTask =
                                    new PhotoEffectTask(this);
                            photoEffectAsyncTask.execute(resultCode);
                        } catch (Throwable e) {
                            logError("ACTIVITY_REQUEST_CODE_EFECTO_FOTOGRAFIA 0.1");
                        }

                    } catch (Throwable e) {
                        break;
                    }
                }
                return;

            default:
                return;
        }

        logError("onActivityResult FINAL");

    }

    /**
     * The layout must be set before setupViews and the other setup calls look up views. The two
     * counters are zeroed last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_libreria_marco_fotos_v);
        configureArtCounts();
        setupViews();
        initAnalytics();
        primaryCount = 0;
        secondaryCount = 0;
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
        } catch (Throwable e) {
        }
    }







	public int photosTaken;




	/**
	 * When the camera was active, it is released and the editing buttons are shown.
	 * setPhotoButtonsState(1) sets cameraActive to true again, so the false stored just before it
	 * does not last.
	 */
	@Override
	protected void onPause() {
		try{
			super.onPause();
		}catch(Throwable t){}
		try {
			if (cameraActive) {

				releaseCamera();

				cameraActive = false;

				setPhotoButtonsState(1);

				try {

					if (cameraPreview != null){
						if (cameraPreviewView != null){
							cameraPreview.removeView(cameraPreviewView);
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

	public void configureArtCounts() {
	}


	/**
	 * Finds the preview container, hides the photo buttons, sets up the start-screen buttons and
	 * shows background 0. It then records whether the photo folder already holds files; this
	 * second block runs even if the first one failed.
	 */
	public void setupViews() {
		try {
			cameraPreview = (FrameLayout) findViewById(R.id.camera_preview);
			setPhotoButtonsState(0);

			initButtons();

			nextBackground(Integer.valueOf(0));

		} catch (Throwable t) {
			logError("onCreate1");
		}

		try {
			if (hasPhotosInFolder()) {

				hasSavedPhotos = true;

			} else {

				hasSavedPhotos = false;

			}
			setAutoRotate(hasSavedPhotos);

		} catch (Throwable t) {
			logError("onCreate3");
		}
	}



	/**
	 * When analyticsDisabled is set, nothing is initialised and analytics stays null, so
	 * trackEvent's calls throw and are caught there.
	 */
	public void initAnalytics() {
		try {
			if (!analyticsDisabled) {

				// Obtiene una instancia de la biblioteca de Google Analytics.
				com.google.b.a.a.n.a().a(getApplicationContext());

				analytics = com.google.b.a.a.n.b();

			}
		} catch (Throwable t) {
			logError("metodoInicializarGoogleAnalytics");
		}
	}


	/**
	 * Start-screen state: start and gallery are visible, while the result and vote buttons are
	 * hidden.
	 */
	public void initButtons() {
		try {

			Button botonDescargar = (Button) findViewById(R.id.boton_descargar_foto);
			Button botonCompartir = (Button) findViewById(R.id.boton_compartir_foto);
			ImageView botonEfectos = (ImageView) findViewById(R.id.boton_efectos);
			Button botonStart2 = (Button) findViewById(R.id.boton_start2);
			Button botonGaleriaMain = (Button) findViewById(R.id.boton_galeria_main);
			Button botonVolverAAplicacion = (Button) findViewById(R.id.boton_refresh_main);

			Button botonVotarAdicional = (Button) findViewById(R.id.boton_votar_adicional);

			botonDescargar.setVisibility(View.INVISIBLE);
			botonCompartir.setVisibility(View.INVISIBLE);
			botonEfectos.setVisibility(View.INVISIBLE);
			botonStart2.setVisibility(View.VISIBLE);
			botonGaleriaMain.setVisibility(View.VISIBLE);
			botonVolverAAplicacion.setVisibility(View.INVISIBLE);
			botonVotarAdicional.setVisibility(View.INVISIBLE);

		} catch (Throwable t) {
			logError("metodoInicializarPrograma");
		}
	}

	/**
	 * True when the app's Pictures subfolder exists and lists at least one entry. listFiles
	 * returns null for a path that is not a directory, which throws here and gives false.
	 */
	public boolean hasPhotosInFolder() {

		boolean result = false;

		try {
			File mediaStorageDir = new File(
					Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					getString(R.string.carpeta_fotos));

			if (mediaStorageDir.exists() && mediaStorageDir.listFiles().length > 0){
				result = true;
			}

		} catch (Throwable t) {
			logError("metodoAveriguarFotosEnCarpeta");
		}

		return result;
	}

	/**
	 * Tears the screen down and finishes. It reports the photo count, empties every slot, drops
	 * all matrices and touch points, clears foto_montaje, releases the camera, detaches the
	 * preview, clears the camera and analytics references, and recycles the two working bitmaps.
	 * Each step has its own try, so one failure does not stop the rest.
	 */
	public void exitApplication() {

		try {
			trackEvent(
					getString(R.string.paquete),
					"Salir aplicación nº Fotos realizadas "
							+ photosTaken, "", 0L);
		} catch (Throwable t) {
		}

		try {
			clearSlotImages(8);
			photoCount = 0;
			updateButtonVisibility();
		} catch (Throwable t) {
		}

		try {

			this.activeMatrixA = null;
			this.activeMatrixB = null;
			this.activeMatrixC = null;
			this.startPointerCoords = null;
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
			cameraPreview.removeView(cameraPreviewView);
		}catch(Throwable t){}

		try{
			this.cameraPreview = null;
			this.cameraPreviewView = null;
			this.analytics = null;
		}catch(Throwable t){}

		try{
			this.photoUri = null;
		}catch(Throwable t){}

		// Recycling comes after clearSlotImages(8) and after foto_montaje is cleared, so those
		// views no longer hold currentBitmap when it is recycled.
		try{
			if (this.currentBitmap != null){
				if (!this.currentBitmap.isRecycled()){
					this.currentBitmap.recycle();
					this.currentBitmap = null;
				}
			}
		}catch(Throwable t){}

		try{
			if (this.warpedBitmap != null){
				if (!this.warpedBitmap.isRecycled()){
					this.warpedBitmap.recycle();
					this.warpedBitmap = null;
				}
			}
		}catch(Throwable t){}

		try {
			finish();
		} catch (Throwable t) {
			finish();
		}

	}


	/**
	 * Places a bitmap in the next free slot and makes that slot the selected one. photoCount is
	 * raised first, so the switch picks the slot it now names. Before the switch, saveSlotMatrices
	 * stores the active triple into the previously selected slot, because enableRotation then
	 * resets the active matrices to identities for the new slot.
	 */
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

			saveSlotMatrices();

			if (photoCount > 1) {
				setSlideButtonVisible(false);
			}

			// Values above 7, as when an eighth item arrives, match no case: the count rises, but
			// the bitmap is not shown.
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
					// The scaled height: the display width divided by the bitmap width, times the
					// bitmap height. For a 720 px wide display and a 1440x1080 bitmap the ratio is
					// 0.5, giving 720x540, so the first photo keeps its aspect ratio and fills the
					// screen width.
					double exactHeight = widthRatio * bitmapHeight;
					int finalWidth = (int) Math.round(bitmapWidth
							* widthRatio);
					int finalHeight = (int) Math.round(exactHeight);
					this.scaledWidth = finalWidth;
					this.scaledHeight = finalHeight;

				} catch (Throwable t) {

					logError("error");
				}

				// If the size computation failed, the previous scaledWidth and scaledHeight are
				// reused. While they are still 0, createScaledBitmap throws and the outer catch
				// ends the call.
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
						this.scaledWidth, this.scaledHeight, true);

				ImageView slotView = (ImageView) findViewById(R.id.foto_montaje_oculto1);
				slotView.setImageBitmap(scaledBitmap);
				// Slot 1's scaled bitmap becomes currentBitmap, which mirror, save and effects act
				// on.
				this.currentBitmap = scaledBitmap;

				// Slot 1 gets no synthetic touch. Its view keeps FIT_CENTER, and onTouch treats it
				// as the warp surface.
				enableRotation(slotView);

				selectImageButton(1);
				bringSlotToFront(1);

				ImageView imageView_photoButton = (ImageView) findViewById(R.id.boton_imagen1_transparente);
				// Every thumbnail is forced to 30x30, so images that are not square are distorted
				// there.
				Bitmap thumbnail1 = Bitmap.createScaledBitmap(scaledBitmap, 30, 30,
						true);
				imageView_photoButton.setImageBitmap(thumbnail1);

			}
			break;
			case 2: {

				ImageView slotView = (ImageView) findViewById(R.id.foto_montaje_oculto2);
				// Slots 2 to 7 keep the bitmap at the size it arrived in; only slot 1 is scaled to
				// the display width.
				slotView.setImageBitmap(bitmap);
				enableRotation(slotView);

				selectImageButton(2);

				// synthetic ACTION_UP on the new slot
				try {
					MotionEvent upEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
					// selectImageButton has just set selectedSlot to the new slot, so onTouch
					// sends this event to onLayerTransformTouch. That method applies the identity
					// matrix in MATRIX mode and saves it as the slot's first triple.
					onTouch(slotView, upEvent);
					upEvent.recycle();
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

				ImageView slotView = (ImageView) findViewById(R.id.foto_montaje_oculto3);
				slotView.setImageBitmap(bitmap);
				enableRotation(slotView);

				selectImageButton(3);

				try {
					MotionEvent upEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
					onTouch(slotView, upEvent);
					upEvent.recycle();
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

				ImageView slotView = (ImageView) findViewById(R.id.foto_montaje_oculto4);
				slotView.setImageBitmap(bitmap);
				enableRotation(slotView);

				selectImageButton(4);

				try {
					MotionEvent upEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
					onTouch(slotView, upEvent);
					upEvent.recycle();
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

				ImageView slotView = (ImageView) findViewById(R.id.foto_montaje_oculto5);
				slotView.setImageBitmap(bitmap);
				enableRotation(slotView);

				selectImageButton(5);

				try {
					MotionEvent upEvent = MotionEvent
							.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
					onTouch(slotView, upEvent);
					upEvent.recycle();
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

				ImageView slotView = (ImageView) findViewById(R.id.foto_montaje_oculto6);
				slotView.setImageBitmap(bitmap);
				enableRotation(slotView);

				selectImageButton(6);

				try {
					MotionEvent upEvent = MotionEvent
							.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
					onTouch(slotView, upEvent);
					upEvent.recycle();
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

				ImageView slotView = (ImageView) findViewById(R.id.foto_montaje_oculto7);
				slotView.setImageBitmap(bitmap);
				enableRotation(slotView);

				selectImageButton(7);

				try {
					MotionEvent upEvent = MotionEvent
							.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
					onTouch(slotView, upEvent);
					upEvent.recycle();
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

			// From the second item on, element 4 is unmarked because the new slot is selected
			// rather than slot 1.
			if (photoCount > 1) {
				setElement4Selected(false);
			}

		} catch (Throwable t) {
			logError("metodoCargarBitmap");
		}

	}

	/**
	 * Brings the controls in line with photoCount. Above 6, the four element buttons are disabled
	 * and greyed out. For counts 1 to 7, the first photoCount thumbnail buttons and their overlays
	 * are then shown. The delete button is hidden for 0 or 1 photo, since slot 1 cannot be
	 * deleted.
	 */
	public void updateButtonVisibility() {

		try {

			Button boton_eleccion1 = (Button) findViewById(R.id.boton_eleccion1);
			Button boton_eleccion2 = (Button) findViewById(R.id.boton_eleccion2);
			Button boton_eleccion3 = (Button) findViewById(R.id.boton_eleccion3);
			Button boton_eleccion4 = (Button) findViewById(R.id.boton_eleccion4);

			// Seven is the slot limit, so a count of 7 turns adding off.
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
			// Delete, the rotate help and the slide button are shown first and then hidden again
			// for counts that do not use them. The rotate help stays hidden while
			// rotateHelpDismissed is set, and the slide button while slideHelpDismissed is set.
			deleteButton.setVisibility(View.VISIBLE);
			if (!rotateHelpDismissed){
				rotateHelp.setVisibility(View.VISIBLE);
			}
			if(!slideHelpDismissed){
				slideButton.setVisibility(View.VISIBLE);
			}


			ImageView imagenArriba = (ImageView) findViewById(R.id.imagen_anadir);

			if (photoCount == 0) {
				imagenArriba.setVisibility(View.INVISIBLE);
			}else{
				imagenArriba.setVisibility(View.INVISIBLE);
			}

			switch (photoCount) {

			// With no photos there is nothing to select or delete, so every per-photo control is
			// hidden.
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



	/**
	 * Each bringToFront call puts its view above everything raised before it, so the order decides
	 * the stacking. First comes the montage image, then slots whose slotPriorities entry equals
	 * stickerPriority, then those equal to textPriority, then the current slot. The frame always ends up
	 * on top.
	 */
	public void bringCollageToFront() {

		try {

			ImageView montajeFinal = (ImageView) findViewById(R.id.foto_montaje);
			// nextBackground(0) reapplies the current background image without moving the index.
			nextBackground(Integer.valueOf(0));
			montajeFinal.bringToFront();

			try {
				for (int z = 0; z < slotPriorities.length; z++) {
					try {

						if (slotPriorities[z] == stickerPriority) {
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
				for (int t = 0; t < slotPriorities.length; t++) {
					try {

						if (slotPriorities[t] == textPriority) {
							bringMontageToFront(t + 1);
						}
					} catch (Throwable t2) {
						logError("metodoBotonStart 2");
					}
				}

			} catch (Throwable t2) {
				logError("metodoBotonStart 3");
			}

			// Example: priorities {0,5,10,5,0,0,0} with selectedSlot 5 raise the montage, slot 2,
			// slot 4, slot 3 and then slot 5. Index 4 holds 0, which is below stickerPriority, so
			// the montage goes over slot 5 and the frame ends on top of everything.
			bringMontageToFront(selectedSlot);
			// Maps the 1-based slot to its slotPriorities index. Slot 1 gives index 0, and a selectedSlot of
			// 0 is clamped to 0 rather than becoming -1.
			int slotIndex = Math.max(selectedSlot - 1, 0);

			// The montage is raised over the current slot again when that slot's entry is below
			// stickerPriority.
			if(slotPriorities[slotIndex] < stickerPriority){
				montajeFinal.bringToFront();
			}

			bringFrameToFront();

		} catch (Throwable t) {
			logError("metodoPonerAlFrenteMontaje");
		}

	}



	/**
	 * Size that slot 1's photo was scaled to in addPhoto. Kept in fields, so a failed computation
	 * falls back to the last size.
	 */
	public int scaledWidth;
	public int scaledHeight;




	// Stores the active matrices into the current slot's copies.
	public void saveSlotMatrices() {
		// Values are copied with set() into Matrix objects owned by the slot, never shared by
		// reference, so later changes to the active matrices do not alter a stored slot. A
		// selectedSlot outside 1 to 7 stores nothing.
		try {
			switch (selectedSlot) {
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

			// Slots above 1 are handled by onLayerTransformTouch; only slot 0 or 1 reaches the code below.
			// Either way true is returned, and false only when an exception was thrown.
			if(selectedSlot > 1){

				onLayerTransformTouch(view, event);

			}else{

				ImageView imageView = (ImageView) view;

				// The slot-1 path keeps FIT_CENTER and never sets an image matrix, so touches
				// there do not move the slot; they only measure strokes for the warp.
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

				dumpEvent(event);

				/********************************** ACCIONES DE TOQUES O MOVIMIENTOS *******************************/
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: {

					activeMatrixB.set(activeMatrixA);

					// downPoint is the stroke start that ACTION_UP measures from.
					downPoint.set(event.getX(), event.getY());

					dragState = DRAG;

				}
				break;

				case MotionEvent.ACTION_UP: {

					float oldX = downPoint.x;
					float oldY = downPoint.y;
					float newX = event.getX();
					float newY = event.getY();

					// Coordinates are rounded to ints before the distance test and the warp call.
					// A stroke from (100,100) to (140,130) gives 40 + 30 = 70, which passes.
					int oldXi = Math.round(oldX);
					int oldYi = Math.round(oldY);
					int newXi = Math.round(newX);
					int newYi = Math.round(newY);

					// a swipe longer than 50 px starts the warp, unless the gallery button is shown
					if ((Math.abs(oldXi - newXi) + Math.abs(oldYi - newYi)) > 50) {

						Button botonGaleriaMain = (Button) findViewById(R.id.boton_galeria_main);

						// The gallery button is visible on the start screen from initButtons and
						// on the result screen of mode 2, so strokes made there start no warp.
						if (!botonGaleriaMain.isShown()) {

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
