/*
 * LockerActivity variant with its own layout. After the base resume starts verification, it
 * replaces the success callback with one that finishes via finishWithTransition. It also adds a
 * status listener and a retry button that switches to pattern entry.
 */
package com.megvii.applock.ui.locker;

import android.os.Bundle;

import com.megvii.applock.R;
import com.megvii.faceid.FacePreviewView;

public class VisibleLockerActivity extends LockerActivity {
	@Override
	public void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_visible_locker);
	}

	@Override
	public void onResume() {
		super.onResume();
		overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
		FacePreviewView previewView = (FacePreviewView) findViewById(R.id.face_container);
		long startTime = System.currentTimeMillis();
		findViewById(R.id.retry_button).setOnClickListener(new VisibleRetryClickListener(this));
		// faceTracker is null when verification could not start, and the base resume has already
		// shown the pattern view in that case.
		if (faceTracker != null) {
			faceTracker.setSuccessCallback(new VisibleUnlockSuccessTask(this, startTime));
			faceTracker.setListener(new FaceStatusListener(this));
		}
	}
}
