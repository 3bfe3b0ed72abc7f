package com.pro.lib.libreriawarp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.pro.lib.libreriagraficos.LibreriaEfectosGraficos;

@SuppressLint("NewApi")
public class PhotoMontageActivity extends LibreriaEfectosGraficos implements View.OnTouchListener{

	//Parametros, constantes e identificadores
	public FrameLayout cameraPreview;
	/**
	 * One priority per element. The seven slots match the seven image buttons and montage views.
	 */
	int []elementFlags = new int[7];//Prioridad de cada elemento
	public boolean flagS = false, flagT = false;
	public int imageCount = 1;
	//Camera
	public Camera camera = null;
	public boolean cameraActive = false;//Indica si la camara esta o no activa
	public int photoCount, offsetYprimero;
	private Camera.PictureCallback pictureCallback;

	//INTERFAZ
	public void setElement4Selected(boolean selected) {//Marca o desmarca el elemento 4
		try {
			if(selected) {
				Button button = (Button) findViewById(ViewIds.boton_eleccion4);				
				button.setBackgroundResource(Drawable.boton_elemento_4);
			} else {
				Button button = (Button) findViewById(ViewIds.boton_eleccion4);				
				button.setBackgroundResource(Drawable.boton_elemento_4_no);
			}
		}catch(Throwable e) {
			logError("metodoBotonGaleriaCarruselElemento1.0");
		}
	}


	@Override
	public void openSimilarApps() {
		try {
			// The market: scheme needs an installed store app to handle it. Without one,
			// startActivity throws, and the error is only logged.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://search?q=pub:ExampleDeveloper"));
			startActivity(intent);
		} catch(Throwable e) {
			logError("metodoAplicacionesSimilares");
		}			
	}

	public void bringMontageToFront(int value) {//Ponemos al frente la imagen de montaje indicada
		try {				
			ImageView imagen = (ImageView) findViewById(ViewIds.foto_montaje_oculto1);
			ImageView imagen2 = (ImageView) findViewById(ViewIds.foto_montaje_oculto2);
			ImageView imagen3 = (ImageView) findViewById(ViewIds.foto_montaje_oculto3);
			ImageView imagen4 = (ImageView) findViewById(ViewIds.foto_montaje_oculto4);
			ImageView imagen5 = (ImageView) findViewById(ViewIds.foto_montaje_oculto5);
			ImageView imagen6 = (ImageView) findViewById(ViewIds.foto_montaje_oculto6);
			ImageView imagen7 = (ImageView) findViewById(ViewIds.foto_montaje_oculto7);
			// Only values 1..7 match a montage view. Others change nothing. bringToFront reorders
			// the view only among its siblings.
			switch(value){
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

	public void setRotateHelpVisible(boolean value) {//Muestra u oculta la ayuda de girar
		try {
			ImageView imageView = (ImageView) findViewById(ViewIds.ayuda_girar);
			if (value) {
				// While flagS is set, the rotate help is never shown, but hiding it always takes
				// effect.
				if (!flagS) {
					imageView.setVisibility(View.VISIBLE);
				}
			} else {
				imageView.setVisibility(View.INVISIBLE);	
			}
		} catch(Throwable e) {
			logError("metodoBotonMostrarPanelDerecho");
		}	
	}

	public void shiftPriorities(int value) {//Desplaza las prioridades tras un borrado
		try {
			// Closes the gap left by deleting the 1-based position value: each later entry moves
			// down one slot, so value 3 copies indexes 3..6 into 2..5. The last entry keeps its
			// old value, so it now appears twice. A value above 7 changes nothing. A value of 0
			// reads index -1, which throws and is only logged.
			for(int i = value; i<elementFlags.length; i++) {
				elementFlags[i-1] = elementFlags[i]; 
			}
		} catch(Throwable e) {
			logError("metodoCambiarPrioridadPorBorrado");
		}
	}

	public void setSlideButtonVisible(boolean espejoActivado) {//Muestra u oculta el boton de deslizar
		try {
			Button button = (Button) findViewById(ViewIds.boton_deslizar);
			if (!espejoActivado) {
				button.setVisibility(View.INVISIBLE);			
			}
			if (espejoActivado) {
				// While flagT is set, the slide button stays hidden even with the mirror on.
				if (!flagT) {
					button.setVisibility(View.VISIBLE);
				}
			} else {
				button.setVisibility(View.INVISIBLE);	
			}
		} catch(Throwable e) {
			logError("metodoBotonMostrarPanelDerecho");
		}	
	}

	public void selectImageButton(final int integer) {//Ponemos la selección en la barra lateral
		try {
			Button boton1 = (Button) findViewById(ViewIds.boton_imagen1);
			Button boton2 = (Button) findViewById(ViewIds.boton_imagen2);
			Button boton3 = (Button) findViewById(ViewIds.boton_imagen3);
			Button boton4 = (Button) findViewById(ViewIds.boton_imagen4);
			Button boton5 = (Button) findViewById(ViewIds.boton_imagen5);
			Button boton6 = (Button) findViewById(ViewIds.boton_imagen6);
			Button boton7 = (Button) findViewById(ViewIds.boton_imagen7);

			//Ponemos todos en no seleccionados
			boton1.setBackgroundResource(Drawable.fondo_imagen_activo_no);
			boton2.setBackgroundResource(Drawable.fondo_imagen_activo_no);
			boton3.setBackgroundResource(Drawable.fondo_imagen_activo_no);
			boton4.setBackgroundResource(Drawable.fondo_imagen_activo_no);
			boton5.setBackgroundResource(Drawable.fondo_imagen_activo_no);
			boton6.setBackgroundResource(Drawable.fondo_imagen_activo_no);
			boton7.setBackgroundResource(Drawable.fondo_imagen_activo_no);
			// All seven buttons were reset just above, so at most one ends up marked.
			// offsetYprimero records the marked position, 1..7. Any other value leaves none marked
			// and keeps the previous offsetYprimero.
			switch(integer) {
			case(1):
				boton1.setBackgroundResource(Drawable.fondo_imagen_activo);
				offsetYprimero = 1;
				break;
			case(2):
				boton2.setBackgroundResource(Drawable.fondo_imagen_activo);
				offsetYprimero = 2;
				break;
			case(3):
				boton3.setBackgroundResource(Drawable.fondo_imagen_activo);
				offsetYprimero = 3;
				break;
			case(4):
				boton4.setBackgroundResource(Drawable.fondo_imagen_activo);
				offsetYprimero = 4;
				break;
			case(5):
				boton5.setBackgroundResource(Drawable.fondo_imagen_activo);
				offsetYprimero = 5;
				break;
			case(6):
				boton6.setBackgroundResource(Drawable.fondo_imagen_activo);
				offsetYprimero = 6;
				break;
			case(7):
				boton7.setBackgroundResource(Drawable.fondo_imagen_activo);
				offsetYprimero = 7;
				break;
			default:
				break;
			}
		} catch (Throwable e) {
			logError("metodoPonerAlFrente");
		}	
	}

	public void setPhotoButtonsState(final int integer) {//Apagamos los botones dependiendo de si guardamos o no
		try {
			Button botonDescargar = (Button) findViewById(ViewIds.boton_descargar_foto);
			Button botonCompartir = (Button) findViewById(ViewIds.boton_compartir_foto);
			ImageView botonEfectos = (ImageView) findViewById(ViewIds.boton_efectos);
			Button botonStart2 = (Button) findViewById(ViewIds.boton_start2);
			Button botonGaleriaMain = (Button) findViewById(ViewIds.boton_galeria_main);
			Button botonVolverAAplicacion = (Button) findViewById(ViewIds.boton_refresh_main);
			Button botonComprarMain = (Button) findViewById(ViewIds.boton_votar_adicional);
			Button botonCasa =(Button) findViewById(ViewIds.boton_casa);
			Button botonValoracion =(Button) findViewById(ViewIds.boton_valoracion);
			Button botonEleccion1 = (Button) findViewById(ViewIds.boton_eleccion1);
			Button botonEleccion2 = (Button) findViewById(ViewIds.boton_eleccion2);
			Button botonEleccion3 = (Button) findViewById(ViewIds.boton_eleccion3);
			Button botonEleccion4 = (Button) findViewById(ViewIds.boton_eleccion4);
			Button botonAyuda = (Button) findViewById(ViewIds.boton_nuevo_main);
			Button botonEspejo = (Button) findViewById(ViewIds.boton_espejo);
			Button botonFinal = (Button) findViewById(ViewIds.boton_final_ok);
			ImageView imagenAnadir = (ImageView) findViewById(ViewIds.imagen_anadir);
			// Every control is hidden first, so each mode below only has to switch on its own set.
			// A mode outside 0..2 leaves the whole bar hidden.
			botonEleccion1.setVisibility(View.INVISIBLE);
			botonEleccion2.setVisibility(View.INVISIBLE);
			botonEleccion3.setVisibility(View.INVISIBLE);
			botonEleccion4.setVisibility(View.INVISIBLE);
			botonFinal.setVisibility(View.INVISIBLE);
			imagenAnadir.setVisibility(View.INVISIBLE);
			botonAyuda.setVisibility(View.INVISIBLE);
			botonEspejo.setVisibility(View.INVISIBLE);
			botonValoracion.setVisibility(Button.INVISIBLE);
			//Ocultamos los principales para luego activarlos segun lo que haya
			botonDescargar.setVisibility(Button.INVISIBLE);
			botonCompartir.setVisibility(Button.INVISIBLE);
			botonEfectos.setVisibility(ImageView.INVISIBLE);
			botonStart2.setVisibility(View.INVISIBLE);
			botonGaleriaMain.setVisibility(View.INVISIBLE);
			botonVolverAAplicacion.setVisibility(View.INVISIBLE);
			botonComprarMain.setVisibility(View.INVISIBLE);
			botonValoracion.setVisibility(View.INVISIBLE);
			// Mode 0 turns the camera flag off with saving on. Mode 1 shows the element choices
			// and turns the camera flag on. Mode 2 shows the share, effects and download controls
			// and turns saving and the camera flag off.
			switch(integer){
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
					if (photoCount>0) {
						ImageView botonAnadir = (ImageView) findViewById(ViewIds.imagen_anadir);
						botonAnadir.setVisibility(View.INVISIBLE);
					} else {
						imagenAnadir.setVisibility(View.INVISIBLE);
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
				botonComprarMain.setVisibility(Button.VISIBLE);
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

	public int getMontageImageId(int index) {//Obtiene el id del drawable de montaje
		int result = 0;
		try {
			int images = imageCount;
			// Wraps index into the range 1..imageCount by repeated subtraction. With imageCount 3,
			// index 7 becomes 4 and then 1, giving "montaje1". An index of 0 or less is left as it
			// is.
			while (index>images) {
				index -= images;
			}
			String imageMontage = "montaje"+index;			
			// getIdentifier returns 0 when no drawable has that name, so callers get 0 both for a
			// missing image and for a caught error.
			result = getResources().getIdentifier(imageMontage, "drawable", getPackageName());
		} catch(Throwable e) {
			logError("getIdImagen");
		}
		return result;
	}

	//LISTENERS
	public void metodoBotonActivarCamara(View view) {//Botón para activar la camara de fotografía
		try {
			clearSlotImages(8);
			toggleCamera();
		} catch(Throwable e) {
			logError("metodoBotonActivarCamara con View");
		}
	}

	public void metodoBotonAnterior(View view) {
		try {
			onButtonPressed();
			nextBackground(-1);
		} catch (Throwable e) {
			logError("metodoBotonAnterior");
		}
	}

	public void metodoBotonApagarMain(View view) {//Pregunta si salir de la aplicación
		try {
			LayoutInflater inflater = getLayoutInflater();
			final View dialogLayout = inflater.inflate(Layout.dialog_final5, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(dialogLayout);
			builder.setCancelable(true);
			// The positive label is resolved to text here, while the negative one is passed as a
			// resource id. The builder accepts both forms.
			builder.setPositiveButton(getString(StringResources.texto_ok).toString(), new PositiveButtonListener(this));
			builder.setNegativeButton(StringResources.votar_no, new NegativeButtonListener(this));
			builder.show();
		} catch (Throwable e){
			logError("metodoBotonApagado HOME");
		}
	}

}
