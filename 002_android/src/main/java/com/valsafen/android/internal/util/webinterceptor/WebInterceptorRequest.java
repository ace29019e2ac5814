package com.valsafen.android.internal.util.webinterceptor;

import android.net.Uri;

import java.util.Map;

/**
 * A request of the player's WebView, as the package's helpers (HttpRequestProxy) take it;
 * {@link WebInterceptor.WebInterceptorRequest} is the same request as interceptors receive it.
 */
public class WebInterceptorRequest {

    private final Uri url;
    private final String method;
    private final Map<String, String> requestHeaders;

    public WebInterceptorRequest(Uri url, String method, Map<String, String> requestHeaders) {
        this.url = url;
        this.method = method;
        this.requestHeaders = requestHeaders;
    }

    public Uri getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }
}
