/*
 * Boolean preference holder; setValue commits, and the inherited change callback then reloads the
 * cached value.
 */
package com.megvii.applock.pref;

public class BooleanPreference extends AppPreference {

	public BooleanPreference(String key, Boolean defaultValue) {
		super(key, defaultValue);
	}

	public void setValue(Boolean newValue) {
		getPreferences().edit().putBoolean(key, newValue).commit();
	}

	@Override
	Object loadValue() {
		return readBoolean();
	}

	Boolean readBoolean() {
		return getPreferences().getBoolean(key, (Boolean) defaultValue);
	}
}
