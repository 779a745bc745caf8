/*
 * Chooses once, when the class loads, how string sets are written: natively from Honeycomb on, and
 * as JSON text below it.
 */
package com.h6ah4i.android.compat.prefs;

import android.content.SharedPreferences;
import android.os.Build;

import java.util.Set;

public class EditorCompat {

    /**
     * Fixed for the whole process once the static block has run.
     */
    private static PutStringSetStrategy strategy;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            strategy = new HoneycombEditorStrategy();
        else
            strategy = new JsonEditorStrategy();
    }

    public static SharedPreferences.Editor putStringSet(SharedPreferences.Editor editor, String key,
            Set<String> values) {
        // Both paths return the editor that was passed in.
        return strategy.putStringSet(editor, key, values);
    }

    public static void apply(SharedPreferences.Editor editor) {
        try {
            editor.apply();
        } catch (AbstractMethodError unused) {
            // editors without apply() fall back to commit()
            editor.commit();
        }
    }
}
