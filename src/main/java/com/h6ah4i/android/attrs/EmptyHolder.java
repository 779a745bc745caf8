/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.h6ah4i.android.attrs;

public final class EmptyHolder {
}
