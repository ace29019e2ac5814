/*
 * Replays a web view request natively with HttpURLConnection and wraps the result as a
 * WebInterceptorResponse. proxyRequest first opens a connection, copying the method, the headers
 * and the cookie manager's cookies for the URL. It then reads the status, content type, encoding,
 * headers and body from that connection. A failure at either step is logged and becomes null
 * rather than an exception, so callers only need a null check.
 */
package com.valsafen.android.internal.util.webinterceptor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.webkit.CookieManager;

import com.valsafen.android.internal.util.HttpStatus;
import com.valsafen.android.internal.util.ListUtil;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptor.WebInterceptorRequest;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptor.WebInterceptorResponse;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Performs intercepted web requests through an {@link HttpURLConnection}.
 */
class HttpRequestProxy {

	private static final String TAG = "HttpRequestProxy";

	/**
	 * Performs the request natively and returns its response, or null on failure.
	 *
	 * @param request request
	 */
	static WebInterceptorResponse proxyRequest(WebInterceptorRequest request) {
		try {
			final HttpURLConnection urlConnection = createHttpProxyRequest(request);
			if (urlConnection == null) {
				return null;
			}
			// Also yields null if building the response hit a RuntimeException.
			return createWebResourceResponse(urlConnection);
		} catch (IOException e) {
			Log.e(TAG, "Unable to proxy request: " + request.getUrl());
			e.printStackTrace();
		}
		return null;
	}

	private static WebInterceptorResponse createWebResourceResponse(HttpURLConnection urlConnection) throws IOException {
		try {
			String reasonPhrase = urlConnection.getResponseMessage();
			// When the status message is empty or missing, the phrase is looked up in HttpStatus
			// from the numeric code instead.
			if (reasonPhrase == null || reasonPhrase.trim().isEmpty()) {
				reasonPhrase = HttpStatus.valueOf(urlConnection.getResponseCode()).getReasonPhrase();
			}
			return new WebInterceptorResponse(
					urlConnection.getContentType(),
					urlConnection.getContentEncoding(),
					urlConnection.getResponseCode(),
					reasonPhrase,
					mapResponseHeaders(urlConnection.getHeaderFields()),
					new BufferedInputStream(getResponseBody(urlConnection))
			);
		} catch (RuntimeException e) {
			Log.e(TAG, "Error during connection: " + urlConnection.getURL());
			e.printStackTrace();
		}
		return null;
	}

	private static InputStream getResponseBody(HttpURLConnection urlConnection) throws IOException {
		// HttpURLConnection.getInputStream throws for error statuses, so codes from 400 up read
		// the error stream instead. When that stream is null, an empty stream keeps the response
		// usable.
		if (urlConnection.getResponseCode() < 400) {
			return urlConnection.getInputStream();
		}
		final InputStream errorStream = urlConnection.getErrorStream();
		return errorStream != null ? errorStream : new ByteArrayInputStream(new byte[0]);
	}

	@Nullable
	private static HttpURLConnection createHttpProxyRequest(WebInterceptorRequest request) throws IOException {
		// Any exception, including a malformed URL or a non-HTTP connection failing the cast, ends
		// as null.
		try {
			final URL newURL = new URL(request.getUrl().toString());
			final HttpURLConnection urlConnection = (HttpURLConnection) newURL.openConnection();
			urlConnection.setRequestMethod(request.getMethod());
			// Headers are copied before the cookie line, so the Cookie value set afterwards
			// replaces any Cookie header the request carried. addRequestProperty keeps repeated
			// keys instead of overwriting them.
			for (Map.Entry<String, String> entry : request.getRequestHeaders().entrySet()) {
				urlConnection.addRequestProperty(entry.getKey(), entry.getValue());
			}
			// Forward the WebView's cookies for this URL
			urlConnection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(request.getUrl().toString()));
			return urlConnection;
		} catch (Exception e) {
			Log.e(TAG, "Unable to create proxy request: " + request.getUrl());
			e.printStackTrace();
			return null;
		}
	}

	@NonNull
	private static Map<String, String> mapResponseHeaders(Map<String, List<String>> headerFields) {
		// Each header name maps to a single string: the values of a repeated header are passed to
		// ListUtil.join with "," as the separator, so they collapse into one entry.
		Map<String, String> responseHeaders = new HashMap<>();
		for (Map.Entry<String, List<String>> header : headerFields.entrySet()) {
			// the null key holds the status line, which is no header
			if (header.getKey() == null) {
				continue;
			}
			responseHeaders.put(header.getKey(), ListUtil.join(header.getValue(), ","));
		}
		return responseHeaders;
	}
}
