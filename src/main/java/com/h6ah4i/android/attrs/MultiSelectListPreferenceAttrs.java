/*
 * Holds a styleable array of two framework attribute ids, plus the index of each entry inside it,
 * for reading entries and entryValues.
 */
package com.h6ah4i.android.attrs;

/**
 * Styleable attribute ids for MultiSelectListPreferenceCompat.
 */
public final class MultiSelectListPreferenceAttrs {

	public static final int[] MultiSelectListPreferenceCompat = { android.R.attr.entries, android.R.attr.entryValues };

	public static final int MultiSelectListPreferenceCompat_android_entries = 0;

	public static final int MultiSelectListPreferenceCompat_android_entryValues = 1;
}
