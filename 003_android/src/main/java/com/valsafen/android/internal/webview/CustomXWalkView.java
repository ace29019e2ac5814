/*
 * Implements CustomWebView for the XWalk case, but its constructor always throws
 * IllegalStateException, so no instance can be created through it. Every other member does nothing
 * or returns a fixed value: null for the view, helper and user agent, true for isDestroyed and
 * false for isHidden.
 */
package com.valsafen.android.internal.webview;

import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;

import com.valsafen.android.internal.util.webinterceptor.WebInterceptor;

public class CustomXWalkView implements CustomWebView {

    /**
     * A public, mutable static Boolean that starts as false, and nothing in this class reads it.
     */
    public static Boolean XWALK_IN_BUILD = false;

    public CustomXWalkView(Context context, WebViewHelper webViewHelper,
                           final WebInterceptor withInterceptor,
                           boolean globalOnly) {
        // Throws before any field is set, so the interface methods below are never reached on a
        // working instance.
        throw new IllegalStateException("XWalk is not possible When using minapi21 flavor, please use minapi16 flavor ");
    }

    @Override
    public void evaluateJavascript(String jsCode, ValueCallback<String> resultCallback) {
        // empty
    }

    @Override
    public void loadUrl(String s) {
        // empty
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data) {
        // empty
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        // empty
    }

    @Override
    public View getAsView() {
        return null;
    }

    @Override
    public WebViewHelper getWebViewHelper() {
        return null;
    }

    @Override
    public void setChromeDebugEnabled(boolean debugEnabled) {
        // empty
    }

    @Override
    public String getUserAgentString() {
        return null;
    }

    @Override
    public void onDestroy() {
        // empty
    }

    /**
     * Reports the view as already destroyed, matching the null returned by getAsView.
     */
    @Override
    public boolean isDestroyed() {
        return true;
    }

    @Override
    public void onResume() {
        // empty
    }

    @Override
    public void show() {
        // empty
    }

    @Override
    public void hide() {
        // empty
    }

    @Override
    public boolean isHidden() {
        return false;
    }

}
