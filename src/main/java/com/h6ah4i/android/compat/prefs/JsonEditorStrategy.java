/*
 * Writes a string set as JSON text; the helper commits the editor itself, so the editor returned
 * is already committed and the commit result is dropped.
 */
package com.h6ah4i.android.compat.prefs;

import android.content.SharedPreferences;

import com.h6ah4i.android.compat.json.JsonStringSetUtils;

import java.util.Set;

final class JsonEditorStrategy extends PutStringSetStrategy {
    @Override
    public SharedPreferences.Editor putStringSet(
            SharedPreferences.Editor editor, String key, Set<String> values) {
        JsonStringSetUtils.putStringSet(editor, key, values);
        return editor;
    }
}
