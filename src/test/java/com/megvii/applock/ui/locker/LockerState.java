/*
 * Rebuilds LockerService's static preference objects for the current test's application and reads
 * its unlock deadlines.
 */
package com.megvii.applock.ui.locker;

import com.megvii.applock.pref.BooleanPreference;
import com.megvii.applock.pref.IntegerPreference;
import com.megvii.applock.pref.StringSetPreference;

import org.robolectric.util.ReflectionHelpers;

/**
 * LockerService's preferences are made once per class loader, on the application of the test
 * that loads the class first: each test makes them again, on its own application.
 */
public class LockerState {
	public static void renew() {
		LockerService.lockedAppsPref = new StringSetPreference("apps", null);
		LockerService.lockedAppsPref.setListener(new LockedAppsListener());
		// Fires the new listener once so that unlockDeadlines matches the apps already stored.
		LockerService.lockedAppsPref.notifyListener();
		ReflectionHelpers.setStaticField(LockerService.class, "showPreviewPref", new BooleanPreference("show_preview", true));
		// Defaults are show_preview true and delay -1; showPreviewOpensTheVisibleLocker relies on
		// the first.
		ReflectionHelpers.setStaticField(LockerService.class, "delayPref", new IntegerPreference("delay", -1));
	}

	public static Long deadline(String key) {
		// Null when the map has no such key.
		return (Long) LockerService.unlockDeadlines.get(key);
	}
}
