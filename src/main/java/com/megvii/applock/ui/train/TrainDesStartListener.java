/*
 * Opens the enrollment screen and finishes the intro, so going back from enrollment does not
 * return to the intro.
 */
package com.megvii.applock.ui.train;

import android.view.View;

class TrainDesStartListener implements View.OnClickListener{

	final TrainDesActivity activity;

	TrainDesStartListener(final TrainDesActivity trainDesActivity) {
		activity = trainDesActivity;
	}

	@Override
	public void onClick(final View v) {
		activity.launchActivity(TrainActivity.class);
		activity.finish();
	}

}
