package com.valsafen.android.api;

import android.app.Application;
import android.content.Context;

import com.valsafen.android.api.cache.Cache;
import com.valsafen.android.api.settings.SslSettings;
import com.valsafen.android.api.settings.WebViewSettings;
import com.valsafen.android.internal.global.ValsaFenGlobalImpl;

/**
 * Class containing necessary settings that need to be set before
 * creating the ValsaFenView.
 * <p>I.e. caching, SSL and WebView settings.
 */
public abstract class ValsaFenGlobal {

    /**
     * Returns the shared instance of global settings for the application.
     *
     * @param applicationContext the application's context
     * @return the shared instance of global settings for the application.
     */
    public static ValsaFenGlobal getSharedInstance(Context applicationContext) {
        return ValsaFenGlobalImpl.getSharedInstance(applicationContext);
    }

    /**
     * Sets the application instance.
     *
     * @param application ValsaFen's android application instance
     */
    public abstract void setApplicationInstance(Application application);

    /**
     * Gets global ValsaFen cache configurations
     *
     * @return ValsaFen cache configurations
     */
    public abstract Cache getCache();

    /**
     * Gets global ValsaFen Ssl configuration
     *
     * @return ValsaFen Ssl configuration
     */
    public abstract SslSettings getSsl();

    /**
     * Returns the WebView settings.
     *
     * @return WebView settings.
     */
    public abstract WebViewSettings getWebViewSettings();
}
