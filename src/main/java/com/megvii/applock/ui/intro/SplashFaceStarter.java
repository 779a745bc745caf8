/*
 * Runnable posted from SplashActivity.onResume that initialises FacePreviewView with the splash
 * activity.
 */
package com.megvii.applock.ui.intro;

import com.megvii.faceid.FacePreviewView;

class SplashFaceStarter implements Runnable {
	final SplashActivity activity;

	SplashFaceStarter(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		FacePreviewView.init(activity);
	}
}
