/*
 * Wraps an existing editor so that string sets and apply() go through the version-dependent
 * helpers, while every other call passes straight through. Each chaining method returns the
 * wrapper, not the wrapped editor, so later calls in a chain keep using the compat path. On the
 * JSON path, putStringSet commits the wrapped editor at once, so edits queued before it are
 * written at that point.
 */
package com.h6ah4i.android.compat.prefs;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Set;

public final class CompatEditor implements SharedPreferences.Editor {

    /**
     * The wrapped editor; all pending edits live there.
     */
    private final Editor editor;

    public CompatEditor(Editor editor) {
        this.editor = editor;
    }

    @Override
    public void apply() {
        EditorCompat.apply(editor);
    }

    @Override
    public Editor clear() {
        editor.clear();
        return this;
    }

    @Override
    public boolean commit() {
        return editor.commit();
    }

    @Override
    public Editor putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return this;
    }

    @Override
    public Editor putFloat(String key, float value) {
        editor.putFloat(key, value);
        return this;
    }

    @Override
    public Editor putInt(String key, int value) {
        editor.putInt(key, value);
        return this;
    }

    @Override
    public Editor putLong(String key, long value) {
        editor.putLong(key, value);
        return this;
    }

    @Override
    public Editor putString(String key, String value) {
        editor.putString(key, value);
        return this;
    }

    @Override
    public Editor putStringSet(String key, Set<String> values) {
        EditorCompat.putStringSet(editor, key, values);
        return this;
    }

    @Override
    public Editor remove(String key) {
        editor.remove(key);
        return this;
    }
}
