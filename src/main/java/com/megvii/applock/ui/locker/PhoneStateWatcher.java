/*
 * Copies each call-state change into LockerService.callState. It is registered in the service's
 * onCreate and unregistered in onDestroy.
 */
package com.megvii.applock.ui.locker;

import android.telephony.PhoneStateListener;

class PhoneStateWatcher extends PhoneStateListener {
	final LockerService service;

	PhoneStateWatcher(LockerService service) {
		this.service = service;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		service.callState = state;
	}
}
