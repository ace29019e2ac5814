/*
 * Wraps a single HTTP exchange described by a method, a URL and a header map, either given
 * directly or parsed from JSON. open() builds the connection, applies the method, any WebView
 * cookies for the URL and the headers, then connects. send and receive stream a body out and in,
 * createResponse packages status, headers and body into an HTTPResponse, and close disconnects.
 * The connection field is only set by open(), so every later call depends on open() having run
 * first.
 */
package com.valsafen.android.internal.util.http;

import android.support.annotation.NonNull;
import android.webkit.CookieManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class HTTPRequest {
    private static final String TAG = "HTTPRequest";
    /**
     * Limit on waiting between reads, 30 seconds; no connect timeout is set.
     */
    private static final int READ_TIMEOUT_IN_MS = 30000;
    @NonNull
    private Map<String, String> headers;
    private URL url;
    private String method;
    /**
     * Null until open() assigns it.
     */
    private HttpURLConnection connection;

    /**
     * The JSON needs "method" and "url" strings and a "headers" object; a missing key throws
     * JSONException and a bad URL throws MalformedURLException.
     */
    public static HTTPRequest parse(String json) throws JSONException, MalformedURLException {
        JSONObject jsonObject = new JSONObject(json);
        return new HTTPRequest(
                jsonObject.getString("method"),
                new URL(jsonObject.getString("url")),
                parseHeaders(jsonObject.getJSONObject("headers"))
        );
    }

    /**
     * Copies each header name and value into a new map; JSON object keys are unique, so no entry
     * overwrites another.
     */
    private static Map<String, String> parseHeaders(JSONObject headers) throws JSONException {
        Map<String, String> result = new HashMap<>();
        Iterator<String> keysItr = headers.keys();

        while (keysItr.hasNext()) {
            String key = keysItr.next();
            String value = headers.getString(key);

            result.put(key, value);
        }

        return result;
    }

    public HTTPRequest(String method, URL uri, @NonNull Map<String, String> headers) {
        this.method = method;
        this.url = uri;
        this.headers = headers;
    }

    public String getMethod() {
        return method;
    }

    public URL getURL() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void open() throws IOException {
        this.connection = openConnection();
        this.connection.setRequestMethod(this.method);

        // Cookies the Android CookieManager holds for this URL are sent only when it has any.
        String cookieValue = CookieManager.getInstance().getCookie(url.toString());
        if (cookieValue != null) {
            this.connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(this.url.toString()));
        }
        // addRequestProperty appends rather than replaces, so a "Cookie" entry in headers adds a
        // second value next to the CookieManager one.
        for (Map.Entry<String, String> entry : this.headers.entrySet()) {
            this.connection.addRequestProperty(entry.getKey(), entry.getValue());
        }
        this.connection.setInstanceFollowRedirects(true);
        this.connection.connect();
    }

    /**
     * Turns off caching and sets the read timeout before any HTTPS setup is applied.
     */
    private HttpURLConnection openConnection() throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) this.url.openConnection();
        urlConnection.setUseCaches(false);
        urlConnection.setReadTimeout(READ_TIMEOUT_IN_MS);
        if (this.isHttps()) {
            return upgradeToHttps(urlConnection);
        } else {
            return urlConnection;
        }
    }

    /**
     * Uses the socket factory from the shared instance of the same-package SSLContext when one
     * exists; otherwise the connection keeps its default factory.
     */
    private HttpURLConnection upgradeToHttps(HttpURLConnection httpConnection) {
        HttpsURLConnection httpsConnection = ((HttpsURLConnection) httpConnection);
        SSLContext sslContext = SSLContext.getSharedInstance(null);
        if (sslContext != null) {
            httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());
        }
        return httpsConnection;
    }

    public boolean isHttps() {
        return this.url.getProtocol().equals("https");
    }

    /**
     * Throws IllegalStateException before open(); returns the number of bytes copied and leaves
     * both streams open.
     */
    public int send(@NonNull InputStream inputStream) throws IOException {
        if (this.connection == null) {
            throw new IllegalStateException("Connection closed");
        }
        OutputStream outputStream = this.connection.getOutputStream();
        return transfer(inputStream, outputStream);
    }

    /**
     * Any status outside 200–299 returns -1 and writes nothing, so a 404 gives -1 while a 204
     * copies its body and returns the byte count.
     */
    public int receive(@NonNull OutputStream outputStream) throws IOException {
        if (this.connection.getResponseCode() < 200 || this.connection.getResponseCode() >= 300) {
            return -1;
        } else {
            InputStream inputStream = this.connection.getInputStream();
            return transfer(inputStream, outputStream);
        }
    }

    /**
     * Reads at most 8192 bytes per call until read returns -1 and sums each count; for example
     * 20000 bytes could arrive as 8192, 8192 and 3616. Neither stream is closed.
     */
    private int transfer(@NonNull InputStream inputStream, @NonNull OutputStream outputStream) throws IOException {
        int totalBytes = 0;
        int bytesRead;
        byte[] buffer = new byte[8192];
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            totalBytes += bytesRead;
            outputStream.write(buffer, 0, bytesRead);
        }
        return totalBytes;
    }

    public void close() {
        this.connection.disconnect();
    }

    /**
     * A null jsonBody means the body is read from the connection's error stream instead.
     */
    public HTTPResponse createResponse(String jsonBody) {
        return new HTTPResponse(
                url.toString(),
                this,
                flattenHeaders(connection.getHeaderFields()),
                getResponseCode(),
                jsonBody == null? readErrorStream() : jsonBody);
    }

    /**
     * Reports -1 when reading the status throws, so a response can still be built.
     */
    private int getResponseCode() {
        try {
            return this.connection.getResponseCode();
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * Returns "" when there is no error stream; each line gets "\n" appended, so "a\r\nb" becomes
     * "a\nb\n". A read error stops reading and keeps what was already collected.
     */
    private String readErrorStream() {
        InputStream errorStream = this.connection.getErrorStream();
        if (errorStream == null) {
            return "";
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(errorStream));

        StringBuilder result = new StringBuilder();

        try {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line + "\n");
            }
        } catch (Exception e) {
            // Ignore
        }
        return result.toString();
    }

    /**
     * Joins repeated header values with a comma and no space, so ["a","b"] becomes "a,b".
     */
    private Map<String, String> flattenHeaders(Map<String, List<String>> headersWithLists) {
        Map<String, String> headers = new HashMap<>();

        for (Map.Entry<String, List<String>> entry : headersWithLists.entrySet()) {
            StringBuilder builder = new StringBuilder();
            for (String headerValue : entry.getValue()) {
                if (builder.length() != 0) {
                    builder.append(',');
                }
                builder.append(headerValue);
            }
            headers.put(entry.getKey(), builder.toString());
        }

        return headers;
    }
}
