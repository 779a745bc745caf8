/*
 * Caches one preference value and refreshes it on every shared-preference change, notifying its
 * listener only when its own key changed. Subclasses supply loadValue for their stored type.
 */
package com.megvii.applock.pref;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.megvii.applock.base.Application;

public abstract class AppPreference implements SharedPreferences.OnSharedPreferenceChangeListener {

	private Object value;

	protected final Object defaultValue;

	protected String key;

	private ValueChangeListener listener;

	public AppPreference(String key, Object defaultValue) {
		// Runs before key is set, and loadValue below runs before subclass constructors finish.
		getPreferences().registerOnSharedPreferenceChangeListener(this);
		this.key = key;
		this.defaultValue = defaultValue;
		value = loadValue();
	}

	protected SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(Application.instance);
	}

	public void setListener(ValueChangeListener listener) {
		this.listener = listener;
	}

	public void notifyListener() {
		// Throws if no listener has been set.
		listener.onValueChanged(value);
	}

	abstract Object loadValue();

	public Object getValue() {
		return value;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Reloaded on a change to any key, not only this one.
		value = loadValue();
		if (this.key.equals(key) && listener != null)
			listener.onValueChanged(value);
	}
}
