/*
 * Collects enrollment samples as the camera's preview callback. Each frame goes to
 * FaceManager.extractFeature with the preview size; a non-null feature is kept, and the running
 * count goes to the StatusListener. When the count reaches the target, the samples go to
 * replaceFaces, the camera is released and the finish callback runs.
 */
package com.megvii.faceid;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes one sample from each frame with a face; at the count the samples replace the stored
 * faces.
 */
public class EnrollProcessor implements Camera.PreviewCallback {
	private final FacePreviewView view;
	private final int count;
	private final List<byte[]> samples = new ArrayList<byte[]>();
	private Runnable onEnrollFinished;
	private StatusListener statusListener;
	/**
	 * Set by cancel. Frames that still arrive afterwards are ignored, so samples never grow past
	 * count.
	 */
	private boolean ended;

	EnrollProcessor(FacePreviewView view, int count) {
		this.view = view;
		this.count = count;
	}

	public void setOnEnrollFinished(Runnable onEnrollFinished) {
		this.onEnrollFinished = onEnrollFinished;
	}

	public void setStatusListener(StatusListener statusListener) {
		this.statusListener = statusListener;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (ended)
			return;
		byte[] feature = FaceManager.extractFeature(data, view.previewSize.width, view.previewSize.height);
		if (feature == null)
			return;
		samples.add(feature);
		if (statusListener != null)
			statusListener.onStatus(samples.size());
		if (samples.size() == count) {
			FacePreviewView.faceManager.replaceFaces(samples);
			cancel();
			if (onEnrollFinished != null)
				onEnrollFinished.run();
		}
	}

	/**
	 * Before the end the faces stored before are kept.
	 */
	public void cancel() {
		ended = true;
		view.releaseCamera();
	}
}
