/*
 * Wraps one platform WebView configured for the player: script enabled, no cache, file access,
 * transparent hardware-layer drawing and cookies accepted. Its two inner clients route page events
 * back to the WebViewHelper and the WebInterceptor given at construction. The main state is the
 * destroyed flag. After onDestroy the view reference is dropped, and the forwarding methods go
 * through getInternalView, whose exception each of them catches so the call does nothing.
 * getChromiumVersion is a separate static helper that reads the major version number from the
 * default user agent.
 */
package com.valsafen.android.internal.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.valsafen.android.internal.InternalValsaFenDestroyedException;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptor;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CustomStdWebView implements CustomWebView {

    private static final String TAG = "CustomStdWebView";

    private final WebViewHelper webViewHelper;
    private final WebInterceptor interceptor;
    private WebView webview;
    private boolean destroyed;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomStdWebView(Context context,
                            WebViewHelper webViewHelper,
                            WebInterceptor interceptor,
                            boolean allowMixedContent,
                            boolean globalOnly) {
        // The view is built on the application context, so it does not hold the caller's context.
        this.webview = new WebView(context.getApplicationContext());
        // Loads an empty URL once on the new view, before any client or setting below is applied.
        initWebViewForConsistentWidevineExperience(webview);
        this.interceptor = interceptor;

        AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
        webview.setLayoutParams(lp);

        this.webViewHelper = webViewHelper;
        // The helper receives this wrapper before the clients are installed, so its callbacks can
        // reach the view through it.
        this.webViewHelper.init(this);

        webview.setWebChromeClient(new CustomWebChromeClient());
        webview.setWebViewClient(new CustomWebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setSupportZoom(false);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(true);
        webview.getSettings().setAllowFileAccess(true);

        // Mixed content is only relaxed when requested. Otherwise the WebView's default mode stays
        // in effect.
        if (allowMixedContent) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webview.setFocusable(false);
        webview.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // With globalOnly the view starts with drawing suppressed. Visibility is not changed here,
        // so a later show() or hide() sets both together.
        webview.setWillNotDraw(globalOnly);

        // CookieManager is process-wide, so the first two settings affect every WebView in the
        // app. Only third-party cookies are enabled per view.
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
    }

    private static void initWebViewForConsistentWidevineExperience(WebView webView) {
        webView.loadUrl("");
    }

    /**
     * Single gate for the forwarding methods: after onDestroy it throws instead of returning the
     * nulled reference, and each caller below turns that into a no-op.
     */
    private WebView getInternalView() throws InternalValsaFenDestroyedException {
        if (isDestroyed()) {
            throw new InternalValsaFenDestroyedException();
        }
        return webview;
    }

    @Override
    public void evaluateJavascript(String jsCode, ValueCallback<String> resultCallback) {
        try {
            getInternalView().evaluateJavascript(jsCode, resultCallback);
        } catch (InternalValsaFenDestroyedException e) {
            // Ignore
        }
    }

    @Override
    public void loadUrl(String s) {
        try {
            getInternalView().loadUrl(s);
        } catch (InternalValsaFenDestroyedException e) {
            // Ignore
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data) {
        try {
            // The null MIME type, encoding and history URL leave those choices to the WebView
            // defaults.
            getInternalView().loadDataWithBaseURL(baseUrl, data, null, null, null);
        } catch (InternalValsaFenDestroyedException e) {
            // Ignore
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface(Object object, String s) {
        try {
            getInternalView().addJavascriptInterface(object, s);
        } catch (InternalValsaFenDestroyedException e) {
            // Ignore
        }
    }

    @Override
    public View getAsView() throws InternalValsaFenDestroyedException {
        if (isDestroyed()) {
            throw new InternalValsaFenDestroyedException();
        }

        return webview;
    }

    @Override
    public WebViewHelper getWebViewHelper() {
        return this.webViewHelper;
    }

    @Override
    public void setChromeDebugEnabled(boolean debugEnabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // WebView.setWebContentsDebuggingEnabled is static, so this switches debugging for all
            // WebViews in the process, not just this one.
            WebView.setWebContentsDebuggingEnabled(debugEnabled);
        }
    }

    @Override
    public String getUserAgentString() {
        return webview.getSettings().getUserAgentString();
    }

    /**
     * Only the first call destroys the view. Later calls find the flag set and do nothing, and
     * from then on isDestroyed reports true.
     */
    @Override
    public void onDestroy() {
        if (!destroyed) {
            webview.destroy();
            webview = null;
            destroyed = true;
        }
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void onResume() {
        try {
            getInternalView().resumeTimers();
        } catch (InternalValsaFenDestroyedException e) {
            // Ignore
        }
    }

    /**
     * Visibility and willNotDraw are switched as a pair, so hide() also stops drawing and show()
     * restores it.
     */
    @Override
    public void show() {
        try {
            getInternalView().setVisibility(View.VISIBLE);
            getInternalView().setWillNotDraw(false);
        } catch (InternalValsaFenDestroyedException e) {
            // Ignore
        }
    }

    @Override
    public void hide() {
        try {
            getInternalView().setVisibility(View.GONE);
            getInternalView().setWillNotDraw(true);
        } catch (InternalValsaFenDestroyedException e) {
            // Ignore
        }
    }

    /**
     * Any state other than VISIBLE counts as hidden, and a destroyed view is always reported
     * hidden.
     */
    @Override
    public boolean isHidden() {
        try {
            return getInternalView().getVisibility() != View.VISIBLE;
        } catch (InternalValsaFenDestroyedException e) {
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    class CustomWebChromeClient extends WebChromeClient {

        /**
         * Grants every requested resource when the protected-media resource is among them. Any
         * other request goes to the default handler.
         */
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            boolean isLoggable = Log.isLoggable("PERMISSION", Log.DEBUG);
            if (isLoggable) {
                Log.d("PERMISSION", "onPermissionRequest" + request + "RESOURCES:");
                for (String res : request.getResources()) {
                    Log.d("PERMISSION", "RES: " + res);
                }
            }
            if (Arrays.asList(request.getResources()).contains("android.webkit.resource.PROTECTED_MEDIA_ID")) {
                request.grant(request.getResources());
                if (isLoggable) {
                    Log.d("PERMISSION", "PERMISSION Granted");
                }
            } else {
                if (isLoggable) {
                    Log.d("PERMISSION", "PERMISSION request passed on");
                }
                // Let other permission requests be handled by the default onPermissionRequest implementation
                super.onPermissionRequest(request);
            }
        }

        /**
         * Maps each console level to an Android log priority under the tag "ValsaFenView"
         * (TIP→verbose, LOG→info). Returning true marks the message as handled.
         */
        @Override
        public boolean onConsoleMessage(@NonNull ConsoleMessage consoleMessage) {
            String message = consoleMessage.message();
            switch (consoleMessage.messageLevel()) {
                case TIP:
                    Log.v("ValsaFenView", message);
                    break;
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
            }
            return true;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // return a 'transparent' 10px square bitmap
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }

    }

    /**
     * Forwards navigation and certificate decisions to the WebViewHelper and resource loading to
     * the interceptor. The finished and resource callbacks only call the base class.
     */
    class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return getWebViewHelper().shouldOverrideUrlLoading(request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The load goes on only when the primary error is an untrusted certificate and the
            // helper accepts that certificate. Every other SSL error, such as an expired
            // certificate, cancels the load.
            boolean isUntrustedError = error.getPrimaryError() == SslError.SSL_UNTRUSTED;
            if (isUntrustedError && webViewHelper.isSslCertificateTrusted(error.getCertificate())) {
                handler.proceed();
            } else {
                handler.cancel();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return getWebViewHelper().shouldOverrideUrlLoading(url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            WebInterceptor.WebInterceptorRequest interceptorRequest = new WebInterceptor.WebInterceptorRequest(
                    request.getUrl(), request.getMethod(), request.getRequestHeaders());
            WebInterceptor.WebInterceptorResponse interceptorResponse =
                    interceptor.shouldInterceptRequest(interceptorRequest);

            if (interceptorResponse != null) {
                return new WebResourceResponse(interceptorResponse.getMimeType(),
                        interceptorResponse.getEncoding(), interceptorResponse.getStatusCode(),
                        interceptorResponse.getReasonPhrase(), interceptorResponse.getResponseHeaders(),
                        interceptorResponse.getInputStream());
            }

            return null;
        }

    }

    /**
     * Reads the digits after "Chrome/" in the default user agent, so "Chrome/96.0.4664.104" gives
     * 96. With no "Chrome/" in the string it returns Integer.MAX_VALUE.
     */
    static int getChromiumVersion(Context appContext) {

        int version = Integer.MAX_VALUE;

        String rx = "Chrome/([0-9]*)";
        Pattern pattern = Pattern.compile(rx);
        Matcher matcher = pattern.matcher(WebSettings.getDefaultUserAgent(appContext));

        // find() takes the first match only. If "Chrome/" is followed by no digit, the group is
        // empty and parseInt throws NumberFormatException.
        if (matcher.find()) {
            if (matcher.groupCount() >= 1) {
                version = Integer.parseInt(matcher.group(1));
            }
        }

        return version;
    }

}
