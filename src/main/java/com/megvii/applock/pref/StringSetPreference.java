/*
 * String-set preference holder that reads through StringSetCompat, so both JSON and native storage
 * come back as a set.
 */
package com.megvii.applock.pref;

import com.h6ah4i.android.compat.prefs.StringSetCompat;

import java.util.Set;

public class StringSetPreference extends AppPreference {

	public StringSetPreference(String key, Set defaultValue) {
		super(key, defaultValue);
	}

	@Override
	Object loadValue() {
		return readStringSet();
	}

	Set readStringSet() {
		return StringSetCompat.getStringSet(getPreferences(), key, (Set) defaultValue);
	}
}
