/*
 * Decodes the picture bytes into a bitmap, hands it to the activity as a layer and then updates
 * the photo buttons. Any Throwable, including a failed decode, is logged and not thrown back into
 * the camera callback.
 */
package com.pro.lib.libreriawarp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

/**
 * Picture from the in-app camera: decoded and added as the next layer.
 */
@SuppressWarnings("deprecation")
class PictureTakenCallback implements Camera.PictureCallback {

	final  PhotoMontageActivity  activity;
	PictureTakenCallback(PhotoMontageActivity activity) {
		this.activity  = activity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		try {
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			activity.addPhoto(bitmap);
			activity.setPhotoButtonsState(1);
		} catch (Throwable e) {
			activity.logError("onPictureTaken");
		}
	}
}
