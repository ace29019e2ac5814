package com.valsafen.android.internal.util.webinterceptor;

import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class GoogleImaIframeCorsWebInterceptorTest {

    private static final String IMA_ORIGIN = "http://imasdk.googleapis.com";

    private final WebInterceptor interceptor = new GoogleImaIframeCorsWebInterceptor();

    private static WebInterceptor.WebInterceptorRequest request(String url, String method, String origin) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Origin", origin);
        headers.put("Access-Control-Request-Headers", "content-type");
        return new WebInterceptor.WebInterceptorRequest(Uri.parse(url), method, headers);
    }

    @Test
    public void preflightOfTheImaIframeIsAnsweredWithoutNetwork() {
        WebInterceptor.WebInterceptorResponse response = interceptor.shouldInterceptRequest(
                request("https://ads.example/vast.xml", "OPTIONS", IMA_ORIGIN));

        assertEquals(200, response.getStatusCode());
        assertEquals("text/plain", response.getMimeType());
        assertEquals(IMA_ORIGIN, response.getResponseHeaders().get("Access-Control-Allow-Origin"));
        assertEquals("GET,POST", response.getResponseHeaders().get("Access-Control-Allow-Methods"));
        assertEquals("content-type", response.getResponseHeaders().get("Access-Control-Allow-Headers"));
    }

    @Test
    public void getOfTheImaIframeIsProxiedWithCorsHeaders() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/vast.xml", exchange -> {
            byte[] body = "<VAST/>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/xml");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            WebInterceptor.WebInterceptorResponse response = interceptor.shouldInterceptRequest(
                    request("http://127.0.0.1:" + server.getAddress().getPort() + "/vast.xml", "GET", IMA_ORIGIN));

            assertEquals(200, response.getStatusCode());
            assertEquals("OK", response.getReasonPhrase());
            assertEquals("text/xml", response.getMimeType());
            assertEquals(IMA_ORIGIN, response.getResponseHeaders().get("Access-Control-Allow-Origin"));
            assertEquals("true", response.getResponseHeaders().get("Access-Control-Allow-Credentials"));
            // the status line is no header
            assertFalse(response.getResponseHeaders().containsKey(null));
            InputStream in = response.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) {
                body.write(b);
            }
            assertEquals("<VAST/>", body.toString("UTF-8"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void requestsTheInterceptorsCannotServeAreLeftToTheWebView() {
        // another origin
        assertNull(interceptor.shouldInterceptRequest(request("https://ads.example/vast.xml", "OPTIONS", "https://other.example")));
        // a protocol-relative url (//host/x under the file origin) can only be proxied for GET
        assertNull(new ProtocolRelativeUrlWebInterceptor().shouldInterceptRequest(
                request("file://ads.example/track", "POST", IMA_ORIGIN)));
    }
}
