package com.pro.lib.libreriawarp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;
import com.pro.lib.libreriagraficos.LibreriaEfectosGraficos;
import com.pro.lib.libreriagraficos.renovado.LibreriaEfectosGraficosRenovado;
import com.pro.lib.libreriatexto.MainLibreriaTexto;
import com.pro.lib.ligreriagaleriafolderpicasso.MainLibreriaGaleriaFolderPicasso;

@SuppressLint("NewApi")
public class PhotoMontageActivity extends LibreriaEfectosGraficos implements
        View.OnTouchListener {
    public int imageCount = 1;
    public int photoCount;
    int activeMatrixIndex = 0;
    /**
     * One flag per element, seven in all. metodoBotonStart resets every entry to 0.
     */
    int[] elementFlags = new int[7];
    /**
     * Working matrices for the slot that is currently in front. metodoPonerAlFrenteN copies that
     * slot's A/B/C matrices into them.
     */
    Matrix activeMatrixA;
    Matrix activeMatrixB;
    Matrix activeMatrixC;
    Matrix slot1MatrixA;
    Matrix slot1MatrixB;
    Matrix slot1MatrixC;
    Matrix slot2MatrixA;
    Matrix slot2MatrixB;
    Matrix slot2MatrixC;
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
    int maxStickers = 5;
    public FrameLayout montageLayout;
    private Camera.PictureCallback pictureCallback;

    private static final int SELECT_PHOTO = 0;
    private static final int TAKE_PHOTO = 3;
    private static final int RECUPERARFOTORECORTADA = 2;
    private static final int ELEGIR_TEXTO_CODE = 9;
    private static final int CARGAR_DESDE_FACEBOOK = 10;
    private static final int GALERIA_CARRUSEL_ELEMENTOS_1_CODIGO = 11;
    private static final int GALERIA_CARRUSEL_ELEMENTOS_2_CODIGO = 12;
    private static final int CODIGO_IR_LIBRERIA_EFECTOS_GRAFICOS_RENOVADO = 550;
    /**
     * These are static, so they outlive this activity instance. They are set just before
     * MainGaleria is launched. A value not reassigned keeps whatever an earlier launch left in it.
     */
    public static int galleryRequestMode = 0;

    public static int galleryPickMode = 0;
    public static int galleryTargetValue = 0;
    public Camera camera = null;
    public CameraPreview cameraPreview;
    public AlertDialog clipartDialog;
    public Integer[] frameBackgrounds = {Drawable.fondo_imagen_transparente};
    public int frameSelection;
    public int montageCount;
    public boolean stateFlag = false;
    public Bitmap currentBitmap;
    public Bitmap extraBitmap;
    public boolean extraBitmapActive;
    public boolean finalOkPressed;
    public boolean analyticsDisabled = false;
    public boolean cameraActive = false;
    public boolean cameraSwitched = false;
    public int clipartRes1;
    public int clipartRes2;
    public int clipartRes3;
    public int clipartRes4;
    public int clipartRes5;
    public int clipartRes6;
    public int clipartRes7;
    public int clipartRes8;
    public String savedImagePath;
    public int shareCount;
    Uri photoUri;
    private int activePointer = -1;
    public void metodoBotonCambiarCamara(View v) {
        try {
            // The camera is released and cameraSwitched is set only when camera hardware is
            // present. Removing the preview has its own try, so a failure there does not undo the
            // flag.
            if (hasCameraHardware(getBaseContext())) {
                releaseCamera();
                cameraSwitched = true;
                try {
                    montageLayout.removeView(cameraPreview);
                } catch (Throwable t) {
                    logError("metodoBotonCambiarCamara 1");
                }
            }
        } catch (Throwable t) {
            logError("metodoBotonCambiarCamara 2");
        }
    }

    public void metodoBotonCambiarFondo(View v) {
        try {
            new yuku.ambilwarna.AmbilWarnaDialog(this, -16776961, new BackgroundColorListener(this)).c();
        } catch (Throwable t) {
            logError("metodoBotonColorTexto");
        }
    }

    public void metodoBotonCargarFoto(View v) {
    }

    public void metodoBotonCargarFotoDirecto(View v) {
        try {
            // ACTION_OPEN_DOCUMENT exists only from API 19. Older devices use ACTION_GET_CONTENT.
            // Both routes return through SELECT_PHOTO.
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

    public void metodoBotonCargarFotoIntent(View v) {
        // The in-app camera is released first so the external camera app can open the device.
        try {
            cameraActive = false;
            releaseCamera();
        } catch (Throwable t) {
            logError("metodoBotonCargarFotoIntent1");
        }
        try {
            // A MediaStore row is inserted up front, giving the capture a full-size output Uri.
            // photoUri keeps it for the TAKE_PHOTO result.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
            photoUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, TAKE_PHOTO);
        } catch (Throwable t) {
            // Fallback without EXTRA_OUTPUT. The camera app then returns only a small bitmap in
            // the "data" extra. If the insert threw, photoUri keeps its earlier value.
            logError("metodoBotonCargarFotoIntent2");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, TAKE_PHOTO);
        }
    }

    public void metodoBotonCargarclipart_1(View v) {
        try {
            // clipartDialog must already be set. If it is null the cancel throws, the error is
            // logged and the gallery is not opened.
            clipartDialog.cancel();
            openToppingGallery(1, clipartRes1);
        } catch (Throwable t) {
            logError("metodoBotonCargarclipart_1");
        }
    }

    public void metodoBotonCargarclipart_2(View v) {
        try {
            clipartDialog.cancel();
            openToppingGallery(2, clipartRes2);
        } catch (Throwable t) {
            logError("metodoBotonCargarclipart_2");
        }
    }

    public void metodoBotonCargarclipart_3(View v) {
        try {
            clipartDialog.cancel();
            openToppingGallery(3, clipartRes3);
        } catch (Throwable t) {
            logError("metodoBotonCargarclipart_3");
        }
    }

    public void metodoBotonCargarclipart_4(View v) {
        try {
            clipartDialog.cancel();
            openToppingGallery(4, clipartRes4);
        } catch (Throwable t) {
            logError("metodoBotonCargarclipart_4");
        }
    }

    public void metodoBotonCargarclipart_5(View v) {
        try {
            clipartDialog.cancel();
            openToppingGallery(5, clipartRes5);
        } catch (Throwable t) {
            logError("metodoBotonCargarclipart_5");
        }
    }

    public void metodoBotonCargarclipart_6(View v) {
        try {
            clipartDialog.cancel();
            openToppingGallery(6, clipartRes6);
        } catch (Throwable t) {
            logError("metodoBotonCargarclipart_6");
        }
    }

    public void metodoBotonCargarclipart_7(View v) {
        try {
            clipartDialog.cancel();
            openToppingGallery(7, clipartRes7);
        } catch (Throwable t) {
            logError("metodoBotonCargarclipart_7");
        }
    }

    public void metodoBotonCargarclipart_8(View v) {
        try {
            clipartDialog.cancel();
            openToppingGallery(8, clipartRes8);
        } catch (Throwable t) {
            logError("metodoBotonCargarclipart_8");
        }
    }

    public void metodoBotonEfectoFotografia(View v) {
        try {
            String S_05 = "";
            Intent I = new Intent(this, LibreriaEfectosGraficosRenovado.class);
            try {
                // Without an edited bitmap, the one shown in foto_montaje is used. That view must
                // hold a BitmapDrawable, or the cast throws. If saving fails, S_05 stays "" and
                // the effects screen receives an empty path.
                if (currentBitmap != null) {

                } else {
                    currentBitmap = ((BitmapDrawable) ((ImageView) findViewById(ViewIds.foto_montaje)).getDrawable())
                            .getBitmap();
                }
                S_05 = savePhotoToPath(currentBitmap);
            } catch (Throwable t) {
                logError("metodoFinalizarPunterosEfectosGraficosRenovados");
            }
            I.putExtra("sRutaFichero", S_05);
            // The return code sent as an extra is the same as the request code.
            I.putExtra("iCodigoDevuelto", CODIGO_IR_LIBRERIA_EFECTOS_GRAFICOS_RENOVADO);
            startActivityForResult(I, CODIGO_IR_LIBRERIA_EFECTOS_GRAFICOS_RENOVADO);
            trackEvent(getString(StringResources.paquete).toString(),
                    "Entra efecto Foto Renovado", "", 0);
        } catch (Throwable t) {
        }
    }

    public void metodoBotonEleccionTexto(View v) {
        setElement4Selected(false);
        try {
            trackEvent(getString(StringResources.paquete).toString(),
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
            if (photoCount == 0) {
                Toast.makeText(this, getString(StringResources.texto_selecciona_al_menos_una_imagen).toString(), Toast.LENGTH_SHORT).show();
                return;
            }
            // The second press flattens the montage, and the first press only sets this flag. A
            // press with photoCount == 0 returns above and leaves the flag unchanged.
            if (finalOkPressed == true) {
                try {
                    // Snapshot of everything currently drawn in montageLayout, taken from the
                    // view's drawing cache. Slots brought forward on the first press are already
                    // in their final stacking order here.
                    montageLayout.setDrawingCacheEnabled(true);
                    montageLayout.buildDrawingCache();
                    Bitmap bitMapTemp = montageLayout.getDrawingCache();
                    ImageView imgPhotoTemp = (ImageView) findViewById(ViewIds.foto_montaje);
                    // Clearing the image first makes the ImageView drop its old drawable before
                    // taking the new bitmap.
                    imgPhotoTemp.setImageBitmap(null);
                    imgPhotoTemp.setImageBitmap(bitMapTemp);
                    currentBitmap = bitMapTemp;
                    montageCount++;
                } catch (Throwable t) {
                    logError("metodoBotonFinalOk 3.5");
                }
                try {
                    new FinalizeMontageTask(this).execute();
                } catch (Throwable t) {
                    logError("metodoBotonFinalOk 3.6");
                }
                // Runs after the snapshot and after FinalizeMontageTask starts. photoCount becomes
                // 0, so a further press shows the "select at least one image" toast until new
                // photos are added.
                try {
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

            Button Boton = (Button) findViewById(ViewIds.boton_final_ok);
            // The button image changes to show that the next press will flatten the montage.
            Boton.setBackgroundResource(Drawable.boton_ok);
            // Only counts 1 to 7 bring a slot forward. Any other value changes nothing in this
            // branch.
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

    public void metodoBotonGaleria(View v) {
        try {
            trackEvent(getString(StringResources.paquete).toString(), "Entra galeria",
                    "", 0);
            Intent FacebookIntent = new Intent(this,
                    MainLibreriaGaleriaFolderPicasso.class);
            startActivityForResult(FacebookIntent, CARGAR_DESDE_FACEBOOK);
        } catch (Throwable t) {
            logError("metodoBotonGaleria");
        }
    }

    public void metodoBotonGaleriaCarruselElemento1(View v) {
        try {
            Button boton = (Button) findViewById(ViewIds.boton_eleccion4);
            boton.setBackgroundResource(Drawable.boton_elemento_4_no);
        } catch (Throwable t) {
            logError("metodoBotonGaleriaCarruselElemento1.0");
        }
        try {
            trackEvent(getString(StringResources.paquete).toString(),
                    "Entra a elegir un topping", "", 0);
            Intent intent = new Intent(this, MainGaleria.class);
            // The request code is stored in the static field and also passed to
            // startActivityForResult.
            galleryRequestMode = GALERIA_CARRUSEL_ELEMENTOS_1_CODIGO;
            galleryPickMode = 1;
            galleryTargetValue = clipartRes1;
            startActivityForResult(intent, GALERIA_CARRUSEL_ELEMENTOS_1_CODIGO);
        } catch (Throwable t) {
            logError("metodoBotonGaleriaCarruselElemento1");
        }
    }

    public void metodoBotonGaleriaCarruselElemento2(View v) {
        try {
            trackEvent(getString(StringResources.paquete).toString(),
                    "Entra a elegir un marco", "", 0);
            Intent intent = new Intent(this, MainGaleria.class);
            galleryRequestMode = GALERIA_CARRUSEL_ELEMENTOS_2_CODIGO;
            // galleryPickMode is not set here, so it keeps the value from the last carousel-1
            // launch, or 0.
            galleryTargetValue = frameSelection;
            startActivityForResult(intent, GALERIA_CARRUSEL_ELEMENTOS_2_CODIGO);
        } catch (Throwable t) {
            logError("metodoBotonGaleriaCarruselElemento2");
        }
    }

    public void metodoBotonGaleriaCarruselElemento4(View v) {
        // metodoPonerAlFrente1 already marks element 4 as selected. The extra call leaves it
        // selected.
        metodoPonerAlFrente1(v);
        setElement4Selected(true);
    }

    public void metodoBotonGuardarFoto(View v) {
        try {
            try {
                // This falls back to the foto_montaje bitmap only when currentBitmap is null.
                // lastSavedPath is appended to the confirmation toast as it stands after
                // saveBitmap.
                if (currentBitmap != null || currentBitmap != null) {

                } else {
                    currentBitmap = ((BitmapDrawable) ((ImageView) findViewById(ViewIds.foto_montaje)).getDrawable())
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

    public void metodoBotonHacerFoto(View v) {
        // Focus and capture are in separate tries, so a focus failure still attempts the picture.
        // Capture is started right away and does not wait for focus to complete. The image arrives
        // in pictureCallback.
        try {
            camera.autoFocus(null);
        } catch (Throwable t) {
            logError("metodoBotonHacerFoto 1");
        }
        try {
            camera.takePicture(null, null, pictureCallback);
        } catch (Throwable t) {
            logError("metodoBotonHacerFoto 3");
            // After a failed capture the camera is released and cameraActive is set to true. A
            // toast asks the user to try again.
            releaseCamera();
            cameraActive = true;
            Toast.makeText(this,
                    getString(StringResources.texto_porfavor_intenta_otravez).toString(),
                    Toast.LENGTH_SHORT).show();
        }
    }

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
            // When the capture call throws, saveComposition runs in place of the picture callback.
            saveComposition();
        }
        // takePicture returns before the picture callback fires. The buttons and photoCount are
        // therefore reset without waiting for the result, and also when the capture failed.
        try {
            setPhotoButtonsState(2);
            photoCount = 0;
            updateButtonVisibility();
        } catch (Throwable t) {
            logError("metodoBotonHacerFoto 4");
        }
    }

    public void metodoBotonHome(View v) {
        try {
            Intent i = new Intent(this, MainHome.class);
            startActivityForResult(i, 4);
        } catch (Throwable t) {
            logError("metodoBotonHome");
        }
        // The extra bitmap is cleared even when launching MainHome fails.
        extraBitmapActive = false;
        extraBitmap = null;
    }

    public void metodoBotonHomeTest(View v) {
        // Brings slots 1..photoCount forward in ascending order, so the highest slot ends on top.
        // With a single photo there is nothing to reorder. Counts above 7 match no case and do
        // nothing.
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

    public void metodoBotonOpcionMontajesBotonPromocion(View v) {
        try {
            trackEvent(getString(StringResources.paquete).toString(),
                    "Pulsa el botón de promoción", "", 0);
            Intent intent = new Intent(this, MainPromocion.class);
            startActivity(intent);
        } catch (Throwable t) {
            logError("metodoBotonOpcionMontajesBotonPromocion");
        }
    }

    public void metodoBotonRecuperarFotoRecortada(View v) {
        try {
            Intent picImageIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            picImageIntent.setType("image/*");
            picImageIntent.putExtra("crop", "true");
            picImageIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    getOutputMediaFileUri());
            picImageIntent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(picImageIntent, RECUPERARFOTORECORTADA);
        } catch (Throwable t) {
            logError("metodoBotonRecuperarFotoRecortada");
        }
    }

    public void metodoBotonRedesSocialesImagen(View v) {
        try {
            onShutterPressed();
            saveBitmap(currentBitmap);
            scanMediaFile();
            trackEvent(getString(StringResources.paquete).toString(),
                    "Redes Sociales Imagen .#Foto: ", "", 0);
        } catch (Throwable t) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"
                    + savedImagePath));
            startActivity(Intent.createChooser(share,
                    getString(StringResources.compartir_pregunta_compartir)));
            trackEvent(getString(StringResources.paquete).toString(),
                    "Redes Sociales Imagen .#Foto: " + activePointer, "", 0);
            shareCount++;
        }
    }

    public void metodoBotonRedesSocialesTexto(View v) {
        String NombreMensaje = "";
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        try {
            String nombreRecurso = "mensaje" + "";
            // The message is looked up by name at run time. If no string "mensaje" exists,
            // getIdentifier yields 0 and getString throws. The share then goes out with empty
            // text.
            int id = getResources().getIdentifier(nombreRecurso, "string",
                    getPackageName());
            NombreMensaje = getString(id);
        } catch (Throwable t) {
            logError("metodoBotonRedesSocialesTexto1");
        }
        try {
            share.putExtra(Intent.EXTRA_TEXT, NombreMensaje);
            startActivity(Intent.createChooser(share,
                    getString(StringResources.compartir_pregunta_compartir)));
            trackEvent(getString(StringResources.paquete).toString(),
                    "Redes Sociales Texto", "", 0);
        } catch (Throwable t) {
            logError("metodoBotonRedesSocialesTexto2");
        }
    }

    public void metodoBotonSiguiente(View v) {
        try {
            onButtonPressed();
            nextBackground(1);
        } catch (Throwable t) {
            logError("metodoBotonSiguiente");
        }
    }

    public void metodoBotonStart(View v) {
        try {
            // photoCount restarts at 0 before the camera is activated again. The colour frame view
            // is brought in front of the photo view.
            cameraActive = false;
            photoCount = 0;
            metodoBotonActivarCamara(null);
            ImageView Marco = (ImageView) findViewById(ViewIds.foto_montaje);
            Marco.setBackgroundResource(frameBackgrounds[0]);
            Marco = (ImageView) findViewById(ViewIds.foto_montaje_color_fondo);
            Marco.setBackgroundResource(Drawable.marco);
            Marco.bringToFront();
        } catch (Throwable t) {
            logError("metodoBotonStart");
        }
        // This has its own try, so the element flags are cleared even when the camera or frame
        // setup above fails.
        try {
            for (int y = 0; y < elementFlags.length; y++) {
                elementFlags[y] = 0;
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

    public void metodoImagenEspejar(View v) {
        try {
            Matrix matrix = new Matrix();
            // preScale(-1, 1) mirrors horizontally. createBitmap returns a new bitmap that
            // replaces currentBitmap. A null currentBitmap throws, and the error is only logged.
            matrix.preScale(-1, 1);
            currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0,
                    currentBitmap.getWidth(), currentBitmap.getHeight(), matrix,
                    false);
            ImageView imgPhotoTemp = (ImageView) findViewById(ViewIds.foto_montaje_oculto1);
            imgPhotoTemp.setImageBitmap(null);
            imgPhotoTemp.setImageBitmap(currentBitmap);
            // extraBitmap is mirrored with the same matrix so it stays aligned with currentBitmap.
            if (extraBitmap != null) {
                extraBitmap = Bitmap.createBitmap(extraBitmap, 0, 0,
                        extraBitmap.getWidth(), extraBitmap.getHeight(), matrix,
                        false);
            }
        } catch (Throwable t) {
            logError("metodoImagenEspejar");
        }
    }

    public void metodoMostrarAyudaDeslizar(View v) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(StringResources.texto_titulo_ayuda_texto_deslizar);
            builder.setIcon(Drawable.deslizar);
            builder.setCancelable(true);
            builder
                    .setMessage(StringResources.texto_mensaje_ayuda_texto_deslizar);
            builder.setPositiveButton(StringResources.texto_ok, new SlideHelpClickListener(this));
            builder.show();
        } catch (Throwable t) {
            logError("metodoMostrarAyudaRotar");
        }
    }

    public void metodoMostrarAyudaRotar(View v) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(StringResources.texto_titulo_ayuda_texto_girar);
            builder.setIcon(Drawable.ayuda_girar);
            builder.setCancelable(true);
            builder.setMessage(StringResources.texto_mensaje_ayuda_texto_girar);
            builder.setPositiveButton(StringResources.texto_ok, new RotateHelpClickListener(this));
            builder.show();
        } catch (Throwable t) {
            logError("metodoMostrarAyudaRotar");
        }
    }

    /**
     * Pressing this control does nothing on this screen.
     */
    @Override
    public void metodoPersonalizarAplicacionSalir(View v) {
    }

    public void metodoPonerAlFrente1(View v) {
        // Only slot 1 marks element 4 as selected and shows the slide button. Slots 2 to 6 turn
        // both off.
        setElement4Selected(true);
        setSlideButtonVisible(true);
        try {
            // All three copies are gated on slot1MatrixA alone. slot1MatrixB and slot1MatrixC must
            // therefore be set whenever slot1MatrixA is. The active matrices must be non-null, or
            // the copy throws and is only logged.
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

        // This has its own try, so the slot still changes stacking order when the matrix copy
        // fails.
        try {
            bringSlotToFront(1);
        } catch (Throwable e) {
            logError("metodoPonerAlFrente1");
        }
    }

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

}
