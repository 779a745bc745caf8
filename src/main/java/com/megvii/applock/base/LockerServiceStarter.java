/*
 * Starts LockerService whenever the watched value changes, whether to true or false. The value is
 * cast to Boolean, so any other type throws.
 */
package com.megvii.applock.base;

import android.content.Intent;

import com.megvii.applock.pref.ValueChangeListener;
import com.megvii.applock.ui.locker.LockerService;

class LockerServiceStarter implements ValueChangeListener {
	final Application app;

	LockerServiceStarter(Application app) {
		this.app = app;
	}

	public void startLockerService(Boolean value) {
		Intent intent = new Intent(Application.instance, LockerService.class);
		app.startService(intent);
	}

	@Override
	public void onValueChanged(Object newValue) {
		startLockerService((Boolean) newValue);
	}
}
