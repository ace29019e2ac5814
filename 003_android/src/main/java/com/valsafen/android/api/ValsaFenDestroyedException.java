package com.valsafen.android.api;

/**
 * Exception thrown by the ValsaFenView when it has already been properly destroyed and is being
 * used.
 */
public class ValsaFenDestroyedException extends RuntimeException {
    public ValsaFenDestroyedException() {
        super("Trying to use a destroyed ValsaFenView");
    }
}
