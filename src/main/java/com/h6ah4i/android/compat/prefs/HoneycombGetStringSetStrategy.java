/*
 * Reads a string set natively, but first migrates any value stored under the key as a JSON string
 * into a native set. The migration probes the key with getString: a native set makes it throw
 * ClassCastException and nothing is rewritten, while a String or missing value falls through to a
 * rewrite.
 */
package com.h6ah4i.android.compat.prefs;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.h6ah4i.android.compat.json.JsonStringSetUtils;

import java.util.HashSet;
import java.util.Set;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
final class HoneycombGetStringSetStrategy extends GetStringSetStrategy {
    @Override
    public Set<String> getStringSet(
            SharedPreferences preferences, String key, Set<String> defValues) {
        // Must run first, because reading a String value as a set would throw.
        checkAndUpgradeToNativeStringSet(preferences, key);
        return preferences.getStringSet(key, defValues);
    }

    public static void checkAndUpgradeToNativeStringSet(SharedPreferences preferences, String key) {
        try {
            // try to read as String value
            preferences.getString(key, null);

            // if the value was already updated, getString throws exception

            // try to reload the value as string-set
            Set<String> values = JsonStringSetUtils.getStringSet(preferences, key, null);
            // A missing or unparsable key arrives here as an empty set, which is then written
            // natively.
            if (values == null) {
                values = new HashSet<String>();
            }
            // set as native string-set
            preferences
                    .edit()
                    .remove(key)
                    .putStringSet(key, values)
                    .apply();

        } catch (ClassCastException e) {
            // already updated
        } catch (RuntimeException e) {
            Log.e("SharedPreferenceCompatImplHoneycomb",
                    "checkAndUpgradeToNativeStringSet", e);
        }
    }
}
