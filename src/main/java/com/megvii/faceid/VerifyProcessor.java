/*
 * Acts as both the preview callback and the timeout task. The constructor schedules itself on the
 * main looper, each frame goes to the BestFaceSelector for a score, and end() stops the timeout
 * and the camera. The success and timeout callbacks run only for the call that ends it first, so a
 * late frame after a timeout, or a timeout after a success, does nothing.
 */
package com.megvii.faceid;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/**
 * Verifies the frames against the stored faces until a score reaches FaceConfig.verifyThreshold
 * or the time runs out; run() is the timeout.
 */
public class VerifyProcessor implements Camera.PreviewCallback, Runnable {
	private final FacePreviewView view;
	private final BestFaceSelector selector = new BestFaceSelector(FacePreviewView.faceManager);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable successCallback;
	private Runnable timeoutCallback;
	private StatusListener listener;
	private boolean ended;

	VerifyProcessor(FacePreviewView view, int timeoutMs) {
		this.view = view;
		handler.postDelayed(this, timeoutMs);
	}

	public void setSuccessCallback(Runnable successCallback) {
		this.successCallback = successCallback;
	}

	public void setTimeoutCallback(Runnable timeoutCallback) {
		this.timeoutCallback = timeoutCallback;
	}

	public void setListener(StatusListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (ended)
			return;
		int width = view.previewSize.width, height = view.previewSize.height;
		float score = selector.offerFrame(data, width, height);
		if (listener != null)
			listener.onStatus(FaceManager.extractFeature(data, width, height) == null ? 0 : 1);
		// end() is evaluated only once the score passes: with a threshold of 80, a score of 80
		// succeeds and 79.9 does not. Success is posted to the main looper handler rather than run
		// inside the frame callback.
		if (score >= FaceConfig.verifyThreshold && end() && successCallback != null)
			handler.post(successCallback);
	}

	@Override
	public void run() {
		if (end() && timeoutCallback != null)
			timeoutCallback.run();
	}

	/**
	 * Ends it with the owner known: the best frame is learned unless learning is off or a face
	 * was learned within FaceConfig.syncIntervalMs.
	 */
	public void cancel() {
		end();
		// With syncIntervalMs = 3600000, a face learned 30 minutes ago skips the flush, and one
		// learned two hours ago does not.
		if (FaceConfig.syncEnabled != 0 && !FacePreviewView.faceManager.learnedWithin(FaceConfig.syncIntervalMs))
			selector.flushBestFrame();
	}

	public void abort() {
		end();
		selector.clearFrame();
	}

	/**
	 * True the first time only.
	 */
	private boolean end() {
		boolean first = !ended;
		ended = true;
		// Removing the timeout here keeps run() from firing after a success, cancel or abort.
		handler.removeCallbacks(this);
		view.releaseCamera();
		return first;
	}
}
