/*
 * Delayed task that detaches the face preview from its parent. LockerActivity posts it for the
 * switcher's fade-out duration, so the view goes only after the animation.
 */
package com.megvii.applock.ui.locker;

import android.view.ViewGroup;

import com.megvii.faceid.FacePreviewView;

class FaceViewRemoveTask implements Runnable {
	final LockerActivity activity;
	private final FacePreviewView faceView;

	FaceViewRemoveTask(LockerActivity activity, FacePreviewView faceView) {
		this.activity = activity;
		this.faceView = faceView;
	}

	@Override
	public void run() {
		ViewGroup vg = (ViewGroup) faceView.getParent();
		vg.removeView(faceView);
	}
}
