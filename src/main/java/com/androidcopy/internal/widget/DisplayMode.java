/*
 * Sets how LockPatternView colors its drawing: Wrong uses the error color, Correct the other.
 */
package com.androidcopy.internal.widget;

public enum DisplayMode {
	Correct, Wrong
}
