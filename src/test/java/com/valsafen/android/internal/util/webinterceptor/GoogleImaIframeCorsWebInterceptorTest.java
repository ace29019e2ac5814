/*
 * Checks how PlayerPage answers the WebView's resource requests, going through the interceptor
 * under test. Each request is built with an Origin header and a fixed
 * Access-Control-Request-Headers value. A null result means the WebView loads the request itself.
 * An OPTIONS preflight from the IMA origin is answered on the spot, and a GET is fetched from a
 * local HttpServer and returned with CORS headers added. Each proxy test starts its own loopback
 * server and stops it in a finally block.
 */
package com.valsafen.android.internal.util.webinterceptor;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.sun.net.httpserver.HttpServer;
import com.valsafen.android.internal.player.PlayerPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The requests of the IMA iframe and protocol-relative urls, as the view's WebView asks its interceptors. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerPage.RecordingWebView.class)
public class GoogleImaIframeCorsWebInterceptorTest {

    /**
     * Origin the tests send and expect echoed in Access-Control-Allow-Origin; the last test shows
     * that any other origin gets null.
     */
    private static final String IMA_ORIGIN = "http://imasdk.googleapis.com";

    private PlayerPage page;

    @Before
    public void openPage() throws Exception {
        // A new page before each test, so no test sees a page that another test has used.
        page = new PlayerPage();
    }

    /**
     * Every request asks for the "content-type" header, which the preflight test expects echoed
     * back in Access-Control-Allow-Headers.
     */
    private WebResourceResponse load(String url, String method, String origin) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Origin", origin);
        headers.put("Access-Control-Request-Headers", "content-type");
        return page.load(Uri.parse(url), method, headers);
    }

    @Test
    public void preflightOfTheImaIframeIsAnsweredWithoutNetwork() {
        // No server runs in this test, so the 200 response must come from the interceptor itself
        // and not from ads.example.
        WebResourceResponse response = load("https://ads.example/vast.xml", "OPTIONS", IMA_ORIGIN);

        assertEquals(200, response.getStatusCode());
        assertEquals("text/plain", response.getMimeType());
        assertEquals(IMA_ORIGIN, response.getResponseHeaders().get("Access-Control-Allow-Origin"));
        assertEquals("GET,POST", response.getResponseHeaders().get("Access-Control-Allow-Methods"));
        assertEquals("content-type", response.getResponseHeaders().get("Access-Control-Allow-Headers"));
    }

    @Test
    public void getOfTheImaIframeIsProxiedWithCorsHeaders() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default; the
        // chosen port is read back from getAddress() when the url is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/vast.xml", exchange -> {
            byte[] body = "<VAST/>".getBytes(StandardCharsets.UTF_8);
            // The test expects the response's mime type to come from this header.
            exchange.getResponseHeaders().add("Content-Type", "text/xml");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            WebResourceResponse response = load("http://127.0.0.1:" + server.getAddress().getPort() + "/vast.xml", "GET", IMA_ORIGIN);

            assertEquals(200, response.getStatusCode());
            assertEquals("text/xml", response.getMimeType());
            assertEquals(IMA_ORIGIN, response.getResponseHeaders().get("Access-Control-Allow-Origin"));
            assertEquals("true", response.getResponseHeaders().get("Access-Control-Allow-Credentials"));
            // the status line is no header
            assertFalse(response.getResponseHeaders().containsKey(null));
            // The "\A" delimiter makes the Scanner return the whole body as one token.
            assertEquals("<VAST/>", new Scanner(response.getData(), "UTF-8").useDelimiter("\\A").next());
        } finally {
            // Stopping in finally releases the port even when an assertion fails; a delay of 0
            // does not wait for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void anErrorOfTheProxiedGetReachesTheImaIframeWithCorsHeaders() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/vast.xml", exchange -> {
            byte[] body = "missing".getBytes(StandardCharsets.UTF_8);
            // No Content-Type is set here, so the test checks only the status, the CORS header and
            // the body, which must be passed through unchanged.
            exchange.sendResponseHeaders(404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            WebResourceResponse response = load("http://127.0.0.1:" + server.getAddress().getPort() + "/vast.xml", "GET", IMA_ORIGIN);

            assertEquals(404, response.getStatusCode());
            assertEquals(IMA_ORIGIN, response.getResponseHeaders().get("Access-Control-Allow-Origin"));
            assertEquals("missing", new Scanner(response.getData(), "UTF-8").useDelimiter("\\A").next());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Each of these requests fails one condition for interception: it uses the page's own scheme,
     * comes from a foreign origin, or uses a method other than GET on a protocol-relative url.
     */
    @Test
    public void requestsNoInterceptorServesAreLeftToTheWebView() {
        // the page's own files
        assertNull(page.load(Uri.parse("file:///android_asset/valsafen/ValsaFen.js")));
        // another origin than the IMA iframe's
        assertNull(load("https://ads.example/vast.xml", "OPTIONS", "https://other.example"));
        // a protocol-relative url (//host/x under the file origin) can only be proxied for GET
        assertNull(load("file://ads.example/track", "POST", IMA_ORIGIN));
    }
}
