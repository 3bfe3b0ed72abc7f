/*
 * Robolectric tests that drive MainActivity through its visible controls and Robolectric's shadow
 * dialogs. They check the background carousel, the promotion screen, the rating dialog and its
 * press counter, the help dialogs and the stored access count. setUp resets static counters before
 * building a fresh activity, because static fields keep their values between tests in one process.
 * The helpers click controls by the label they show, pick an image through a real MainGaleria
 * screen, and read back dialogs and preferences.
 */
package com.pro.lib.libreriawarp;

import static com.pro.lib.libreriawarp.Controls.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 17, 24, 25, 28, 29 and 31: backgrounds, promotion screen, rating, help dialogs, access
 * count and similar apps; then the press-counter and access-count rules.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsPromoTest {

	private MainActivity activity;

	@Before
	public void setUp() {
		// Without these resets, the once-per-process access rule and the promotion position would
		// depend on the order the tests run in.
		PhotoMontageActivity.accessCount = 0;
		PhotoMontageActivity.addedItemCount = 0;
		MainPromocion.currentPromo = 0;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void previousNextWrapBackgroundsAndSixtiethPressAsksForRating() {
		// There are two backgrounds (configureArtCounts sets imageCount 2): next from 0 goes to 1,
		// next again wraps to 0, and previous wraps back to 1.
		click(activity, R.string.boton_texto_siguiente);
		assertEquals(R.drawable.montaje1, background(R.id.foto_montaje));
		click(activity, R.string.boton_texto_siguiente);
		assertEquals(R.drawable.montaje0, background(R.id.foto_montaje));
		click(activity, R.string.boton_texto_anterior);
		assertEquals(R.drawable.montaje1, background(R.id.foto_montaje));
		// Three presses so far plus 56 makes 59, so there is no rating dialog yet; the next press
		// is the 60th and must open it.
		press(56);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		click(activity, R.string.boton_texto_anterior);
		assertRatingDialog(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void promotionScreenStepsWrapsOpensStoreAndCloses() {
		// The intent that opens the promotion screen is reused below to build two separate screen
		// instances.
		activity.findViewById(R.id.boton_votar_adicional).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainPromocion.class.getName(), intent.getComponent().getClassName());
		MainPromocion promo = Robolectric.buildActivity(MainPromocion.class, intent).setup().get();
		// Previous from the starting promotion wraps to promo10, whose store page is
		// frasesamistad2.
		click(promo, R.string.boton_texto_anterior);
		assertEquals(R.drawable.promo10, shadowOf(promo.findViewById(R.id.imagen_central_promo).getBackground()).getCreatedFromResId());
		click(promo, R.string.boton_texto_ir);
		assertEquals("market://details?id=com.pro.frasesamistad2", shadowOf(promo).getNextStartedActivity().getDataString());
		// Two presses of next from promo10 wrap round to promo2, whose store page is
		// photocollageeditor2.
		click(promo, R.string.boton_texto_siguiente);
		click(promo, R.string.boton_texto_siguiente);
		assertEquals(R.drawable.promo2, shadowOf(promo.findViewById(R.id.imagen_central_promo).getBackground()).getCreatedFromResId());
		click(promo, R.string.boton_texto_ir);
		assertEquals("market://details?id=com.pro.photocollageeditor2", shadowOf(promo).getNextStartedActivity().getDataString());
		click(promo, R.string.boton_texto_casa);
		assertTrue(promo.isFinishing());
		// A second screen built from the same intent checks that back finishes it too.
		MainPromocion second = Robolectric.buildActivity(MainPromocion.class, intent).setup().get();
		second.onBackPressed();
		assertTrue(second.isFinishing());
	}

	@Test
	public void ratingOkOpensStoreAndThanksNoResetsCounter() {
		// OK in the rating dialog must open the app's own store page and show the thanks toast.
		activity.findViewById(R.id.boton_valoracion).performClick();
		answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.pro.lib.libreriawarp", store.getDataString());
		assertEquals(activity.getString(R.string.votar_agradecimiento), ShadowToast.getTextOfLatestToast());

		// Five presses make the counter non-zero, so the reset done by No can be seen.
		press(5);
		activity.findViewById(R.id.boton_valoracion).performClick();
		answer(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, activity.pressCounter);
		// No must start nothing; the store intent from OK was already taken off the queue above.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void helpDialogsOkHideTheirHelpForGood() {
		// Adding a layer is what makes the rotate help and the slide control visible.
		pickFromGallery(activity.findViewById(R.id.boton_eleccion1));
		View rotate = activity.findViewById(R.id.ayuda_girar);
		View slide = activity.findViewById(R.id.boton_deslizar);
		assertEquals(View.VISIBLE, rotate.getVisibility());
		assertEquals(View.VISIBLE, slide.getVisibility());

		rotate.performClick();
		AlertDialog rotateHelp = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.texto_mensaje_ayuda_texto_girar), shadowOf(rotateHelp).getMessage());
		answer(rotateHelp, AlertDialog.BUTTON_POSITIVE);
		slide.performClick();
		AlertDialog slideHelp = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.texto_mensaje_ayuda_texto_deslizar), shadowOf(slideHelp).getMessage());
		answer(slideHelp, AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.rotateHelpDismissed && activity.slideHelpDismissed);

		// Both help controls must stay hidden after the dismissed flags are set.
		activity.findViewById(R.id.boton_basura).performClick(); // runs updateButtonVisibility with one layer
		assertTrue(rotate.getVisibility() != View.VISIBLE);
		assertTrue(slide.getVisibility() != View.VISIBLE);
	}

	@Test
	public void secondRecordedAccessAfterFramesOpensRatingDialog() {
		// A stored 1 means the next counted access stores 2, which is one of the values that ask
		// for a rating.
		prefs().edit().putString("numero_accesos", "1").commit();
		View frames = find(activity, R.string.boton_texto_marcos);
		// Four frame picks are not enough; the access is counted only after the fifth added item.
		for (int i = 0; i < 4; i++) {
			pickFromGallery(frames);
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		pickFromGallery(frames);
		// The picked frame appears as the background of foto_montaje_color_fondo.
		assertEquals(R.drawable.montaje_marco_0, background(R.id.foto_montaje_color_fondo));
		assertRatingDialog(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("2", prefs().getString("numero_accesos", ""));
	}

	@Test
	public void similarAppsOpensStoreSearch() {
		activity.openSimilarApps();
		Intent search = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, search.getAction());
		// Only the prefix is fixed; the publisher after pub: is not checked.
		assertTrue(search.getDataString(), search.getDataString().startsWith("market://search?q=pub:"));
	}

	@Test
	public void pressCounterResetsAfterEachSixtiethPress() {
		// The 60th press opens the dialog and sets the counter back to 0.
		press(60);
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(first);
		assertEquals(0, activity.pressCounter);
		press(59);
		// 59 more presses open no new dialog; the 120th press opens a new dialog object.
		assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
		press(1);
		assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void accessCountAsksOnTwoSixTwelveOnlyOncePerProcess() {
		// Each line stores a value, counts one fresh access, and checks the new value and whether
		// the rating dialog opened. 1→2 asks, empty→1 and 4→5 do not, 5→6 and 11→12 ask, 12→13
		// does not, and an unparsable value restarts at 1 without asking.
		assertTrue(access("1", "2"));
		assertFalse(access("", "1"));
		assertFalse(access("4", "5"));
		assertTrue(access("5", "6"));
		assertTrue(access("11", "12"));
		assertFalse(access("12", "13"));
		assertFalse(access("many", "1"));
		// The stored 1 left by the unparsable case must survive this call.
		PhotoMontageActivity.addedItemCount = 9;
		activity.updateAccessCount(); // second time in the process: not counted
		assertEquals("1", prefs().getString("numero_accesos", ""));
		// A fresh process count with only four items must also leave the stored value at 1.
		PhotoMontageActivity.accessCount = 0;
		PhotoMontageActivity.addedItemCount = 4;
		activity.updateAccessCount(); // four or fewer stickers/frames: not counted
		assertEquals("1", prefs().getString("numero_accesos", ""));
	}

	/** One fresh count with stored value; whether the rating dialog opened, and checks what is stored. */
	private boolean access(String stored, String expected) {
		prefs().edit().putString("numero_accesos", stored).commit();
		PhotoMontageActivity.accessCount = 0;
		PhotoMontageActivity.addedItemCount = 5;
		// Dialog objects are compared because getLatestAlertDialog keeps returning the previous
		// dialog when no new one opens.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		activity.updateAccessCount();
		assertEquals(expected, prefs().getString("numero_accesos", ""));
		return ShadowAlertDialog.getLatestAlertDialog() != before;
	}

	private SharedPreferences prefs() {
		return activity.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
	}

	/**
	 * Clicks the trigger, runs the gallery it started for a result, taps its first image and
	 * delivers that result back. It then drains the main looper so any posted work finishes.
	 */
	private void pickFromGallery(View trigger) {
		trigger.performClick();
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		MainGaleria gallery = Robolectric.buildActivity(MainGaleria.class, started).setup().get();
		gallery.findViewById(R.id.imagen_galeria1).performClick();
		shadowOf(activity).receiveResult(started, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertRatingDialog(AlertDialog dialog) {
		assertNotNull(dialog);
		// The rating dialog is recognised by the text of its custom TextView.
		assertEquals(activity.getString(R.string.votar_mensaje_emergente), ((TextView) shadowOf(dialog).getView()).getText().toString());
	}

	private void answer(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling lets work that the click handler posted to the main thread run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void press(int times) {
		// The control is found once by its label; each press goes through this same next button,
		// which also moves the background.
		View next = find(activity, R.string.boton_texto_siguiente);
		for (int i = 0; i < times; i++) {
			next.performClick();
		}
	}

	private int background(int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static void click(Activity screen, int word) {
		find(screen, word).performClick();
	}
}
