/*
 * Lists two presentation modes, inline and fullscreen, each paired with the lowercase text that
 * getMode returns.
 */
package com.valsafen.android.internal.player;

public enum PresentationMode {

    INLINE("inline"),

    FULLSCREEN("fullscreen");

    private final String mode;

    PresentationMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }
}
