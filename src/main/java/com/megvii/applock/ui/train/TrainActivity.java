/*
 * Face enrollment screen: the preview view starts enrollment for the configured maximum count and
 * returns a processor. That processor's status listener drives the circular progress bar, and its
 * completion task ends the session. A timeout task on the shared handler swaps in an adjust-angle
 * hint when status updates stop. Pausing cancels enrollment, drops queued handler work and
 * finishes the screen, so enrollment never outlives leaving it.
 */
package com.megvii.applock.ui.train;

import android.os.Bundle;
import android.widget.TextView;

import com.megvii.applock.R;
import com.megvii.applock.base.Application;
import com.megvii.applock.base.BaseActivity;
import com.megvii.applock.view.CircleProgressBar;
import com.megvii.faceid.EnrollProcessor;
import com.megvii.faceid.FaceConfig;
import com.megvii.faceid.FacePreviewView;

public class TrainActivity extends BaseActivity {
	private EnrollProcessor faceDetector = null;
	TextView statusText = null;
	/**
	 * There is one instance per activity, so the listeners cancel and repost the same task.
	 */
	Runnable timeoutTask = new TrainStatusUpdater(this);

	@Override
	public void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_face_detect);
		statusText = (TextView) findViewById(R.id.status_text);
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		if ((Boolean) Application.firstTimePref.getValue()) {
			getSupportActionBar().setTitle(R.string.activity_title_load_face);
		} else {
			getSupportActionBar().setTitle(R.string.activity_title_relearn_face);
		}

		FacePreviewView facePreviewView = (FacePreviewView) findViewById(R.id.face_preview_view);
		CircleProgressBar progressBar = (CircleProgressBar) findViewById(R.id.circle_progress_bar);
		progressBar.setProgress(0);
		progressBar.setMax(FaceConfig.maxEnrollCount);
		faceDetector = facePreviewView.startEnroll(FaceConfig.maxEnrollCount);
		faceDetector.setOnEnrollFinished(new TrainCompletionTask(this));
		faceDetector.setStatusListener(new TrainProgressListener(this, progressBar));
		findViewById(R.id.back_btn).setOnClickListener(new TrainBackListener(this));
		// The finish button stays disabled until the completion task enables it after a repeat
		// enrollment.
		findViewById(R.id.button_finish).setEnabled(false);
		findViewById(R.id.button_finish).setClickable(false);
		findViewById(R.id.button_finish).setOnClickListener(new TrainFinishListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (faceDetector != null) {
			faceDetector.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		finish();
	}
}
