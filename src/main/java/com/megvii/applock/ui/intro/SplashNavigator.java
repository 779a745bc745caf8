/*
 * Runnable run one second after the splash starts. On first run it opens the intro, otherwise the
 * main screen, then finishes the splash.
 */
package com.megvii.applock.ui.intro;

import com.megvii.applock.base.Application;
import com.megvii.applock.ui.main.MainActivity;

class SplashNavigator implements Runnable {
	final SplashActivity activity;

	SplashNavigator(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.launchActivity(((Boolean) Application.firstTimePref.getValue()).booleanValue() ? IntroActivity.class : MainActivity.class);
		activity.finish();
	}
}
