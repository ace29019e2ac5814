package com.valsafen.android.internal.util;

/**
 * Build-wide settings.
 */
public class Settings {

    /**
     * Whether the Crosswalk WebView is used even where the built-in one would do.
     */
    public static final boolean FORCE_XWALK = false;

    private Settings() {
    }
}
