/*
 * Sits between the player's web view and native code, and chooses which web view implementation to
 * create. createView picks the Crosswalk-based view or the standard one, then hands both the new
 * helper. The page's JavaScript calls the annotated bridge methods to report full-screen changes
 * and two one-time readiness milestones. Native code registers listeners for those milestones;
 * listeners wait in a list until the page reports the milestone and run right away if it already
 * has. The helper also sends http(s) navigations to an external app and checks web view SSL
 * certificates against the shared trust manager.
 */
package com.valsafen.android.internal.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.valsafen.android.api.ValsaFenGlobal;
import com.valsafen.android.internal.fullscreen.FullScreenManagerImpl;
import com.valsafen.android.internal.util.Settings;
import com.valsafen.android.internal.util.http.SSLContext;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptor;

import java.lang.reflect.Field;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.X509TrustManager;

/**
 * Helper class for (X)WebView functions.
 */
public class WebViewHelper {

    public static final String LOG_TAG = "ValsaFenView";
    private final FullScreenManagerImpl fullScreenManager;
    private final Context appContext;

    /**
     * Threshold compared with the system web view's Chromium version in
     * xwalkBetterThanBuiltinWebview.
     */
    private static final int XWALK_CHROMIUM_VERSION = 53;

    /**
     * Pending listeners for each one-time milestone, paired with the booleans below; each list
     * doubles as the lock guarding its flag.
     */
    private final List<OnLoadStoppedListener> onValsaFenCreatedInJsListeners = new ArrayList();
    private final List<OnLoadStoppedListener> onUserScriptExecutedInJSListeners = new ArrayList();
    private boolean valsaFenCreatedInJs = false;
    private boolean userScriptExecutedInJs = false;

    public WebViewHelper(Context activity, FullScreenManagerImpl fullScreenManager) {
        // Only the application context is kept, which is also why external links below must start
        // in a new task.
        this.appContext = activity.getApplicationContext();
        this.fullScreenManager = fullScreenManager;
    }

    public static CustomWebView createView(Context activity, FullScreenManagerImpl fullScreenManager, WebInterceptor interceptor, boolean allowMixedContent, boolean globalOnly) {
        WebViewHelper helper = new WebViewHelper(activity, fullScreenManager);
        // The Crosswalk view is chosen if any one condition holds: API level below Lollipop, or
        // Crosswalk built in and the system Chromium below 53, or either force switch. For
        // example, Crosswalk bundled with a system Chromium of 50 picks Crosswalk, while Chromium
        // 60 on Lollipop or later with no force switch gives the standard view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ||
            xwalkBetterThanBuiltinWebview(activity.getApplicationContext()) ||
            Settings.FORCE_XWALK ||
            ValsaFenGlobal.getSharedInstance(activity).getWebViewSettings().isCustomWebViewForced()) {
            return new CustomXWalkView(activity, helper, interceptor, globalOnly);
        }

        return new CustomStdWebView(activity, helper, interceptor, allowMixedContent, globalOnly);
    }

    private static boolean xwalkBetterThanBuiltinWebview(Context appContext) {
        return CustomXWalkView.XWALK_IN_BUILD && CustomStdWebView.getChromiumVersion(appContext) < XWALK_CHROMIUM_VERSION;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void onEnterFullScreenView() {
        this.fullScreenManager.onEnterFullScreenView();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void onExitFullScreenView() {
        this.fullScreenManager.onExitFullScreenView();
    }

    public void init(CustomWebView webView) {
    }

    public void moveExoPlayerTo(ViewGroup layout, View exoPlayerView) {
        // A view can have only one parent, so the player view is detached from its current parent
        // before being added again.
        ViewGroup parent = (ViewGroup) exoPlayerView.getParent();
        if (parent != null) {
            parent.removeView(exoPlayerView);
        }
        // Index 0 makes it the first child, drawn beneath any siblings in the new layout.
        layout.addView(exoPlayerView, 0);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void onValsaFenCreatedInJS() {
        // Sets the flag and drains the queue under one lock, so a concurrent
        // addOnLoadStoppedListener either lands in the list before it is drained or sees the flag
        // and runs itself; no listener is lost or run twice.
        synchronized(this.onValsaFenCreatedInJsListeners) {
            this.valsaFenCreatedInJs = true;
            // Queued listeners run on the thread that delivered the bridge call, while the lock is
            // held.
            for (OnLoadStoppedListener listener : this.onValsaFenCreatedInJsListeners) {
                listener.handleEvent();
            }

            this.onValsaFenCreatedInJsListeners.clear();
        }
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void onUserScriptExecutedInJS() {
        // Same one-time latch as onValsaFenCreatedInJS, for the user-script milestone.
        synchronized(this.onUserScriptExecutedInJSListeners) {
            this.userScriptExecutedInJs = true;
            for (OnLoadStoppedListener listener : this.onUserScriptExecutedInJSListeners) {
                listener.handleEvent();
            }

            this.onUserScriptExecutedInJSListeners.clear();
        }
    }

    public void addOnLoadStoppedListener(OnLoadStoppedListener listener) {
        synchronized(this.onValsaFenCreatedInJsListeners) {
            if (!this.valsaFenCreatedInJs) {
                this.onValsaFenCreatedInJsListeners.add(listener);
                return;
            }
        }
        // Once the milestone has passed, the listener runs at once on the caller's thread, outside
        // the lock.
        listener.handleEvent();
    }

    public void addOnUserScriptExecutedListener(OnLoadStoppedListener listener) {
        synchronized(this.onUserScriptExecutedInJSListeners) {
            if (!this.userScriptExecutedInJs) {
                this.onUserScriptExecutedInJSListeners.add(listener);
                return;
            }
        }
        // Late registration runs the listener immediately, outside the lock.
        listener.handleEvent();
    }

    public boolean shouldOverrideUrlLoading(String url) {
        // Only http and https URLs go to an external viewer, and returning true stops the web view
        // from loading them. Null and other schemes, such as file or data, return false and load
        // in place.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            Intent externalUrlOpenIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            // A new-task flag is needed because the activity is started from the application
            // context rather than from an activity.
            externalUrlOpenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.appContext.startActivity(externalUrlOpenIntent);
            return true;
        } else {
            return false;
        }
    }

    boolean isSslCertificateTrusted(SslCertificate certificate) {
        try {
            // SslCertificate does not expose its X509 certificate publicly, so read the private field.
            Field x509field = certificate.getClass().getDeclaredField("mX509Certificate");
            x509field.setAccessible(true);
            X509Certificate x509 = (X509Certificate) x509field.get(certificate);
            // A missing field, an access failure or a null certificate all count as untrusted.
            return x509 != null && this.isX509CertificateTrusted(x509);
        } catch (NoSuchFieldException e) {
            return false;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    private boolean isX509CertificateTrusted(X509Certificate certificate) {
        try {
            // The certificate is checked alone, as a one-element chain, against the trust manager
            // from the shared SSLContext; checkServerTrusted signals rejection by throwing
            // CertificateException, which maps to false.
            X509Certificate[] chain = new X509Certificate[]{certificate};
            X509TrustManager trustManager = SSLContext.getSharedInstance(this.appContext).getX509TrustManager();
            trustManager.checkServerTrusted(chain, "generic");
            return true;
        } catch (CertificateException e) {
            return false;
        }
    }
}
