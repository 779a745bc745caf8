/*
 * Base activity that creates a Handler, then calls the init hooks in a fixed order in onCreate,
 * and reports pause and resume to MobclickAgent.
 */
package com.megvii.applock.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends SherlockFragmentActivity {

	/**
	 * Null until onCreate runs, so removeCallbacks and postDelayed must not be called before then.
	 */
	public Handler handler = null;

	public void initState(Bundle savedInstanceState) {
	}

	public void launchActivity(Class targetActivityClass) {
		launchActivityForResult(targetActivityClass, -1);
	}

	public void launchActivityForResult(Class targetActivityClass, int requestCode) {
		// -1 means no result is wanted; any other code, including other negative values, goes to
		// startActivityForResult.
		if (requestCode != -1)
			startActivityForResult(new Intent(this, targetActivityClass), requestCode);
		else
			startActivity(new Intent(this, targetActivityClass));
	}

	protected void removeCallbacks(Object token) {
		handler.removeCallbacksAndMessages(token);
	}

	public void postDelayed(Runnable r, Long delayMillis) {
		// A null delay throws when it is unboxed.
		handler.postDelayed(r, delayMillis);
	}

	public void initData(Bundle savedInstanceState) {
	}

	public void initViews(Bundle savedInstanceState) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
		// Subclasses override these hooks: state is set up before data, and data before views.
		initState(savedInstanceState);
		initData(savedInstanceState);
		initViews(savedInstanceState);

		MobclickAgent.updateOnlineConfig(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
