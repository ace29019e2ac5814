/*
 * Holds one response's URL, status, status text, flattened headers and body, and turns them into
 * JSON through ValsaFenSerializer. The originating request is marked transient, so Java
 * serialization and default Gson serialization skip it.
 */
package com.valsafen.android.internal.util.http;

import com.valsafen.android.internal.util.gson.ValsaFenSerializer;

import java.util.Map;

public class HTTPResponse {
    private static String DEFAULT_ERROR_MESSAGE = "An unexpected error occured in the Android SDK";

    private String url;
    private transient HTTPRequest request;
    private Map<String, String> headers;
    private int status;
    private String statusText;
    private String body;

    /**
     * Builds a synthetic 400 whose status text carries the message, or a default when the message
     * is null; url, request, headers and body stay null.
     */
    public static HTTPResponse createClientError(String message) {
        String details = message != null ? message : DEFAULT_ERROR_MESSAGE;
        String statusText = "THEO client error - " + details;
        return new HTTPResponse(null, null, null, 400, statusText, null);
    }

    /**
     * Same as createClientError but with status 500 and a server-error prefix.
     */
    public static HTTPResponse createServerError(String message) {
        String details = message != null ? message : DEFAULT_ERROR_MESSAGE;
        String statusText = "THEO server error - " + details;
        return new HTTPResponse(null, null, null, 500, statusText, null);
    }

    /**
     * Responses built from a real connection get an empty status text.
     */
    public HTTPResponse(String url, HTTPRequest request, Map<String, String> headers, int status, String body) {
        this(url, request, headers, status, "", body);
    }

    private HTTPResponse(String url, HTTPRequest request, Map<String, String> headers, int status, String statusText, String body) {
        this.url = url;
        this.request = request;
        this.headers = headers;
        this.status = status;
        this.statusText = statusText;
        this.body = body;
    }

    public String getUrl() {
        return this.url;
    }

    public HTTPRequest getRequest() {
        return this.request;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public int getStatus() {
        return this.status;
    }

    public String getStatusText() {
        return this.statusText;
    }

    public String getBody() {
        return this.body;
    }

    public String toJson() {
        return ValsaFenSerializer.toJson(this);
    }
}
