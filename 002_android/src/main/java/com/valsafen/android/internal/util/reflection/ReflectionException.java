package com.valsafen.android.internal.util.reflection;

/**
 * Thrown when a class or member reached by reflection cannot be used.
 */
public class ReflectionException extends Exception {

    public ReflectionException(String message) {
        super(message);
    }

    public ReflectionException(String message, Throwable cause) {
        super(message, cause);
    }
}
