/*
 * Integer preference stored as a String: a default of 5 is read as "5" and parsed back to 5, and
 * non-numeric text throws.
 */
package com.megvii.applock.pref;

public class IntegerPreference extends AppPreference {

	public IntegerPreference(String key, Integer defaultValue) {
		super(key, defaultValue);
	}

	@Override
	Object loadValue() {
		return readInteger();
	}

	Integer readInteger() {
		return Integer.parseInt(getPreferences().getString(key, ((Integer) defaultValue).toString()));
	}
}
