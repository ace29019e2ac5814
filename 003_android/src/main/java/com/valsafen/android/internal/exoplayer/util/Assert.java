/*
 * Throws an AssertionError, with an optional message, when the given condition is false, and
 * otherwise does nothing.
 */
package com.valsafen.android.internal.exoplayer.util;

public class Assert {
    public static void expression(boolean expression) {
        if (!expression)
            throw new AssertionError();
    }

    public static void expression(boolean expression, String message) {
        if (!expression)
            throw new AssertionError(message);
    }
}
