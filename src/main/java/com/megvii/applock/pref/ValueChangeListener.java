/*
 * Callback invoked with the new cached value of a preference holder.
 */
package com.megvii.applock.pref;

public interface ValueChangeListener {
	void onValueChanged(Object newValue);
}
