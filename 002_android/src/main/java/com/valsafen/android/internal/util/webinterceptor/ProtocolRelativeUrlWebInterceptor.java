package com.valsafen.android.internal.util.webinterceptor;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * Supports protocol relative urls (ex. //domain.com)
 */
public class ProtocolRelativeUrlWebInterceptor implements WebInterceptor {

	private static final String LOG_TAG = "ProtocolRelativeUrl";

	private static Uri toHttpsUrl(Uri url) {
		return url.buildUpon().scheme("https").build();
	}

	@Nullable
	@Override
	public WebInterceptorResponse shouldInterceptRequest(WebInterceptorRequest request) {
		String requestUrl = request.getUrl().toString();
		if (requestUrl.startsWith("file://") && !requestUrl.startsWith("file:///")) {
			if (request.getMethod().equals("POST")) {
				Log.e(LOG_TAG, "Unable to proxy http POST request to " + requestUrl +
						".\nCurrently only http GET requests are not supported for protocol relative URLs (ex. //domain.com)");
				return null;
			} else {
				Uri httpsUrl = toHttpsUrl(request.getUrl());
				WebInterceptorRequest httpsRequest = new WebInterceptorRequest(httpsUrl, request.getMethod(), request.getRequestHeaders());
				return HttpRequestProxy.proxyRequest(httpsRequest);
			}
		}
		return null;
	}
}
