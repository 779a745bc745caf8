/*
 * Sets up process-wide state when the app starts. On the first run it writes default preference
 * values and a default app set, then it loads online parameters and creates shared preference
 * holders. The enabled holder starts the locker service on every change, and also once at startup
 * when its value is true.
 */
package com.megvii.applock.base;

import android.preference.PreferenceManager;

import com.h6ah4i.android.compat.prefs.CompatEditor;
import com.megvii.applock.R;
import com.megvii.applock.pref.BooleanPreference;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.HashSet;

public class Application extends android.app.Application {

	public static Application instance;
	public static BooleanPreference enabledPref;
	public static BooleanPreference firstTimePref;

	// 友盟在线参数
	private void setupOnlineConfig() {
		// 友盟在线参数调用
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.setOnlineConfigureListener(new OnlineConfigListener(this));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be set before the holders below are created, since they read preferences through
		// this instance.
		instance = this;

		// isFirstRun
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("_has_set_default_values", false) == false) {

			PreferenceManager.setDefaultValues(this, R.xml.settings, false);

			CompatEditor compatEditor = new CompatEditor(PreferenceManager.getDefaultSharedPreferences(this).edit());

			HashSet<String> hashSet = new HashSet<String>();

			Collections.addAll(hashSet, instance.getResources().getStringArray(R.array.default_apps));

			// Committed before the flag, so a run cut short here repeats the defaults next time.
			compatEditor.putStringSet("apps", hashSet).commit();

			PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("_has_set_default_values", true)
					.commit();
		}
		setupOnlineConfig();
		firstTimePref = new BooleanPreference("firstTime", true);
		enabledPref = new BooleanPreference("enabled", true);
		enabledPref.setListener(new LockerServiceStarter(this));
		if ((Boolean) enabledPref.getValue())
			enabledPref.notifyListener();
	}
}
