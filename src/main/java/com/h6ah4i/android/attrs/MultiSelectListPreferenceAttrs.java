package com.h6ah4i.android.attrs;

/**
 * Styleable attribute ids for MultiSelectListPreferenceCompat.
 */
public final class MultiSelectListPreferenceAttrs {

	public static final int[] MultiSelectListPreferenceCompat = { 16842930, 16843256 };

	/**
	 * Index into the array above; it must match that array's element order.
	 */
	public static final int MultiSelectListPreferenceCompat_android_entries = 0;

	public static final int MultiSelectListPreferenceCompat_android_entryValues = 1;
}
