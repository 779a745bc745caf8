/*
 * Closing intro screen whose click opens the main screen and clears the first-time flag, only on
 * first run, and always finishes itself.
 */
package com.megvii.applock.ui.intro;

import android.os.Bundle;
import android.view.View;

import com.megvii.applock.R;
import com.megvii.applock.base.Application;
import com.megvii.applock.base.BaseActivity;
import com.megvii.applock.ui.main.MainActivity;

public class IntroFinish extends BaseActivity {
	@Override
	public void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_intro_finish);
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
	}

	public void onClick(View v) {
		if ((Boolean) Application.firstTimePref.getValue()) {
			launchActivity(MainActivity.class);
			// Once the flag is cleared, SplashNavigator goes straight to MainActivity on later
			// starts.
			Application.firstTimePref.setValue(false);
		}
		finish();
	}

}
