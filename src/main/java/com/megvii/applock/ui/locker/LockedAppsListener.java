/*
 * Rebuilds LockerService's deadline map when the locked-apps preference changes. Every stored key,
 * plus one fixed package key, gets deadline 0, which counts as locked.
 */
package com.megvii.applock.ui.locker;

import com.megvii.applock.pref.ValueChangeListener;

import java.util.Set;

class LockedAppsListener implements ValueChangeListener {
	@Override
	public void onValueChanged(Object newValue) {
		updateLockedApps((Set) newValue);
	}

	public void updateLockedApps(Set packageNames) {
		// Clearing first drops apps no longer listed and relocks those still listed.
		LockerService.unlockDeadlines.clear();
		for (String packageName : (Set<String>) LockerService.lockedAppsPref.getValue()) {
			LockerService.unlockDeadlines.put(packageName, 0L);
		}
		LockerService.unlockDeadlines.put("com.megvii.applock@p", 0L);
	}
}
