/*
 * Owns the camera for the faceid package. startEnroll and startVerify open the first front-facing
 * camera onto this surface and attach the matching processor as the preview callback. The
 * processors call releaseCamera when they end. faceManager is static and shared, so every view and
 * processor uses the faces loaded once by init; both start methods call init themselves if it has
 * not run yet.
 */
package com.megvii.faceid;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;

/**
 * Shows the front camera and hands its frames to an enrollment or a verification.
 */
public class FacePreviewView extends SurfaceView {
	static FaceManager faceManager;
	Camera camera;
	Camera.Size previewSize;

	public FacePreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Readies the engine and loads the stored faces.
	 */
	public static void init(Context context) {
		faceManager = new FaceManager(context.getApplicationContext());
	}

	public EnrollProcessor startEnroll(int count) {
		if (faceManager == null)
			init(getContext());
		EnrollProcessor processor = new EnrollProcessor(this, count);
		// When no front camera opens, the processor is still returned but never gets a frame, so
		// its callbacks never run.
		if (openFrontCamera())
			camera.setPreviewCallback(processor);
		return processor;
	}

	/**
	 * Null when no face is stored or no front camera opens.
	 */
	public VerifyProcessor startVerify(int timeoutMs) {
		if (faceManager == null)
			init(getContext());
		if (!faceManager.hasFaces() || !openFrontCamera())
			return null;
		VerifyProcessor processor = new VerifyProcessor(this, timeoutMs);
		camera.setPreviewCallback(processor);
		return processor;
	}

	private boolean openFrontCamera() {
		// Releasing first means a second start on the same view replaces the running camera
		// instead of holding two.
		releaseCamera();
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
			Camera.getCameraInfo(id, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				try {
					camera = Camera.open(id);
					previewSize = camera.getParameters().getPreviewSize();
					camera.setPreviewDisplay(getHolder());
					camera.startPreview();
					return true;
				} catch (Exception e) {
					// A front camera that fails to open is released, and the loop goes on to the
					// next front-facing one.
					Log.e("FacePreviewView", "front camera", e);
					releaseCamera();
				}
			}
		}
		return false;
	}

	void releaseCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		releaseCamera();
		super.onDetachedFromWindow();
	}
}
