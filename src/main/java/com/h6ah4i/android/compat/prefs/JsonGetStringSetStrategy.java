/*
 * Reads a string set from JSON text under the key, giving a new set that is empty when the key is
 * absent or malformed.
 */
package com.h6ah4i.android.compat.prefs;

import android.content.SharedPreferences;

import com.h6ah4i.android.compat.json.JsonStringSetUtils;

import java.util.Set;

final class JsonGetStringSetStrategy extends GetStringSetStrategy {
    @Override
    public Set<String> getStringSet(
            SharedPreferences preferences, String key, Set<String> defValues) {
        return JsonStringSetUtils.getStringSet(preferences, key, defValues);
    }
}
