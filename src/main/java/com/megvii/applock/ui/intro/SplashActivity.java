/*
 * Splash screen that schedules navigation one second after initState and face preview setup 200 ms
 * after each resume.
 */
package com.megvii.applock.ui.intro;

import android.os.Bundle;

import com.megvii.applock.R;
import com.megvii.applock.base.BaseActivity;

public class SplashActivity extends BaseActivity {
	@Override
	public void initState(Bundle savedInstanceState) {
		super.initState(savedInstanceState);
		// SplashNavigator finishes this activity once it launches the next screen.
		handler.postDelayed(new SplashNavigator(this), 1000L);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_splash);
	}

	@Override
	public void onResume() {
		super.onResume();
		postDelayed(new SplashFaceStarter(this), 200L);
	}
}
