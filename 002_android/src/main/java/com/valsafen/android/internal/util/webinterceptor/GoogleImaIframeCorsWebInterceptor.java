/*
 * Answers cross-origin requests whose Origin header names the IMA iframe host over http, so that
 * they succeed inside the web view. shouldInterceptRequest filters on origin and then on method:
 * OPTIONS preflights get a locally built 200 reply carrying CORS headers. GET requests go through
 * HttpRequestProxy, and the real response gets allow-origin and allow-credentials headers added.
 * Every other request yields null.
 */
package com.valsafen.android.internal.util.webinterceptor;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valsafen.android.internal.util.HttpStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Enables CORS on Google IMA iframe
 */
public class GoogleImaIframeCorsWebInterceptor implements WebInterceptor {

	/**
	 * SimpleDateFormat is not thread-safe, so this shared instance is only used inside a
	 * synchronized block. Its pattern has no zone, so the static block fixes it to GMT and the
	 * literal " GMT" suffix is appended.
	 */
	private static final SimpleDateFormat FORMATTER = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss", Locale.US);
	private static final String IMA_IFRAME_URL = "http://imasdk.googleapis.com";

	static {
		FORMATTER.setTimeZone(TimeZone.getTimeZone("GMT"));
	}

	@Nullable
	@Override
	public WebInterceptorResponse shouldInterceptRequest(WebInterceptorRequest request) {
		final String origin = request.getRequestHeaders().get("Origin");
		// The lookup uses the exact key "Origin", and a missing header skips interception.
		if (origin != null && isImaIframeOrigin(origin)) {
			switch (request.getMethod().toUpperCase()) {
				case "OPTIONS":
					return handleOptionsRequest(request);
				case "GET":
					return handleGetRequest(request);
				default:
					break;
			}
		}
		return null;
	}

	private static boolean isImaIframeOrigin(String origin) {
		final Uri originUri = Uri.parse(origin.trim());
		final Uri imaUri = Uri.parse(IMA_IFRAME_URL);
		return imaUri.getScheme().equalsIgnoreCase(originUri.getScheme())
				&& imaUri.getHost().equalsIgnoreCase(originUri.getHost());
	}

	private WebInterceptorResponse handleGetRequest(WebInterceptorRequest request) {
		// A null from the proxy is passed on, so a failed fetch is not intercepted.
		final WebInterceptorResponse proxiedResponse = HttpRequestProxy.proxyRequest(request);
		if (proxiedResponse != null) {
			return enableCors(proxiedResponse, request);
		}
		return null;
	}

	private WebInterceptorResponse enableCors(WebInterceptorResponse response, WebInterceptorRequest request) {
		HashMap<String, String> newHeaders = new HashMap<String, String>() {{
			putAll(response.getResponseHeaders());
			// The caller's origin is echoed rather than "*", because CORS rejects a wildcard
			// origin together with allow-credentials.
			put("Access-Control-Allow-Origin", request.getRequestHeaders().get("Origin"));
			put("Access-Control-Allow-Credentials", "true");
		}};
		return new WebInterceptorResponse(response.getMimeType(), response.getEncoding(), response.getStatusCode(), response.getReasonPhrase(), newHeaders, response.getInputStream());
	}

	@NonNull
	private WebInterceptorResponse handleOptionsRequest(WebInterceptorRequest request) {
		final Date date = new Date();
		final String dateString;
		synchronized (FORMATTER) {
			dateString = FORMATTER.format(date);
		}
		Map<String, String> headers = new HashMap<String, String>() {{
			put("Connection", "close");
			put("Content-Type", "text/plain");
			put("Date", dateString + " GMT");
			put("Access-Control-Allow-Origin", request.getRequestHeaders().get("Origin"));
			put("Access-Control-Allow-Methods", "GET,POST");
			// Lets the browser cache this preflight result for 600 seconds.
			put("Access-Control-Max-Age", "600");
			put("Access-Control-Allow-Credentials", "true");

			// Echoing the requested headers approves whatever headers the page asked to send.
			if (request.getRequestHeaders().get("Access-Control-Request-Headers") != null) {
				put("Access-Control-Allow-Headers", request.getRequestHeaders().get("Access-Control-Request-Headers"));
			}
		}};
		// No body stream is given, so the preflight reply carries headers only.
		return new WebInterceptorResponse(
				"text/plain",
				"UTF-8",
				HttpStatus.OK.value(),
				HttpStatus.OK.getReasonPhrase(),
				headers,
				null
		);
	}
}
