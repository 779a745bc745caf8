/*
 * Builds the settings screen from R.xml.settings, then fills the apps choice at runtime. The
 * package manager lists every activity that answers the launcher's main intent. Each one becomes
 * an entry shown by its label and stored as its package name plus "@p".
 */
package com.megvii.applock.ui.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.MultiSelectListPreference;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.megvii.applock.R;

import java.util.List;

/**
 * The settings; the locked apps are chosen among the installed apps that have a launcher entry.
 */
public class MainActivity extends SherlockPreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);

		PackageManager packageManager = getPackageManager();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> apps = packageManager.queryIntentActivities(launcher, 0);
		// Labels and keys share an index, so entry i shows labels[i] and stores keys[i]. An app
		// with two launcher activities appears twice with the same key.
		CharSequence[] labels = new CharSequence[apps.size()];
		CharSequence[] keys = new CharSequence[apps.size()];
		for (int i = 0; i < apps.size(); i++) {
			labels[i] = apps.get(i).loadLabel(packageManager);
			keys[i] = apps.get(i).activityInfo.packageName + "@p";
		}
		MultiSelectListPreference appsPreference = (MultiSelectListPreference) findPreference("apps");
		appsPreference.setEntries(labels);
		appsPreference.setEntryValues(keys);
	}
}
