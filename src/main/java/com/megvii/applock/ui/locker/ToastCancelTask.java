/*
 * Delayed task that cancels the given toast. LockerActivity posts it 500 ms after showing the
 * success toast.
 */
package com.megvii.applock.ui.locker;

import android.widget.Toast;

class ToastCancelTask implements Runnable {
	final LockerActivity activity;
	private final Toast toast;

	ToastCancelTask(LockerActivity activity, Toast toast) {
		this.activity = activity;
		this.toast = toast;
	}

	@Override
	public void run() {
		toast.cancel();
	}
}
