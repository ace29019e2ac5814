/*
 * Holds process-wide player settings in one lazily created instance tied to the application
 * context. The first getSharedInstance call builds it, creating SSL settings from that context and
 * fresh WebView settings, and later calls return the same object whatever context they pass. The
 * Application is kept only once setApplicationInstance is called, so getApplication returns null
 * until then, and getCache always returns null.
 */
package com.valsafen.android.internal.global;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.valsafen.android.api.ValsaFenGlobal;
import com.valsafen.android.api.cache.Cache;
import com.valsafen.android.api.settings.SslSettings;
import com.valsafen.android.api.settings.WebViewSettings;
import com.valsafen.android.internal.settings.SslSettingsImpl;
import com.valsafen.android.internal.settings.WebViewSettingsImpl;

public class ValsaFenGlobalImpl extends ValsaFenGlobal {
    /**
     * The static field only ever holds an object built from getApplicationContext(), never the
     * context a caller passed in.
     */
    @SuppressLint("StaticFieldLeak")
    private static ValsaFenGlobal instance;
    private Context appContext;
    private final SslSettings sslSettings;
    private final WebViewSettings webViewSettings;
    private ValsaFenCore core;
    private Application application;

    private ValsaFenGlobalImpl(Context applicationContext) {
        this.appContext = applicationContext;
        this.sslSettings = new SslSettingsImpl(appContext);
        this.webViewSettings = new WebViewSettingsImpl();
    }

    public static ValsaFenGlobal getSharedInstance(Context context) {
        // Only the first caller's context is used; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new ValsaFenGlobalImpl(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public Cache getCache() {
        return null;
    }

    @Override
    public SslSettings getSsl() {
        return sslSettings;
    }

    @Override
    public WebViewSettings getWebViewSettings() {
        return webViewSettings;
    }

    /**
     * @param application The Application instance.
     */
    @Override
    public void setApplicationInstance(Application application) {
        this.application = application;
    }
    public Application getApplication() {
        return application;
    }
}
