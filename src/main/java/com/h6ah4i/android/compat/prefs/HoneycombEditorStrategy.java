/*
 * Writes a string set with the editor's own putStringSet, which exists only from Honeycomb on, so
 * EditorCompat creates this only on such devices.
 */
package com.h6ah4i.android.compat.prefs;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Set;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
final class HoneycombEditorStrategy extends PutStringSetStrategy {
    @Override
    public SharedPreferences.Editor putStringSet(
            SharedPreferences.Editor editor, String key, Set<String> values) {
        return editor.putStringSet(key, values);
    }
}
