/*
 * Runnable that finishes the given feedback screen; it is posted with a delay when home is
 * pressed.
 */
package com.megvii.applock.ui.others;

class FeedBackFinisher implements Runnable{

	final FeedBackActivity activity;

	FeedBackFinisher(final FeedBackActivity feedBackActivity) {
		activity = feedBackActivity;
	}

	@Override
	public void run() {
		activity.finish();
	}

}
