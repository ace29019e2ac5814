package com.valsafen.android.api.settings;

/**
 * Settings of the WebView that hosts the player.
 */
public interface WebViewSettings {

    /**
     * Asks for the custom (Crosswalk) WebView instead of the system's; it is used only in builds
     * that hold it.
     *
     * @param useCustomWebView whether to use the custom WebView
     */
    void forceCustomWebView(boolean useCustomWebView);

    /**
     * @return whether player views are created with the custom WebView
     */
    boolean isCustomWebViewForced();
}
