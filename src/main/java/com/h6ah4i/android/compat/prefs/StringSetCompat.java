/*
 * Reads string sets through a strategy picked once at class load: native with JSON migration from
 * Honeycomb on, and JSON text below it. Callers use only getStringSet.
 */
package com.h6ah4i.android.compat.prefs;

import android.content.SharedPreferences;
import android.os.Build;

import java.util.Set;

public final class StringSetCompat {
    private static GetStringSetStrategy strategy;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            strategy = new HoneycombGetStringSetStrategy();
        else
            strategy = new JsonGetStringSetStrategy();
    }

    public static Set<String> getStringSet(
            SharedPreferences preferences, String key, Set<String> defValues) {
        return strategy.getStringSet(preferences, key, defValues);
    }
}
