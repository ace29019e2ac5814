/*
 * Wraps a Crosswalk XWalkView behind the CustomWebView interface. The constructor configures the
 * view and cookies, adds a UI client that sends page console messages to Android log levels, and
 * adds a resource client. That client leaves navigation and certificate-error decisions to the
 * WebViewHelper and lets the WebInterceptor supply responses. Every later operation reaches the
 * view through getInternalView, which throws once onDestroy has run. Most callers swallow that
 * exception, so calls after destruction do nothing, while getAsView passes it on to its caller.
 */
package com.valsafen.android.internal.webview;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;

import com.valsafen.android.internal.InternalValsaFenDestroyedException;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptor;

import org.xwalk.core.XWalkCookieManager;
import org.xwalk.core.XWalkPreferences;
import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;
import org.xwalk.core.XWalkWebResourceRequest;
import org.xwalk.core.XWalkWebResourceResponse;

public class CustomXWalkView implements CustomWebView {

    public static Boolean XWALK_IN_BUILD = true;

    /**
     * Not final because onDestroy drops the reference; other methods reach it through
     * getInternalView, which checks the destroyed flag rather than testing for null.
     */
    private XWalkView xWalkView;
    private final XWalkResourceClient xWalkResourceClient;
    private final WebViewHelper webViewHelper;
    /**
     * Set to true only by onDestroy and never reset, so a destroyed wrapper cannot be reused.
     */
    private boolean destroyed;

    public CustomXWalkView(Context context, final WebViewHelper webViewHelper, final WebInterceptor interceptor, boolean globalOnly) {
        // This is a global Crosswalk preference, so it is set before the view below is
        // constructed.
        XWalkPreferences.setValue(XWalkPreferences.ANIMATABLE_XWALK_VIEW, false);

        // Built on the application context rather than the passed one, so the view keeps no
        // reference to a shorter-lived context such as an Activity.
        xWalkView = new XWalkView(context.getApplicationContext());
        this.webViewHelper = webViewHelper;
        // The helper gets this wrapper before the settings and clients are applied; the resource
        // client below later calls back into the same helper for URL overrides and certificate
        // checks.
        getWebViewHelper().init(this);
        xWalkView.getSettings().setLoadWithOverviewMode(true);
        xWalkView.getSettings().setSupportZoom(false);
        xWalkView.getSettings().setCacheMode(2); // don't use the cache
        xWalkView.getSettings().setDomStorageEnabled(true);
        xWalkView.getSettings().setAllowContentAccess(true);
        xWalkView.getSettings().setAllowFileAccess(true);
        xWalkView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        xWalkView.setHorizontalScrollBarEnabled(false);
        xWalkView.setVerticalScrollBarEnabled(false);
        xWalkView.setBackgroundColor(0); // transparent
        xWalkView.setFocusable(false); // disables keyboard input
        xWalkView.setDescendantFocusability(XWalkView.FOCUS_BLOCK_DESCENDANTS); // disables keyboard input
        // show() later clears this flag and hide() sets it again, so the initial value only lasts
        // until the first of those calls.
        xWalkView.setWillNotDraw(globalOnly); // Don't draw if only the global API is used (global-only)

        XWalkCookieManager xWalkCookieManager = new XWalkCookieManager();
        xWalkCookieManager.setAcceptCookie(true);
        xWalkCookieManager.setAcceptFileSchemeCookies(true);

        XWalkUIClient xWalkUIClient = new XWalkUIClient(xWalkView) {
            @Override
            public boolean onConsoleMessage(XWalkView view, String message, int lineNumber, String sourceId, ConsoleMessageType messageType) {
                switch (messageType) {
                    case LOG:
                        Log.i("ValsaFenView", message);
                        break;
                    case WARNING:
                        Log.w("ValsaFenView", message);
                        break;
                    case ERROR:
                        Log.e("ValsaFenView", message);
                        break;
                    case DEBUG:
                        Log.d("ValsaFenView", message);
                        break;
                    case INFO:
                        Log.v("ValsaFenView", message);
                        break;
                    default:
                        break;
                }
                return true;
            }
        };

        xWalkResourceClient = new XWalkResourceClient(xWalkView) {
            @Override
            public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
                return getWebViewHelper().shouldOverrideUrlLoading(url);
            }

            @Override
            public void onReceivedSslError(final XWalkView view, ValueCallback<Boolean> callback, SslError error) {
                boolean ignoreSslError = false;
                if (error != null) {
                    ignoreSslError = webViewHelper.isSslCertificateTrusted(error.getCertificate()) ||
                            isLicenseServerUrl(error.getUrl());
                }
                Log.d("ValsaFenView", "SSL ERROR: error loading url: " + error.getUrl() + " ignore: " + ignoreSslError + " error: " + error);
                // The view waits on this callback, so it must be answered on every path, including
                // when no error object was given.
                callback.onReceiveValue(ignoreSslError);
            }
            @Override
            public XWalkWebResourceResponse shouldInterceptLoadRequest(final XWalkView view, XWalkWebResourceRequest request) {
                WebInterceptor.WebInterceptorRequest interceptorRequest = new WebInterceptor.WebInterceptorRequest(request.getUrl(), request.getMethod(), request.getRequestHeaders());
                WebInterceptor.WebInterceptorResponse interceptorResponse = interceptor.shouldInterceptRequest(interceptorRequest);
                if (interceptorResponse != null) {
                    return createXWalkWebResourceResponse(interceptorResponse.getMimeType(), interceptorResponse.getEncoding(),
                            interceptorResponse.getInputStream(), interceptorResponse.getStatusCode(),
                            interceptorResponse.getReasonPhrase(), interceptorResponse.getResponseHeaders());
                }
                return null;
            }
        };

        xWalkView.setUIClient(xWalkUIClient);
        xWalkView.setResourceClient(xWalkResourceClient);
    }

    private static boolean isLicenseServerUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && "license.example".equalsIgnoreCase(uri.getHost());
    }

    /**
     * Single guard for destruction: callers either catch the exception and do nothing, or, like
     * getAsView, pass it up.
     */
    private XWalkView getInternalView() throws InternalValsaFenDestroyedException {
        if (isDestroyed()) {
            throw new InternalValsaFenDestroyedException();
        }
        return xWalkView;
    }

    @Override
    public void evaluateJavascript(final String script, final ValueCallback<String> resultCallback) {
        // After onDestroy the script is not run and resultCallback is never invoked, so callers
        // must not wait on it.
        try {
            getInternalView().evaluateJavascript(script, resultCallback);
        } catch (InternalValsaFenDestroyedException e) {
            // destroyed
        }
    }

    @Override
    public void loadUrl(final String url) {
        try {
            getInternalView().loadUrl(url);
        } catch (InternalValsaFenDestroyedException e) {
            // destroyed
        }
    }

    @Override
    public void loadDataWithBaseURL(final String baseUrl, final String data) {
        try {
            // Passes null for the MIME type, encoding and history URL, leaving those choices to
            // XWalkView.
            getInternalView().loadDataWithBaseURL(baseUrl, data, null, null, null);
        } catch (InternalValsaFenDestroyedException e) {
            // destroyed
        }
    }

    @Override
    public void addJavascriptInterface(final Object object, final String name) {
        try {
            getInternalView().addJavascriptInterface(object, name);
        } catch (InternalValsaFenDestroyedException e) {
            // destroyed
        }
    }

    @Override
    public View getAsView() throws InternalValsaFenDestroyedException {
        return getInternalView();
    }

    @Override
    public WebViewHelper getWebViewHelper() {
        return webViewHelper;
    }

    @Override
    public void setChromeDebugEnabled(final boolean enable) {
        // Sets a process-wide Crosswalk preference rather than a per-view one, so it still works
        // after this wrapper is destroyed.
        XWalkPreferences.setValue(XWalkPreferences.REMOTE_DEBUGGING, enable);
    }

    @Override
    public String getUserAgentString() {
        try {
            // Callers get an empty string, not null, once the view is destroyed.
            return getInternalView().getSettings().getUserAgentString();
        } catch (InternalValsaFenDestroyedException e) {
            // destroyed
            return "";
        }
    }

    @Override
    public void onDestroy() {
        // The native view is destroyed first, then the reference is dropped and the flag set; from
        // then on getInternalView throws.
        xWalkView.onDestroy();
        xWalkView = null;
        destroyed = true;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void onResume() {
        try {
            // Only JavaScript timers are resumed here; no other lifecycle state is touched.
            getInternalView().resumeTimers();
        } catch (InternalValsaFenDestroyedException e) {
            // destroyed
        }
    }

    @Override
    public void show() {
        try {
            getInternalView().setVisibility(View.VISIBLE);
            // Visibility and the draw flag always change together here, and hide() reverses both.
            getInternalView().setWillNotDraw(false);
        } catch (InternalValsaFenDestroyedException e) {
            // destroyed
        }
    }

    @Override
    public void hide() {
        try {
            getInternalView().setVisibility(View.GONE);
            getInternalView().setWillNotDraw(true);
        } catch (InternalValsaFenDestroyedException e) {
            // destroyed
        }
    }

    @Override
    public boolean isHidden() {
        try {
            // Both GONE and INVISIBLE count as hidden, and a destroyed view also reports hidden.
            return getInternalView().getVisibility() != View.VISIBLE;
        } catch (InternalValsaFenDestroyedException e) {
            return true;
        }
    }
}
