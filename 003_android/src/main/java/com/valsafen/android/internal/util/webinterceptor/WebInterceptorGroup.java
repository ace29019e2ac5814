/*
 * Combines several interceptors into one: each request goes to them in order, constructor
 * arguments first and then those added by register, and the first non-null response is returned,
 * while null means none of them handled it.
 */
package com.valsafen.android.internal.util.webinterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Allows the usage of multiple {@link WebInterceptor}s at the same time.
 */
public class WebInterceptorGroup implements WebInterceptor {

    private List<WebInterceptor> webInterceptors;

    public WebInterceptorGroup(WebInterceptor... webInterceptors) {
        // A null varargs array gives an empty but growable list, so the group answers null for
        // every request until an interceptor is registered.
        this.webInterceptors = webInterceptors == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(webInterceptors));
    }

    @Override
    public WebInterceptorResponse shouldInterceptRequest(WebInterceptorRequest webInterceptorRequest) {
        for (WebInterceptor requestHandler : webInterceptors) {
            WebInterceptorResponse response = requestHandler.shouldInterceptRequest(webInterceptorRequest);
            if (response != null) {
                return response;
            }
        }
        return null;
    }

    public void register(WebInterceptor webInterceptor) {
        webInterceptors.add(webInterceptor);
    }
}
