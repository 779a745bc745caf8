/*
 * Converts a string set to and from a JSON array string held under a single String preference key.
 * Reading and writing are independent static calls that share no state.
 */
package com.h6ah4i.android.compat.json;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public final class JsonStringSetUtils {
    public static Set<String> getStringSet(
            SharedPreferences preferences, String key, Set<String> defValues) {
        // A missing key reads as null, which leaves the result empty.
        String jsonArrayString = preferences.getString(key, null);

        Set<String> result = new HashSet<String>();

        if (jsonArrayString != null) {
            try {
                JSONArray arr = new JSONArray(jsonArrayString);
                // Duplicate entries collapse, so ["a","a"] yields {"a"}.
                for (int i = 0; i < arr.length(); i++) {
                    result.add(arr.optString(i));
                }
            } catch (JSONException e) {
                // Only the JSONArray constructor throws here, so malformed text returns an empty
                // set.
                Log.e("SharedPreferencesJsonStringSetWrapperUtils", "getStringSet", e);
            }
        }

        // Always a new mutable set, never null.
        return result;
    }

    public static boolean putStringSet(
            SharedPreferences.Editor editor, String key, Set<String> values) {
        try {
            JSONArray arr = new JSONArray();

            String[] strings = values.toArray(new String[values.size()]);
            for (int i = 0; i < values.size(); i++) {
                arr.put(strings[i]);
            }

            // an empty set is stored as null
            if (!values.isEmpty()) {
                editor.putString(key, arr.toString());
            } else {
                // Putting null removes the key, so a later read returns an empty set.
                editor.putString(key, null);
            }

            // Commits here, so any edits queued on this editor before the call are also written.
            return editor.commit();

        } catch (RuntimeException e) {
            // Reached when values is null, for example; nothing is committed and false is
            // returned.
            Log.e("SharedPreferencesJsonStringSetWrapperUtils", "putStringSet()", e);
        }

        return false;
    }

}
