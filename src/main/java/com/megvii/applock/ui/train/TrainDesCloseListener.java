/*
 * Click handler for the intro close button; finishing here leaves without starting enrollment.
 */
package com.megvii.applock.ui.train;

import android.view.View;

class TrainDesCloseListener implements View.OnClickListener{

	final TrainDesActivity activity;

	TrainDesCloseListener(final TrainDesActivity trainDesActivity) {
		activity = trainDesActivity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}

}
