/*
 * Intro screen shown before face enrollment. It sets its title from the first-run flag and wires
 * two buttons: start replaces this screen with the enrollment screen, and close simply finishes
 * it.
 */
package com.megvii.applock.ui.train;

import android.os.Bundle;

import com.megvii.applock.R;
import com.megvii.applock.base.Application;
import com.megvii.applock.base.BaseActivity;
import com.megvii.faceid.EnrollProcessor;

public class TrainDesActivity extends BaseActivity {
	private EnrollProcessor faceDetector = null;

	@Override
	public void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_train_des);
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		// The flag picks between the initial-load title and the relearn title.
		if ((Boolean) Application.firstTimePref.getValue()) {
			getSupportActionBar().setTitle(R.string.activity_title_load_face);
		} else {
			getSupportActionBar().setTitle(R.string.activity_title_relearn_face);
		}
		findViewById(R.id.start_btn).setOnClickListener(new TrainDesStartListener(this));
		findViewById(R.id.close_btn).setOnClickListener(new TrainDesCloseListener(this));
	}
}
