/*
 * Source-only marker for ints holding screen-orientation constants; absent from compiled classes.
 */
package com.valsafen.android.internal.orientation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ScreenOrientation {}
