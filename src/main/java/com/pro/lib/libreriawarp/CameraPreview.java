/*
 * Shows a live camera preview on a SurfaceView for a camera passed in at construction, and
 * registers itself as its own holder's callback. When the surface is created, it stops any running
 * preview and restarts it on the new surface. When the size or format changes, it stops the
 * preview, selects auto focus when supported, reattaches the surface, restarts the preview and
 * triggers one focus pass. Each camera step has its own try, so one failure does not skip the
 * next.
 */
package com.pro.lib.libreriawarp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

@SuppressLint("ViewConstructor")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder holder;
	private Camera camera;

	/**
	 * The body is empty, so every failure caught in this class is dropped.
	 */
	public void logError(String logMessage) {
	}

	protected CameraPreview(Context context, Camera camera){
		super(context);
		this.camera = camera;
		holder = getHolder();
		holder.addCallback(this);
	};	

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) { 
		try {
			// With no surface there is nothing to attach, so the method returns before it touches
			// the camera.
			if (this.holder.getSurface() == null) return;
		} catch (Throwable e){
			logError("surfaceChanged 1 CameraPreview");
		}
		try {
			if (camera != null) camera.stopPreview();
		} catch (Throwable e){
			logError("surfaceChanged 2 CameraPreview");
		}
		try {
			if (camera != null) {
				Camera.Parameters parameters = camera.getParameters();
				if (parameters.getSupportedFocusModes() != null) 
					if (parameters.getSupportedFocusModes().contains(
							Camera.Parameters.FOCUS_MODE_AUTO)) {
						parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
					}
				camera.setParameters(parameters);
				camera.setPreviewDisplay(this.holder);
				camera.startPreview();
				camera.autoFocus(null);
			}
		} catch (Throwable e){
			logError("surfaceChanged 4 CameraPreview");
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if (camera != null) camera.stopPreview();
		} catch (Throwable e){
			logError("surfaceCreated CameraPreview 1");
		}
		try {
			if (camera != null) {
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			}
		} catch (Throwable e){
			logError("surfaceCreated CameraPreview 2");
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			Camera currentCamera = this.camera;
		} catch (Throwable e){
			logError("surfaceDestroyed CameraPreview");
		}
	}
}
