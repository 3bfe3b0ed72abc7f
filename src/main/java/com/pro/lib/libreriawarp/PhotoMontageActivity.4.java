package com.pro.lib.libreriawarp;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import com.pro.lib.libreriagraficos.LibreriaEfectosGraficos;

/**
 * Activity for a montage of up to seven photo slots. Each slot pairs a hidden ImageView with a
 * transparent ImageView and owns a triple of matrices. Touches go through this class's own
 * onTouch, which the delete code also calls directly with synthetic events. The deprecation
 * suppression covers android.hardware.Camera, which the platform deprecated.
 */
@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class PhotoMontageActivity extends LibreriaEfectosGraficos implements View.OnTouchListener {
	
	private Camera.PictureCallback pictureCallback;

	
	// Matrices
	Matrix matrixTempU, matrixTempV, matrixTempW;
	Matrix matrixTempX, matrixTempY, matrixTempZ;
	/**
	 * Per-slot matrix triples as the delete shift uses them: slot 1 matrixTempU–W, slot 2
	 * matrixTempX–Z, slot 3 matrixAa–Ac, slot 4 matrixAd–Af, slot 5 matrixAg–Ai, slot 6
	 * matrixAj–Al, slot 7 matrixAm–Ao. They are copied by value with Matrix.set, so no slot's
	 * triple aliases another's. Replacing set with plain assignment would make two slots share one
	 * object.
	 */
	Matrix matrixAa, matrixAb, matrixAc ,matrixAd, matrixAe, matrixAf, 
			matrixAg, matrixAh, matrixAi, matrixAj, matrixAk, matrixAl,
			matrixAm, matrixAn, matrixAo;	
	
	// Maintain interaction between the input device (mouse, pen, finger, etc.) and image
	Matrix activeMatrixA, activeMatrixB, activeMatrixC;
	/**
	 * Hold slot 1's triple while the delete shift replays other slots through the active matrices.
	 * They are created fresh in each shift branch and set back to null at its end.
	 */
	Matrix backupMatrixA, backupMatrixB, backupMatrixC;
	
	public int imageCount = 1;

	/**
	 * Not changed by the delete handler. The handler switches on photoCount + 1 for the shift and
	 * on photoCount itself for the final calls.
	 */
	public int photoCount;	
	/**
	 * Slot index of the image being worked on. Values 1 to 7 are handled, and others fall through
	 * every switch in the delete handler. That handler takes it as the slot to remove, rewrites it
	 * for each replayed slot, and leaves it at 1.
	 */
	public int offsetY;	

	/**
	 * Removes the photo in slot offsetY. Every later slot's bitmaps and matrix triple move down by
	 * one, each moved slot is replayed through onTouch, and the highest used slot is left empty.
	 * The View argument is never read. Each slot is a pair of views: a hidden one
	 * (foto_montaje_oculto) and a transparent one (boton_imagen…_transparente). Slot 1 is never
	 * removed.
	 */
	public void metodoBotonBorrarImagen (View currentView) {
		try {
			updateButtonVisibility();
			
			// Imagenes ocultas
			final ImageView ivArea1 = (ImageView) findViewById(ViewIds.foto_montaje_oculto1);
			final ImageView ivArea2 = (ImageView) findViewById(ViewIds.foto_montaje_oculto2);
			final ImageView ivArea3 = (ImageView) findViewById(ViewIds.foto_montaje_oculto3);
			final ImageView ivArea4 = (ImageView) findViewById(ViewIds.foto_montaje_oculto4);
			final ImageView ivArea5 = (ImageView) findViewById(ViewIds.foto_montaje_oculto5);
			final ImageView ivArea6 = (ImageView) findViewById(ViewIds.foto_montaje_oculto6);
			final ImageView ivArea7 = (ImageView) findViewById(ViewIds.foto_montaje_oculto7);
			
			// Imagenes transparentes
			final ImageView ivTransp1 = (ImageView) findViewById(ViewIds.boton_imagen1_transparente);
			final ImageView ivTransp2 = (ImageView) findViewById(ViewIds.boton_imagen2_transparente);
			final ImageView ivTransp3 = (ImageView) findViewById(ViewIds.boton_imagen3_transparente);
			final ImageView ivTransp4 = (ImageView) findViewById(ViewIds.boton_imagen4_transparente);
			final ImageView ivTransp5 = (ImageView) findViewById(ViewIds.boton_imagen5_transparente);
			final ImageView ivTransp6 = (ImageView) findViewById(ViewIds.boton_imagen6_transparente);
			final ImageView ivTransp7 = (ImageView) findViewById(ViewIds.boton_imagen7_transparente);

			// Comprueba que la foto que vas eliminar no es la primera foto, que no tienes que permitir eliminar
			boolean fotografia = true;			
			
			// Runs before the slot-1 check, so it runs with the current offsetY even when the
			// delete is then refused.
			shiftPriorities(offsetY);			
			
			// Slot 1 only gets a toast, and fotografia false skips the whole shift. Slots 2 to 7
			// first go through clearSlotImages with their own number. Any other value does
			// neither.
			switch (offsetY) {
			case 1:
				Toast.makeText(PhotoMontageActivity.this, getString(StringIds.texto_ventana_principal_no_borrar).toString(), Toast.LENGTH_SHORT).show();
				fotografia = false;
				break;
			case 2:
				// Called before any bitmap is moved, so slot n's views still hold the image being
				// removed at this point.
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
			
			// Reached only when offsetY was not 1 in the switch above.
			if (fotografia) {

				// The case value is photoCount + 1, and it is the highest slot the branch reads
				// from. Within a case, offsetY picks the first slot to overwrite, and every slot
				// from offsetY + 1 up to the case value moves down by one. Values below 2 or above
				// 7 move nothing.
				switch (photoCount + 1) {
				// A single photo leaves nothing to shift.
				case 1:
					break;

				case 2: // Tengo 2 fotos
					
					if (offsetY == 1) {
						try {
							// Each view is cleared before it takes its neighbour's bitmap, and the
							// neighbour is cleared only after it has been read.
							ivArea1.setImageBitmap(null);
							ivArea1.setImageBitmap(((BitmapDrawable)ivArea2.getDrawable()).getBitmap());
							ivTransp1.setImageBitmap(null);					
							ivTransp1.setImageBitmap(((BitmapDrawable)ivTransp2.getDrawable()).getBitmap());
							ivTransp2.setImageBitmap(null);
							ivArea2.setImageBitmap(null);

							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							
							// No backup is taken in this branch. Slot 1 is the only slot replayed,
							// so the active matrices already end on slot 1's new triple, and
							// offsetY is still 1.
							matrixTempU.set(matrixTempX);
							matrixTempV.set(matrixTempY);
							matrixTempW.set(matrixTempZ);						
							activeMatrixA.set(matrixTempX);
							activeMatrixB.set(matrixTempY);
							activeMatrixC.set(matrixTempZ);						
							PhotoMontageActivity.this.onTouch(ivArea1, mMot);
							mMot.recycle();
						} catch (Throwable e) {
							// Every branch catch logs the same text, so the log line alone does
							// not show which case or offsetY failed.
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						} 						
					}					
					break;
					
				// 3 photos. offsetY 2 moves slot 3 into slot 2 and clears slot 3, and slot 2's
				// triple, matrixTempX–Z, takes matrixAa–Ac.
				case 3: // Tengo 3 fotos
					
					// De 3 a 2 fotos
					if (offsetY == 1) {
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
							
							// matrixTempU–W take slot 2's triple first, since slot 1 now shows
							// slot 2's bitmaps.
							matrixTempU.set(matrixTempX);
							matrixTempV.set(matrixTempY);
							matrixTempW.set(matrixTempZ);						
							// Here slot 1 has just taken slot 2's triple, so the backup is taken
							// from matrixTempX–Z, which now equals matrixTempU–W.
							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(matrixTempX);
							backupMatrixB.set(matrixTempY);
							backupMatrixC.set(matrixTempZ);
							activeMatrixA.set(matrixTempX);
							activeMatrixB.set(matrixTempY);
							activeMatrixC.set(matrixTempZ);	
							offsetY = 1;
							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea1, mMot);
							mMot.recycle();
							matrixTempX.set(matrixAa);
							matrixTempY.set(matrixAb);
							matrixTempZ.set(matrixAc);
							activeMatrixA.set(matrixAa);
							activeMatrixB.set(matrixAb);
							activeMatrixC.set(matrixAc);
							offsetY = 2;
							MotionEvent mMot2 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea2, mMot2);
							mMot2.recycle();
							// The active matrices go back to slot 1's triple and offsetY goes back
							// to 1 before metodoPonerAlFrente1 runs. After a delete they therefore
							// no longer hold the last replayed slot's values.
							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							// Every branch ends with offsetY at 1. The offsetY tests in a case are
							// separate ifs, not else-ifs, and run in ascending order. If this
							// branch left offsetY at the 2 it set for slot 2, the offsetY == 2
							// test below would match and the slots would shift a second time. 1 is
							// below every later test, so no further branch fires.
							offsetY = 1;

							// Runs only after offsetY and the active matrices are back on slot 1.
							// It is passed null as its View.
							PhotoMontageActivity.this.metodoPonerAlFrente1(null);
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}				
					}

					// De 3 a 2 fotos
					if (offsetY == 2) {
						try {
							ivArea2.setImageBitmap(null);
							// The cast needs the source view to hold a BitmapDrawable. A null
							// drawable or another drawable type throws. The catch below only logs,
							// so every step after the failing one is skipped, including the
							// restore of the active matrices and the reset of offsetY.
							ivArea2.setImageBitmap(((BitmapDrawable)ivArea3.getDrawable()).getBitmap());
							ivArea3.setImageBitmap(null);
							ivTransp2.setImageBitmap(null);					
							ivTransp2.setImageBitmap(((BitmapDrawable)ivTransp3.getDrawable()).getBitmap());
							ivTransp3.setImageBitmap(null);

							// Slot 1's triple, matrixTempU–W, is copied into fresh backup matrices
							// because the active matrices are overwritten for every replayed slot.
							// The backups are copied back into the active matrices at the end, and
							// the fields return to null, so they are non-null only during a shift.
							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(matrixTempU);
							backupMatrixB.set(matrixTempV);
							backupMatrixC.set(matrixTempW);
							matrixTempX.set(matrixAa);
							matrixTempY.set(matrixAb);
							matrixTempZ.set(matrixAc);
							activeMatrixA.set(matrixAa);
							activeMatrixB.set(matrixAb);
							activeMatrixC.set(matrixAc);
							offsetY = 2;
							// A synthetic ACTION_UP with zero times, zero coordinates and no meta
							// state is passed to this activity's own onTouch for the slot's view.
							// offsetY and the active matrices already point at that slot, and
							// every replayed slot gets the same pairing. The event comes from the
							// MotionEvent pool and is recycled straight after the call, so it must
							// not be kept beyond it.
							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea2, mMot);
							mMot.recycle();
							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							offsetY = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);					
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}
					break;

				// 4 photos. offsetY 1, 2 or 3 replays three, two or one slots. For example,
				// offsetY 3 moves slot 4 into slot 3, clears slot 4, and replays only slot 3.
				case 4: // Tengo 4 fotos

					// De 4 a 3 fotos
					if (offsetY == 1) {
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

							matrixTempU.set(matrixTempX);
							matrixTempV.set(matrixTempY);
							matrixTempW.set(matrixTempZ);
							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(matrixTempX);
							backupMatrixB.set(matrixTempY);
							backupMatrixC.set(matrixTempZ);
							activeMatrixA.set(matrixTempX);
							activeMatrixB.set(matrixTempY);
							activeMatrixC.set(matrixTempZ);	
							offsetY = 1;
							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea1, mMot);
							mMot.recycle();
							matrixTempX.set(matrixAa);
							matrixTempY.set(matrixAb);
							matrixTempZ.set(matrixAc);
							activeMatrixA.set(matrixAa);
							activeMatrixB.set(matrixAb);
							activeMatrixC.set(matrixAc);
							offsetY = 2;
							MotionEvent mMot2 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea2, mMot2);
							mMot2.recycle();
							matrixAa.set(matrixAd);
							matrixAb.set(matrixAe);
							matrixAc.set(matrixAf);						
							activeMatrixA.set(matrixAd);
							activeMatrixB.set(matrixAe);
							activeMatrixC.set(matrixAf);
							offsetY = 3;
							MotionEvent mMot3 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot3);
							mMot3.recycle();

							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							offsetY = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 4 a 3 fotos
					if (offsetY == 2) {
						try {
							// Bitmaps also move down in ascending order. Slot k takes slot k+1's
							// bitmap before slot k+1 takes slot k+2's, so each source is read
							// before it is overwritten, and the top slot ends empty. Every step is
							// done on both the hidden view and the transparent view, so the pair
							// stays in step. Example with 4 photos and offsetY 2: slot 2 gets slot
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
							backupMatrixA.set(matrixTempU);
							backupMatrixB.set(matrixTempV);
							backupMatrixC.set(matrixTempW);
							matrixTempX.set(matrixAa);
							matrixTempY.set(matrixAb);
							matrixTempZ.set(matrixAc);						
							activeMatrixA.set(matrixAa);
							activeMatrixB.set(matrixAb);
							activeMatrixC.set(matrixAc);
							offsetY = 2;
							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea2, mMot);
							mMot.recycle();
							matrixAa.set(matrixAd);
							matrixAb.set(matrixAe);
							matrixAc.set(matrixAf);					
							activeMatrixA.set(matrixAd);
							activeMatrixB.set(matrixAe);
							activeMatrixC.set(matrixAf);
							offsetY = 3;
							MotionEvent mMot3 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot3);
							mMot3.recycle();

							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							offsetY = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);					
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 4 a 3 fotos
					if (offsetY == 3) {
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
							backupMatrixA.set(matrixTempU);
							backupMatrixB.set(matrixTempV);
							backupMatrixC.set(matrixTempW);
							matrixAa.set(matrixAd);
							matrixAb.set(matrixAe);
							matrixAc.set(matrixAf);
							activeMatrixA.set(matrixAd);
							activeMatrixB.set(matrixAe);
							activeMatrixC.set(matrixAf);
							offsetY = 3;
							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot);
							mMot.recycle();
							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							offsetY = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);	
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}
					break;

				// 5 photos. Example: offsetY 3 moves 4→3 and 5→4, clears slot 5, and replays slots
				// 3 and 4 with matrixAd–Af and matrixAg–Ai. matrixTempX–Z and matrixAa–Ac are
				// untouched, apart from Aa–Ac taking Ad–Af.
				case 5: // Tengo 5 fotos

					// De 5 a 4 fotos
					if (offsetY == 1) {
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

							matrixTempU.set(matrixTempX);
							matrixTempV.set(matrixTempY);
							matrixTempW.set(matrixTempZ);
							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(matrixTempX);
							backupMatrixB.set(matrixTempY);
							backupMatrixC.set(matrixTempZ);
							activeMatrixA.set(matrixTempX);
							activeMatrixB.set(matrixTempY);
							activeMatrixC.set(matrixTempZ);
							offsetY = 1;
							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea1, mMot);
							mMot.recycle();
							matrixTempX.set(matrixAa);
							matrixTempY.set(matrixAb);
							matrixTempZ.set(matrixAc);
							activeMatrixA.set(matrixAa);
							activeMatrixB.set(matrixAb);
							activeMatrixC.set(matrixAc);
							offsetY = 2;
							MotionEvent mMot2 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea2, mMot2);
							mMot2.recycle();
							matrixAa.set(matrixAd);
							matrixAb.set(matrixAe);
							matrixAc.set(matrixAf);					
							activeMatrixA.set(matrixAd);
							activeMatrixB.set(matrixAe);
							activeMatrixC.set(matrixAf);
							offsetY = 3;
							MotionEvent mMot3 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot3);
							mMot3.recycle();
							matrixAd.set(matrixAg);
							matrixAe.set(matrixAh);
							matrixAf.set(matrixAi);					
							activeMatrixA.set(matrixAg);
							activeMatrixB.set(matrixAh);
							activeMatrixC.set(matrixAi);
							offsetY = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();

							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							offsetY = 1;
							PhotoMontageActivity.this.metodoPonerAlFrente1(null);
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 5 a 4 fotos
					if (offsetY == 2) {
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
							backupMatrixA.set(matrixTempU);
							backupMatrixB.set(matrixTempV);
							backupMatrixC.set(matrixTempW);
							// Matrix triples move down one slot in ascending order. matrixTempX–Z
							// take matrixAa–Ac before matrixAa–Ac take matrixAd–Af, and so on up
							// the slots. Running it top-down would copy the same triple into every
							// slot. Example with 5 photos and offsetY 2: TempX–Z get Aa–Ac, Aa–Ac
							// get Ad–Af, and Ad–Af get Ag–Ai. Ag–Ai keep their old values.
							matrixTempX.set(matrixAa);
							matrixTempY.set(matrixAb);
							matrixTempZ.set(matrixAc);
							activeMatrixA.set(matrixAa);
							activeMatrixB.set(matrixAb);
							activeMatrixC.set(matrixAc);
							offsetY = 2;
							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea2, mMot);
							mMot.recycle();
							matrixAa.set(matrixAd);
							matrixAb.set(matrixAe);
							matrixAc.set(matrixAf);						
							activeMatrixA.set(matrixAd);
							activeMatrixB.set(matrixAe);
							activeMatrixC.set(matrixAf);
							offsetY = 3;
							MotionEvent mMot3 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot3);
							mMot3.recycle();
							matrixAd.set(matrixAg);
							matrixAe.set(matrixAh);
							matrixAf.set(matrixAi);						
							activeMatrixA.set(matrixAg);
							activeMatrixB.set(matrixAh);
							activeMatrixC.set(matrixAi);
							offsetY = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();

							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							offsetY = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);					
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 5 a 4 fotos
					if (offsetY == 3) {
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
							backupMatrixA.set(matrixTempU);
							backupMatrixB.set(matrixTempV);
							backupMatrixC.set(matrixTempW);
							matrixAa.set(matrixAd);
							matrixAb.set(matrixAe);
							matrixAc.set(matrixAf);
							activeMatrixA.set(matrixAd);
							activeMatrixB.set(matrixAe);
							activeMatrixC.set(matrixAf);
							offsetY = 3;
							MotionEvent mMot3 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot3);
							mMot3.recycle();
							matrixAd.set(matrixAg);
							matrixAe.set(matrixAh);
							matrixAf.set(matrixAi);
							activeMatrixA.set(matrixAg);
							activeMatrixB.set(matrixAh);
							activeMatrixC.set(matrixAi);
							offsetY = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();
							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							offsetY = 1;
							PhotoMontageActivity.this.metodoPonerAlFrente1(null);	
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 5 a 4 fotos
					if (offsetY == 4) {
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
							backupMatrixA.set(matrixTempU);
							backupMatrixB.set(matrixTempV);
							backupMatrixC.set(matrixTempW);
							matrixAd.set(matrixAg);
							matrixAe.set(matrixAh);
							matrixAf.set(matrixAi);
							activeMatrixA.set(matrixAg);
							activeMatrixB.set(matrixAh);
							activeMatrixC.set(matrixAi);
							offsetY = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();
							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							offsetY = 1;
							PhotoMontageActivity.this.metodoPonerAlFrente1(null);					
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}	
					break;

				// With 6 photos the top triple read, matrixAj–Al, is left as it was; only the
				// slots below it are overwritten. Example: offsetY 4 moves 5→4 and 6→5, clears
				// slot 6, and replays slots 4 and 5 with matrixAg–Ai and matrixAj–Al.
				case 6: // Tengo 6 fotos

					// De 6 a 5 fotos
					if (offsetY == 1) {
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

							matrixTempU.set(matrixTempX);
							matrixTempV.set(matrixTempY);
							matrixTempW.set(matrixTempZ);
							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(matrixTempX);
							backupMatrixB.set(matrixTempY);
							backupMatrixC.set(matrixTempZ);
							activeMatrixA.set(matrixTempX);
							activeMatrixB.set(matrixTempY);
							activeMatrixC.set(matrixTempZ);
							offsetY = 1;
							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea1, mMot);
							mMot.recycle();
							matrixTempX.set(matrixAa);
							matrixTempY.set(matrixAb);
							matrixTempZ.set(matrixAc);
							activeMatrixA.set(matrixAa);
							activeMatrixB.set(matrixAb);
							activeMatrixC.set(matrixAc);
							offsetY = 2;
							MotionEvent mMot2 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea2, mMot2);
							mMot2.recycle();
							matrixAa.set(matrixAd);
							matrixAb.set(matrixAe);
							matrixAc.set(matrixAf);						
							activeMatrixA.set(matrixAd);
							activeMatrixB.set(matrixAe);
							activeMatrixC.set(matrixAf);
							offsetY = 3;
							MotionEvent mMot3 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot3);
							mMot3.recycle();
							matrixAd.set(matrixAg);
							matrixAe.set(matrixAh);
							matrixAf.set(matrixAi);						
							activeMatrixA.set(matrixAg);
							activeMatrixB.set(matrixAh);
							activeMatrixC.set(matrixAi);
							offsetY = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();
							matrixAg.set(matrixAj);
							matrixAh.set(matrixAk);
							matrixAi.set(matrixAl);						
							activeMatrixA.set(matrixAj);
							activeMatrixB.set(matrixAk);
							activeMatrixC.set(matrixAl);
							offsetY = 5;
							MotionEvent mMot5 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea5, mMot5);
							mMot5.recycle();

							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							offsetY = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 6 a 5 fotos
					if (offsetY == 2) {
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
							backupMatrixA.set(matrixTempU);
							backupMatrixB.set(matrixTempV);
							backupMatrixC.set(matrixTempW);
							matrixTempX.set(matrixAa);
							matrixTempY.set(matrixAb);
							matrixTempZ.set(matrixAc);
							activeMatrixA.set(matrixAa);
							activeMatrixB.set(matrixAb);
							activeMatrixC.set(matrixAc);
							offsetY = 2;
							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea2, mMot);
							mMot.recycle();
							matrixAa.set(matrixAd);
							matrixAb.set(matrixAe);
							matrixAc.set(matrixAf);						
							activeMatrixA.set(matrixAd);
							activeMatrixB.set(matrixAe);
							activeMatrixC.set(matrixAf);
							offsetY = 3;
							MotionEvent mMot3 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot3);
							mMot3.recycle();
							matrixAd.set(matrixAg);
							matrixAe.set(matrixAh);
							matrixAf.set(matrixAi);						
							activeMatrixA.set(matrixAg);
							activeMatrixB.set(matrixAh);
							activeMatrixC.set(matrixAi);
							offsetY = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();
							matrixAg.set(matrixAj);
							matrixAh.set(matrixAk);
							matrixAi.set(matrixAl);						
							activeMatrixA.set(matrixAj);
							activeMatrixB.set(matrixAk);
							activeMatrixC.set(matrixAl);
							offsetY = 5;
							MotionEvent mMot5 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea5, mMot5);
							mMot5.recycle();

							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							offsetY = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);					
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 6 a 5 fotos
					if (offsetY == 3) {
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
							backupMatrixA.set(matrixTempU);
							backupMatrixB.set(matrixTempV);
							backupMatrixC.set(matrixTempW);
							matrixAa.set(matrixAd);
							matrixAb.set(matrixAe);
							matrixAc.set(matrixAf);
							activeMatrixA.set(matrixAd);
							activeMatrixB.set(matrixAe);
							activeMatrixC.set(matrixAf);
							offsetY = 3;
							MotionEvent mMot3 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot3);
							mMot3.recycle();
							matrixAd.set(matrixAg);
							matrixAe.set(matrixAh);
							matrixAf.set(matrixAi);
							activeMatrixA.set(matrixAg);
							activeMatrixB.set(matrixAh);
							activeMatrixC.set(matrixAi);
							offsetY = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();
							matrixAg.set(matrixAj);
							matrixAh.set(matrixAk);
							matrixAi.set(matrixAl);
							activeMatrixA.set(matrixAj);
							activeMatrixB.set(matrixAk);
							activeMatrixC.set(matrixAl);
							offsetY = 5;
							MotionEvent mMot5 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea5, mMot5);
							mMot5.recycle();
							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							offsetY = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);	
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 6 a 5 fotos
					if (offsetY == 4) {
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
							backupMatrixA.set(matrixTempU);
							backupMatrixB.set(matrixTempV);
							backupMatrixC.set(matrixTempW);
							matrixAd.set(matrixAg);
							matrixAe.set(matrixAh);
							matrixAf.set(matrixAi);
							activeMatrixA.set(matrixAg);
							activeMatrixB.set(matrixAh);
							activeMatrixC.set(matrixAi);
							offsetY = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();
							matrixAg.set(matrixAj);
							matrixAh.set(matrixAk);
							matrixAi.set(matrixAl);
							activeMatrixA.set(matrixAj);
							activeMatrixB.set(matrixAk);
							activeMatrixC.set(matrixAl);
							offsetY = 5;
							MotionEvent mMot5 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea5, mMot5);
							mMot5.recycle();
							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							offsetY = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 6 a 5 fotos
					if (offsetY == 5) {
						try {
							ivArea5.setImageBitmap(null);
							ivArea5.setImageBitmap(((BitmapDrawable)ivArea6.getDrawable()).getBitmap());
							ivArea6.setImageBitmap(null);
							ivTransp5.setImageBitmap(null);					
							ivTransp5.setImageBitmap(((BitmapDrawable)ivTransp6.getDrawable()).getBitmap());
							ivTransp6.setImageBitmap(null);

							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(matrixTempU);
							backupMatrixB.set(matrixTempV);
							backupMatrixC.set(matrixTempW);
							matrixAg.set(matrixAj);
							matrixAh.set(matrixAk);
							matrixAi.set(matrixAl);
							activeMatrixA.set(matrixAj);
							activeMatrixB.set(matrixAk);
							activeMatrixC.set(matrixAl);
							offsetY = 5;
							MotionEvent mMot5 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea5, mMot5);
							mMot5.recycle();
							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							offsetY = 1;
							PhotoMontageActivity.this.metodoPonerAlFrente1(null);					
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					break;

				// Seven is the highest slot handled. Slot 7's triple, matrixAm–Ao, is read but
				// never written in this method, so after a shift it still holds its old values.
				case 7: // Tengo 7 fotos

					// De 7 a 6 fotos
					if (offsetY == 1) {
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

							matrixTempU.set(matrixTempX);
							matrixTempV.set(matrixTempY);
							matrixTempW.set(matrixTempZ);
							backupMatrixA = new Matrix();
							backupMatrixB = new Matrix();
							backupMatrixC = new Matrix();
							backupMatrixA.set(matrixTempX);
							backupMatrixB.set(matrixTempY);
							backupMatrixC.set(matrixTempZ);
							activeMatrixA.set(matrixTempX);
							activeMatrixB.set(matrixTempY);
							activeMatrixC.set(matrixTempZ);
							offsetY = 1;
							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea1, mMot);
							mMot.recycle();
							matrixTempX.set(matrixAa);
							matrixTempY.set(matrixAb);
							matrixTempZ.set(matrixAc);
							activeMatrixA.set(matrixAa);
							activeMatrixB.set(matrixAb);
							activeMatrixC.set(matrixAc);
							offsetY = 2;
							MotionEvent mMot2 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea2, mMot2);
							mMot2.recycle();
							matrixAa.set(matrixAd);
							matrixAb.set(matrixAe);
							matrixAc.set(matrixAf);						
							activeMatrixA.set(matrixAd);
							activeMatrixB.set(matrixAe);
							activeMatrixC.set(matrixAf);
							offsetY = 3;
							MotionEvent mMot3 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot3);
							mMot3.recycle();
							matrixAd.set(matrixAg);
							matrixAe.set(matrixAh);
							matrixAf.set(matrixAi);						
							activeMatrixA.set(matrixAg);
							activeMatrixB.set(matrixAh);
							activeMatrixC.set(matrixAi);
							offsetY = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();
							matrixAg.set(matrixAj);
							matrixAh.set(matrixAk);
							matrixAi.set(matrixAl);						
							activeMatrixA.set(matrixAj);
							activeMatrixB.set(matrixAk);
							activeMatrixC.set(matrixAl);
							offsetY = 5;
							MotionEvent mMot5_2 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea5, mMot5_2);
							mMot5_2.recycle();
							matrixAj.set(matrixAm);
							matrixAk.set(matrixAn);
							matrixAl.set(matrixAo);						
							activeMatrixA.set(matrixAm);
							activeMatrixB.set(matrixAn);
							activeMatrixC.set(matrixAo);
							offsetY = 6;
							MotionEvent mMot6 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea6, mMot6);
							mMot6.recycle();

							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							offsetY = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 7 a 6 fotos
					if (offsetY == 2) {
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
							backupMatrixA.set(matrixTempU);
							backupMatrixB.set(matrixTempV);
							backupMatrixC.set(matrixTempW);
							matrixTempX.set(matrixAa);
							matrixTempY.set(matrixAb);
							matrixTempZ.set(matrixAc);
							activeMatrixA.set(matrixAa);
							activeMatrixB.set(matrixAb);
							activeMatrixC.set(matrixAc);
							offsetY = 2;
							MotionEvent mMot = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea2, mMot);
							mMot.recycle();
							matrixAa.set(matrixAd);
							matrixAb.set(matrixAe);
							matrixAc.set(matrixAf);						
							activeMatrixA.set(matrixAd);
							activeMatrixB.set(matrixAe);
							activeMatrixC.set(matrixAf);
							offsetY = 3;
							MotionEvent mMot3 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot3);
							mMot3.recycle();
							matrixAd.set(matrixAg);
							matrixAe.set(matrixAh);
							matrixAf.set(matrixAi);						
							activeMatrixA.set(matrixAg);
							activeMatrixB.set(matrixAh);
							activeMatrixC.set(matrixAi);
							offsetY = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();
							matrixAg.set(matrixAj);
							matrixAh.set(matrixAk);
							matrixAi.set(matrixAl);						
							activeMatrixA.set(matrixAj);
							activeMatrixB.set(matrixAk);
							activeMatrixC.set(matrixAl);
							offsetY = 5;
							MotionEvent mMot5 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea5, mMot5);
							mMot5.recycle();
							matrixAj.set(matrixAm);
							matrixAk.set(matrixAn);
							matrixAl.set(matrixAo);						
							activeMatrixA.set(matrixAm);
							activeMatrixB.set(matrixAn);
							activeMatrixC.set(matrixAo);
							offsetY = 6;
							MotionEvent mMot6 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea6, mMot6);
							mMot6.recycle();

							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							offsetY = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);					
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 7 a 6 fotos
					if (offsetY == 3) {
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
							backupMatrixA.set(matrixTempU);
							backupMatrixB.set(matrixTempV);
							backupMatrixC.set(matrixTempW);
							matrixAa.set(matrixAd);
							matrixAb.set(matrixAe);
							matrixAc.set(matrixAf);
							activeMatrixA.set(matrixAd);
							activeMatrixB.set(matrixAe);
							activeMatrixC.set(matrixAf);
							offsetY = 3;
							MotionEvent mMot3 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea3, mMot3);
							mMot3.recycle();
							matrixAd.set(matrixAg);
							matrixAe.set(matrixAh);
							matrixAf.set(matrixAi);
							activeMatrixA.set(matrixAg);
							activeMatrixB.set(matrixAh);
							activeMatrixC.set(matrixAi);
							offsetY = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();
							matrixAg.set(matrixAj);
							matrixAh.set(matrixAk);
							matrixAi.set(matrixAl);						
							activeMatrixA.set(matrixAj);
							activeMatrixB.set(matrixAk);
							activeMatrixC.set(matrixAl);
							offsetY = 5;
							MotionEvent mMot5 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea5, mMot5);
							mMot5.recycle();
							matrixAj.set(matrixAm);
							matrixAk.set(matrixAn);
							matrixAl.set(matrixAo);						
							activeMatrixA.set(matrixAm);
							activeMatrixB.set(matrixAn);
							activeMatrixC.set(matrixAo);
							offsetY = 6;
							MotionEvent mMot6 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea6, mMot6);
							mMot6.recycle();
							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							offsetY = 1;
							PhotoMontageActivity.this.metodoPonerAlFrente1(null);	
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 7 a 6 fotos
					if (offsetY == 4) {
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
							backupMatrixA.set(matrixTempU);
							backupMatrixB.set(matrixTempV);
							backupMatrixC.set(matrixTempW);
							matrixAd.set(matrixAg);
							matrixAe.set(matrixAh);
							matrixAf.set(matrixAi);
							activeMatrixA.set(matrixAg);
							activeMatrixB.set(matrixAh);
							activeMatrixC.set(matrixAi);
							offsetY = 4;
							MotionEvent mMot4 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea4, mMot4);
							mMot4.recycle();
							matrixAg.set(matrixAj);
							matrixAh.set(matrixAk);
							matrixAi.set(matrixAl);
							activeMatrixA.set(matrixAj);
							activeMatrixB.set(matrixAk);
							activeMatrixC.set(matrixAl);
							offsetY = 5;
							MotionEvent mMot5_2 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea5, mMot5_2);
							mMot5_2.recycle();
							matrixAj.set(matrixAm);
							matrixAk.set(matrixAn);
							matrixAl.set(matrixAo);						
							activeMatrixA.set(matrixAm);
							activeMatrixB.set(matrixAn);
							activeMatrixC.set(matrixAo);
							offsetY = 6;
							MotionEvent mMot6 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea6, mMot6);
							mMot6.recycle();

							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							offsetY = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}

					// De 7 a 6 fotos
					if (offsetY == 5) {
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
							backupMatrixA.set(matrixTempU);
							backupMatrixB.set(matrixTempV);
							backupMatrixC.set(matrixTempW);
							matrixAg.set(matrixAj);
							matrixAh.set(matrixAk);
							matrixAi.set(matrixAl);
							activeMatrixA.set(matrixAj);
							activeMatrixB.set(matrixAk);
							activeMatrixC.set(matrixAl);
							offsetY = 5;
							MotionEvent mMot5 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea5, mMot5);
							mMot5.recycle();
							matrixAj.set(matrixAm);
							matrixAk.set(matrixAn);
							matrixAl.set(matrixAo);
							activeMatrixA.set(matrixAm);
							activeMatrixB.set(matrixAn);
							activeMatrixC.set(matrixAo);
							offsetY = 6;
							MotionEvent mMot6 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea6, mMot6);
							mMot6.recycle();
							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							offsetY = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);					
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}					

					// De 7 a 6 fotos
					if (offsetY == 6) {
						// Only slot 7 moves into slot 6, and only slot 6 is replayed. Slots 1 to 5
						// keep their bitmaps and triples.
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
							backupMatrixA.set(matrixTempU);
							backupMatrixB.set(matrixTempV);
							backupMatrixC.set(matrixTempW);
							matrixAj.set(matrixAm);
							matrixAk.set(matrixAn);
							matrixAl.set(matrixAo);
							activeMatrixA.set(matrixAm);
							activeMatrixB.set(matrixAn);
							activeMatrixC.set(matrixAo);
							offsetY = 6;
							MotionEvent mMot6_2 = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
							PhotoMontageActivity.this.onTouch(ivArea6, mMot6_2);
							mMot6_2.recycle();
							activeMatrixA.set(backupMatrixA);
							activeMatrixB.set(backupMatrixB);
							activeMatrixC.set(backupMatrixC);						
							backupMatrixA = null;
							backupMatrixB = null;
							backupMatrixC = null;
							offsetY = 1;

							PhotoMontageActivity.this.metodoPonerAlFrente1(null);
						} catch (Throwable e) {
							PhotoMontageActivity.this.logError("metodoBotonBorrarImagen 0.1");
						}
					}
					break;

				default:
					break;
				}

				// Runs again after the shift, once the views hold their moved bitmaps.
				updateButtonVisibility();			

				// Skipped when photoCount is 0 or less. metodoPonerAlFrente1 always runs first,
				// then the method numbered photoCount. For photoCount 1 that runs
				// metodoPonerAlFrente1 twice, and for values above 6 only the first call runs.
				if(photoCount > 0){
					PhotoMontageActivity.this.metodoPonerAlFrente1(null);
					switch (photoCount) {
					case 1:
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
			// Failures outside the per-branch try blocks end the handler here and are only logged.
			// A toast already shown or a clearSlotImages call already made stays in effect.
			PhotoMontageActivity.this.logError("metodoBotonBorrarImagen");
		}		
	}

}
