package com.pro.lib.libreriawarp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import com.pro.lib.libreriagraficos.LibreriaEfectosGraficos;
import java.io.File;
import java.io.FileInputStream;

/**
 * Activity that builds a photo montage. Every image source handled in onActivityResult (gallery,
 * camera, crop, stickers, text, effects) ends in addPhoto or in the main ImageView, and then
 * re-enables the photo buttons.
 */
@SuppressLint("NewApi")
public class PhotoMontageActivity extends LibreriaEfectosGraficos implements View.OnTouchListener {

    public FrameLayout cameraPreview;
    public AlertDialog dialogOne;

    int frameGroup = 0;
    int frameIndex = 0;
    int fullLimit = 10;
    int maxStickers = 5;
    /**
     * One entry per added photo, indexed by photoCount - 1. Stickers get maxStickers and text
     * overlays get fullLimit. A count outside 1..7 throws, and that lands in the caller's catch.
     */
    int elementFlags[] = new int[7];
    public int maxLayers = 10;
    public int retryCount = 0;
    public boolean cameraActive = false;
    public boolean cameraSwitched = false;

    public int captureMode;
    public int photoCount;
    public int primaryCount;
    public int secondaryCount;
    public boolean stateFlag = false;
    private Camera.PictureCallback pictureCallback;
    /**
     * Static, so the count is shared by every instance and survives this activity being recreated
     * within the same process.
     */
    public static int accessThreshold = 0;
    public Bitmap currentBitmap;
    Matrix activeMatrixA;
    Matrix activeMatrixB;
    Matrix activeMatrixC;
    Matrix savedMatrixA;
    Matrix savedMatrixB;
    Matrix savedMatrixC;
    Uri photoUri;

    @Override
    public void onBackPressed() {
        // Drops the preview cache and the displayed bitmap and releases the camera before going
        // home. If any step throws, the later steps of this block are skipped.
        try {
            cameraPreview = null;
            cameraPreview = (FrameLayout) findViewById(ViewIds.camera_preview);
            cameraPreview.setDrawingCacheEnabled(false);
            ((ImageView) findViewById(ViewIds.foto_montaje)).setImageBitmap(null);
            releaseCamera();
        } catch (Throwable e) {
            try {
                logError("onBackPressed");
            } catch (Throwable e2) {
                // If even logging fails, return here so metodoBotonHome is not called.
                return;
            }
        }
        // Runs whether or not the cleanup above succeeded, unless the logging fallback returned.
        try {
            metodoBotonHome(null);
        } catch (Throwable e) {
        }

    }

    public void metodoPonerAlFrente7(View view) {
        // Deselects element 4 and hides the slide button before the matrices are restored, so the
        // restore is not applied while that element is still selected.
        setElement4Selected(false);
        setSlideButtonVisible(false);
        try {
            if (savedMatrixA != null) activeMatrixA.set(savedMatrixA);
            if (savedMatrixA != null) activeMatrixB.set(savedMatrixB);
            if (savedMatrixA != null) activeMatrixC.set(savedMatrixC);
        } catch (Throwable e) {
            logError("metodoPonerAlFrente7");
        }
        try {
            // In its own try so a failed matrix restore still brings slot 7 to the front.
            bringSlotToFront(7);
        } catch (Throwable e) {
            logError("metodoPonerAlFrente7");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Handled results return; only unexpected failures fall through to the final log
        switch (requestCode) {
            case 12:
                try {
                    // Here resultCode carries a resource id, not a status. Negative values,
                    // including RESULT_OK (-1), are skipped.
                    if (resultCode > -1) {
                        ImageView imageView = (ImageView) findViewById(ViewIds.foto_montaje_color_fondo);
                        imageView.setBackgroundResource(resultCode);
                        imageView.bringToFront();
                        accessThreshold++;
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
            case 550:
                try {
                    String url = "";
                    try {
                        // The extra names a file in app-private storage, so openFileInput reads it
                        // by that name.
                        url = intent.getExtras().getString("sRutaFichero");
                        FileInputStream fis = getApplicationContext().openFileInput(url);
                        currentBitmap = BitmapFactory.decodeStream(fis);
                    } catch (Throwable e) {
                        logError("ACTIVITY_REQUEST_EFECTO_GRAFICO_RENOVADO");
                    }
                    try {
                        // The file is deleted even when decoding failed, so it never outlives this
                        // result.
                        getApplicationContext().getFileStreamPath(url).delete();
                    } catch (Throwable e) {
                        logError("ACTIVITY_REQUEST_EFECTO_GRAFICO_RENOVADO");
                    }
                    ImageView imageView = (ImageView) findViewById(ViewIds.foto_montaje);
                    imageView.setImageBitmap(null);

                    try {
                        // Fits the bitmap to the view's current size. A view not yet laid out has
                        // width 0, which makes createScaledBitmap throw, and the catch then shows
                        // the unscaled bitmap.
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

            case 11:
                try {
                    // resultCode is a drawable id here. Negative values are ignored.
                    if (resultCode > -1) {
                        Bitmap bitmapImagenDinamica = BitmapFactory.decodeResource(getResources(), resultCode);
                        int scrwidth = 0;
                        int scrheight = 0;
                        int lancho = 0;
                        int lalto;
                        try {
                            scrwidth = getWindowManager().getDefaultDisplay().getWidth();
                            scrheight = getWindowManager().getDefaultDisplay().getHeight();
                            lancho = bitmapImagenDinamica.getWidth();
                            lalto = bitmapImagenDinamica.getHeight();
                        } catch (Throwable e) {
                            logError("onActivityResult 2.1");
                            // With a zero height the size check below skips enlarging. A zero size
                            // then makes createScaledBitmap throw, and the outer catch logs it.
                            lalto = 0;
                        }
                        // The product is taken in long because four pixel sizes overflow int. For
                        // example, 1080*1920*500*500 is far past 2^31. It is positive only when
                        // all four sizes are non-zero.
                        if (((long) scrwidth * (long) scrheight * (long) lancho * (long) lalto > 0)) {
                            // Only an image smaller than half the screen on both axes is enlarged,
                            // to half the screen width with its aspect ratio kept. The division is
                            // integer. Screen 1080x1920 with a 400x301 bitmap gives l2 = 540 and
                            // a2 = 540*301/400 = 406.
                            if ((lancho * 2) < scrwidth && (lalto * 2) < scrheight) {
                                try {
                                    int l2 = Math.round(Math.round(0.5d * scrwidth));
                                    int a2 = Math.round(Math.round(l2 * lalto / lancho));
                                    // Convert bitmap (original size) to min size
                                    lancho = l2;
                                    lalto = a2;
                                } catch (Throwable e) {
                                    logError("metodoMostrarAyudaRotar");
                                }
                            }
                        }
                        bitmapImagenDinamica = Bitmap.createScaledBitmap(bitmapImagenDinamica, lancho, lalto, true);
                        addPhoto(bitmapImagenDinamica);
                        // photoCount - 1 is taken as the slot of the photo that addPhoto just
                        // added.
                        elementFlags[photoCount - 1] = maxStickers;
                        accessThreshold++;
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

            case 8:
                if (resultCode > -1) {
                    try {
                        // Drawable name pattern is montaje_<frameGroup>_<frameIndex>_<resultCode>.
                        // getIdentifier returns 0 when no drawable has that name.
                        final String currentPartialSeqDos = "" + "montaje" + "_" + frameGroup + "_" + frameIndex + "_" + resultCode;
                        final int resIdDos = getResources().getIdentifier(currentPartialSeqDos, "drawable", getPackageName());
                        addPhoto(BitmapFactory.decodeResource(getResources(), resIdDos));
                        elementFlags[photoCount - 1] = maxStickers;
                        trackEvent((getString(StringResources.paquete)).toString(), "Ha elegido el siguiente topping:", currentPartialSeqDos, 0);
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
                // Runs after both an added sticker and a skipped one, so the buttons are
                // re-enabled even when nothing was chosen.
                try {
                    setPhotoButtonsState(1);
                    cameraActive = true;
                    return;
                } catch (Throwable e) {
                    break;
                }

            case 9:
                if (resultCode == RESULT_OK) {
                    try {
                        // The text overlay comes back as encoded image bytes in the "overlay"
                        // extra.
                        byte[] rawImageByte = intent.getByteArrayExtra("overlay");
                        addPhoto(BitmapFactory.decodeByteArray(rawImageByte, 0, rawImageByte.length));
                        elementFlags[photoCount - 1] = fullLimit;
                        trackEvent((getString(StringResources.paquete)).toString(), "Ha incluido un texto:", "", 0);
                    } catch (Throwable e) {
                        try {
                            logError("ACTIVITY_REQUEST_CODE_EDITAR_TEXTO");
                            return;
                        } catch (Throwable e2) {
                            break;
                        }
                    }
                }
                // Re-enables the buttons whatever the result code, like the sticker case above.
                try {
                    setPhotoButtonsState(1);
                    cameraActive = true;
                    return;
                } catch (Throwable e) {
                    break;
                }

            case 4:
                try {
                    // A cancel calls exitApplication, but the code below still runs. Code 5
                    // selects capture mode 1 with the intent loader, code 6 selects mode 2 with
                    // the direct loader, and any negative code, including RESULT_OK, goes home.
                    if (resultCode == RESULT_CANCELED) exitApplication();
                    if (resultCode == 5) {
                        captureMode = 1;
                        // Order matters: setup, then teardown, then start, then load the photo.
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

            case 0:

                if (resultCode == RESULT_OK) {

                    try {
                        // The chooser dialog is closed before decoding. If that fails and logging
                        // also fails, the whole result is dropped.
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
                        int orientAux = 0;
                        int l2orig = 0;
                        int a2orig = 0;
                        int l2 = 0;
                        int a2 = 0;
                        Bitmap bitmapBecoded = null;
                        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        // Some providers return no cursor. The URI path is then decoded directly
                        // and the buttons are re-enabled even if decoding failed.
                        if (cursor == null) {
                            try {
                                bitmapBecoded = BitmapFactory.decodeFile(selectedImage.getPath());
                                addPhoto(bitmapBecoded);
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
                            // A document URI has no DATA column value. Its id has the form
                            // "type:id" and is looked up again by _ID in external images.
                            if (picturePath == null) {
                                try {
                                    String wholeID = DocumentsContract.getDocumentId(selectedImage);
                                    try {
                                        // Split at colon, use second item in the array
                                        String[] split = wholeID.split(":");
                                        // An id without a colon throws here, and the whole id is
                                        // used as is.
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
                                        // No matching row: try the raw URI path once more,
                                        // otherwise tell the user and go home.
                                        bitmapBecoded = BitmapFactory.decodeFile(selectedImage.getPath());
                                        if (bitmapBecoded != null) {
                                            addPhoto(bitmapBecoded);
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
                                    bitmapBecoded = BitmapFactory.decodeFile(selectedImage.getPath());
                                    if (bitmapBecoded != null) {
                                        addPhoto(bitmapBecoded);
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
                            // An empty first cursor returns without touching the buttons or the
                            // camera state.
                            cursor.close();
                            return;
                        }

                        ExifInterface exif = null;
                        try {
                            // EXIF rotation is read from the resolved file path. Any failure means
                            // no rotation.
                            exif = new ExifInterface(picturePath);
                            int orient = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                    ExifInterface.ORIENTATION_NORMAL);

                            switch (orient) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    orientAux = 90;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    orientAux = 180;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    orientAux = 270;
                                    break;
                                default:
                                    orientAux = 0;
                                    break;
                            }
                        } catch (Throwable e) {
                            logError("onActivityResult 1");
                            orientAux = 0;
                        }
                        try {
                            // decodeFile can throw OutOfMemoryError for large files. The sampled
                            // decode is given a portrait bound (361x481) when a rotation will
                            // follow and a landscape bound otherwise.
                            bitmapBecoded = BitmapFactory.decodeFile(picturePath);
                        } catch (Throwable e) {
                            logError("onActivityResult 1.5");
                            if (orientAux != 0) bitmapBecoded = decodeSampledBitmap(picturePath, 361, 481);
                             else bitmapBecoded = decodeSampledBitmap(picturePath, 481, 361);
                        }

                        // Rotation is applied before sizing, so the width checks below see the
                        // upright image.
                        if (orientAux != 0) {
                            try {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(orientAux);
                                bitmapBecoded = Bitmap.createBitmap(bitmapBecoded, 0, 0, bitmapBecoded.getWidth(), bitmapBecoded.getHeight(),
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
                        if (bitmapBecoded != null) {
                            try {
                                l2orig = bitmapBecoded.getWidth();
                                a2orig = bitmapBecoded.getHeight();
                                // Convert bitmap (original size) to min size
                                l2 = l2orig;
                                a2 = a2orig;
                                // Wider than the screen: cap the width at the screen width and
                                // keep the ratio. A 4000x3000 image on a 1080-wide screen becomes
                                // 1080x810.
                                if (scrwidth > 0 && l2 > scrwidth) {
                                    l2 = scrwidth;
                                    a2 = Math.round(Math.round((double) a2orig / l2orig * l2));
                                }
                                // A zero size falls back to 360x480 when the image was rotated and
                                // 480x360 otherwise.
                                if (l2 == 0 || a2 == 0) {
                                    l2 = 360;
                                    a2 = 480;
                                    if (orientAux == 0) {
                                        l2 = 480;
                                        a2 = 360;
                                    }
                                }
                                // Small images are enlarged to half the screen width. The
                                // multiplication and division are integer. A 300x200 image on
                                // 1080x1920 gives l2 = 540 and a2 = 200*540/300 = 360.
                                if (l2 * 2 < scrwidth && a2 * 2 < scrheight) {
                                    try {
                                        int l2half = Math.round(Math.round(0.5d * scrwidth));
                                        a2 = Math.round(Math.round(a2 * l2half / l2));
                                        l2 = l2half;
                                    } catch (Throwable e) {
                                        logError("metodoMostrarAyudaRotar");
                                    }
                                }

                                // Resize output bitmap after checking it is readable
                                bitmapBecoded = Bitmap.createScaledBitmap(bitmapBecoded, l2, a2, true);
                            } catch (Throwable e) {
                                Toast.makeText(this, getText(StringResources.texto_imagen_no_disponible),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        try {
                            if (bitmapBecoded != null) {
                                addPhoto(bitmapBecoded);
                                setPhotoButtonsState(1);
                                cameraActive = true;
                                ((ImageView) findViewById(ViewIds.foto_montaje)).bringToFront();
                            } else {
                                Toast.makeText(this, "Sorry, picture not available", Toast.LENGTH_SHORT).show();
                                metodoBotonHome(null);
                            }
                        } catch (Throwable e) {
                            logError("onActivityResult 4");
                        }
                        // Reached only after the path was resolved from the first cursor.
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

            case 2:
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
                    if (intent != null) {
                        try {
                            File f = getTempImageFile();
                            // The cropped image is read from a fixed file in external storage.
                            Bitmap bmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                                    + "/temporary_holder.jpg");
                            addPhoto(bmap);
                            // The file from getTempImageFile is removed after decoding, if it
                            // exists.
                            if (f.exists()) f.delete();
                        } catch (Throwable e) {
                            break;
                        }
                    }
                }
                try {
                    setPhotoButtonsState(1);
                    cameraActive = true;
                    ((ImageView) findViewById(ViewIds.foto_montaje)).bringToFront();
                    return;
                } catch (Throwable e) {
                    break;
                }

            case 3:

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
                        Bitmap bitmapCurrentDef = null;
                        int orientAux = 0;
                        try {
                            try {
                                // Loads the full-size camera photo from photoUri.
                                bitmapCurrentDef = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);
                            } catch (java.lang.OutOfMemoryError e) {
                                int l1 = getWindowManager().getDefaultDisplay().getWidth();
                                // On OutOfMemoryError, the newest MediaStore image (highest _ID)
                                // is decoded sampled to screen width by 4/3 of it. The arithmetic
                                // is integer: 1080 gives 1440.
                                int a1 = Math.round(l1 * 4 / 3);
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
                                bitmapCurrentDef = decodeSampledBitmap(realPath, l1, a1);
                            }
                        } catch (Throwable e) {
                            Toast.makeText(this, "Too large image.", Toast.LENGTH_SHORT).show();
                            metodoBotonHome(null);
                            return;
                        }
                        try {
                            int havg = bitmapCurrentDef.getHeight();
                            int lavg = bitmapCurrentDef.getWidth();
                            int havs = Math.min(havg, lavg);
                            int lscr = getWindowManager().getDefaultDisplay().getWidth();
                            int hscr = getWindowManager().getDefaultDisplay().getHeight();
                            int hlayers = Math.min(lscr, hscr);
                            boolean hv3rock = false;
                            if (lavg <= havg) hv3rock = true;
                            // Scale bitmap if too large
                            if (havs > hlayers) {
                                int a2 = Math.round(Math.round(hlayers / 0.75d));
                                if (hv3rock) bitmapCurrentDef = Bitmap.createScaledBitmap(bitmapCurrentDef, hlayers, a2, true);
                                 else bitmapCurrentDef = Bitmap.createScaledBitmap(bitmapCurrentDef, a2, hlayers, true);
                            }
                            int havr = bitmapCurrentDef.getHeight();
                            int lavr = bitmapCurrentDef.getWidth();
                            // Check if rotation is needed
                            if (lavr > havr) {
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
                                    // The EXIF source is the newest MediaStore image, and it
                                    // replaces any path taken from the intent. With no rows the
                                    // path is empty and ExifInterface fails into the catch.
                                    Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                                            MediaStore.Images.Media._ID + " DESC");
                                    if (cursor.moveToFirst()) {
                                        cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                                        String realPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                        picturePath = realPath;
                                    } else {
                                        picturePath = "";
                                    }
                                    ExifInterface exif = null;
                                    exif = new ExifInterface(picturePath);
                                    int orient = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                            ExifInterface.ORIENTATION_NORMAL);

                                    switch (orient) {
                                        case ExifInterface.ORIENTATION_ROTATE_90:
                                            orientAux = 90;
                                            break;
                                        case ExifInterface.ORIENTATION_ROTATE_180:
                                            orientAux = 180;
                                            break;
                                        case ExifInterface.ORIENTATION_ROTATE_270:
                                            orientAux = 270;
                                            break;
                                        default:
                                            // Unlisted codes are kept as they are, not reset to 0.
                                            orientAux = orient;
                                            break;
                                    }
                                    // ORIENTATION_NORMAL is 1, and it is also the default when the
                                    // tag is absent. A landscape photo with no rotation tag is
                                    // therefore still turned by 90 degrees. Only a tag value of 0
                                    // leaves it unrotated.
                                    if (orientAux == 1) orientAux = 90;
                                    if (orientAux != 0) {
                                        Matrix matrix = new Matrix();
                                        matrix.postRotate(orientAux);
                                        bitmapCurrentDef = Bitmap.createBitmap(bitmapCurrentDef, 0, 0,
                                                bitmapCurrentDef.getWidth(), bitmapCurrentDef.getHeight(), matrix, true);
                                    }
                                } catch (Throwable e) {
                                    logError("SELECT_PICTURE_ACTIVITY_REQUEST_ORIGEN_FOTO 2");
                                }
                            }

                        } catch (Throwable e) {
                            logError("SELECT_PICTURE_ACTIVITY_REQUEST_ORIGEN_FOTO 2");
                        }

                        // Added even if sizing or rotation failed, using whatever bitmap was
                        // decoded.
                        addPhoto(bitmapCurrentDef);

                    } catch (Throwable e) {
                        break;
                    }
                } else {
                    // A cancelled camera capture closes the chooser and goes home, then the
                    // buttons are still re-enabled below.
                    try {
                        if (dialogOne != null) dialogOne.cancel();
                        metodoBotonHome(null);
                    } catch (Throwable e) {
                        break;
                    }
                }
                try {
                    setPhotoButtonsState(1);
                    cameraActive = true;
                    ((ImageView) findViewById(ViewIds.foto_montaje)).bringToFront();
                    return;
                } catch (Throwable e) {
                    break;
                }

            case 30:
                // resultCode is the effect id and must be positive.
                if (resultCode > 0) {
                    try {
                        // With no stored bitmap, the one shown in the main ImageView is used. A
                        // drawable that is not a BitmapDrawable throws, and the catch logs it.
                        if (currentBitmap == null) {
                            ImageView image = (ImageView) findViewById(ViewIds.foto_montaje);
                            BitmapDrawable background = (BitmapDrawable) image.getDrawable();
                            currentBitmap = background.getBitmap();
                        }

                        try {
                            PhotoEffectTask photoEffectAsyncTask =
                                    new PhotoEffectTask(this);
                            // The effect runs asynchronously, so this method returns before the
                            // effect is applied.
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

        // Reached only through a break, that is, when a case's own error handling failed.
        logError("onActivityResult FINAL");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById in the calls below.
        setContentView(Layout.activity_main_libreria_marco_fotos_v);
        onPhotoCaptured();
        setupViews();
        initAnalytics();
        // Counters start at zero on every creation.
        primaryCount = 0;
        secondaryCount = 0;
    }

    @Override
    public void onDestroy() {
        try {
            // Exceptions thrown by the parent's teardown are swallowed.
            super.onDestroy();
        } catch (Throwable e) {
        }
    }

}
