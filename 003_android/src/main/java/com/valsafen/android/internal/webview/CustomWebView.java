/*
 * Lets the player drive any web view implementation through one interface: loading pages and HTML,
 * running script, exposing objects to it, and handling lifecycle and visibility. Of these members,
 * only getAsView declares the exception that signals a destroyed view.
 */
package com.valsafen.android.internal.webview;

import android.view.View;
import android.webkit.ValueCallback;

import com.valsafen.android.internal.InternalValsaFenDestroyedException;

public interface CustomWebView {

    void evaluateJavascript(String jsCode, ValueCallback<String> resultCallback);

    void loadUrl(String url);

    void loadDataWithBaseURL(String baseUrl, String data);

    void addJavascriptInterface(Object object, String name);

    View getAsView() throws InternalValsaFenDestroyedException;

    WebViewHelper getWebViewHelper();

    void setChromeDebugEnabled(boolean debugEnabled);

    String getUserAgentString();

    void onDestroy();

    boolean isDestroyed();

    void onResume();

    void show();

    void hide();

    boolean isHidden();

}
