/*
 * Abstract read step for a string set; StringSetCompat picks one subclass per platform version.
 */
package com.h6ah4i.android.compat.prefs;

import android.content.SharedPreferences;

import java.util.Set;

abstract class GetStringSetStrategy {
    public abstract Set<String> getStringSet(
            SharedPreferences preferences, String key, Set<String> defValues);
}
