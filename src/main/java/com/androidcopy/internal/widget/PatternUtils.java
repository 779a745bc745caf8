/*
 * Saves and checks the pattern as its list's toString text. A saved [0, 4, 8, 7] matches only a
 * later list that prints exactly the same.
 */
package com.androidcopy.internal.widget;

import android.content.Context;

import java.util.List;

/**
 * Keeps the unlock pattern in the app's private preferences.
 */
public class PatternUtils {
	private static final String PREFERENCES = "pattern";

	public static void savePattern(Context context, List pattern) {
		// The preference file's name is also used as the key.
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(PREFERENCES, pattern.toString()).commit();
	}

	/**
	 * Non-zero when the pattern equals the saved one; 0 otherwise and when none is saved.
	 */
	public static int checkPattern(Context context, List pattern) {
		// When nothing is saved the stored value is null, which equals no list's text, so the
		// result is 0.
		return pattern.toString().equals(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(PREFERENCES, null)) ? 1 : 0;
	}
}
