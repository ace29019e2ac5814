package com.valsafen.android.internal.util.webinterceptor;

import java.io.InputStream;
import java.util.Map;

/**
 * An answer made by the package's helpers (HttpRequestProxy), which interceptors hand on as their
 * {@link WebInterceptor.WebInterceptorResponse}.
 */
public class WebInterceptorResponse extends WebInterceptor.WebInterceptorResponse {

    public WebInterceptorResponse(String mimeType, String encoding, int statusCode, String reasonPhrase,
                                  Map<String, String> responseHeaders, InputStream inputStream) {
        super(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, inputStream);
    }
}
