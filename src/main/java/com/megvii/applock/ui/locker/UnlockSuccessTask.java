/*
 * Face-match callback for LockerActivity. The null check on faceTracker skips it when a pattern
 * success has already ended verification.
 */
package com.megvii.applock.ui.locker;

import com.megvii.faceid.FaceConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;

class UnlockSuccessTask implements Runnable {
	final LockerActivity activity;
	private final long startTime;

	UnlockSuccessTask(LockerActivity activity, long startTime) {
		this.activity = activity;
		this.startTime = startTime;
	}

	@Override
	public void run() {
		if (activity.faceTracker != null) {
			HashMap<String, String> map = new HashMap<String, String>();
			long totalTime = System.currentTimeMillis() - startTime;
			// Logs the time since resume in 10 ms units, unlocks the key, stops verification,
			// swaps the recognizing toast for the success toast, then finishes.
			map.put("totaltime", totalTime / 10 + "");
			map.put("time", Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + "");
			MobclickAgent.onEvent(activity, FaceConfig.successVerifyKey, map);
			activity.unlockPackage();
			activity.faceTracker.cancel();
			activity.toast.cancel();
			activity.showSuccessToast();
			activity.finish();
			// Cleared last so any later callback treats verification as done.
			activity.faceTracker = null;
		}
	}
}
