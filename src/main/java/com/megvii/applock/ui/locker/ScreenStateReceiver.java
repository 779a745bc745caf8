/*
 * Reacts to screen broadcasts for LockerService, whose handler runs the service itself as its
 * polling task.
 */
package com.megvii.applock.ui.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Set;

/**
 * Screen off stops the polling and locks every app again; screen on resumes the polling.
 */
class ScreenStateReceiver extends BroadcastReceiver {
	final LockerService service;

	ScreenStateReceiver(LockerService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The pending run is removed on both actions, so at most one run of the service stays
		// queued, even after repeated screen-on broadcasts.
		service.handler.removeCallbacks(service);
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			new LockedAppsListener().updateLockedApps((Set) LockerService.lockedAppsPref.getValue());
			service.lastKey = "";
		} else {
			service.handler.post(service);
		}
	}
}
