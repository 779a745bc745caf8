/*
 * Abstract write step for a string set; EditorCompat picks one subclass per platform version.
 */
package com.h6ah4i.android.compat.prefs;

import android.content.SharedPreferences;

import java.util.Set;

abstract class PutStringSetStrategy {
    public abstract SharedPreferences.Editor putStringSet(
            SharedPreferences.Editor editor, String key, Set<String> values);
}
