/*
 * Status callback for the visible locker. Status 0 shows facing_front in the status view, and any
 * other value shows facing_camera.
 */
package com.megvii.applock.ui.locker;

import android.widget.TextView;

import com.megvii.applock.R;
import com.megvii.faceid.StatusListener;

class FaceStatusListener implements StatusListener {
	final VisibleLockerActivity activity;

	FaceStatusListener(VisibleLockerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStatus(int status) {
		((TextView) (activity.findViewById(R.id.status))).setText((status == 0) ? R.string.facing_front : R.string.facing_camera);
	}
}
