/*
 * Face-match callback for the visible locker. Unlike UnlockSuccessTask, it shows no toast and
 * finishes through finishWithTransition.
 */
package com.megvii.applock.ui.locker;

import com.megvii.faceid.FaceConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;

class VisibleUnlockSuccessTask implements Runnable {
	final VisibleLockerActivity activity;
	private final long startTime;

	VisibleUnlockSuccessTask(VisibleLockerActivity activity, long startTime) {
		this.activity = activity;
		this.startTime = startTime;
	}

	@Override
	public void run() {
		if (activity.faceTracker != null) {
			HashMap<String, String> map = new HashMap<String, String>();
			long totalTime = System.currentTimeMillis() - startTime;
			// Logged in 10 ms units from resume, so a match 1200 ms in is sent as "120".
			map.put("totaltime", totalTime / 10 + "");
			map.put("time", Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + "");
			MobclickAgent.onEvent(activity, FaceConfig.successVerifyKey, map);
			activity.unlockPackage();
			activity.faceTracker.cancel();
			activity.finishWithTransition();
			// Set to null afterwards so the retry button and timeout task treat verification as
			// over.
			activity.faceTracker = null;
		}
	}
}
