package com.valsafen.android.api;

import android.app.Activity;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.valsafen.android.api.settings.SslSettings;
import com.valsafen.android.internal.player.PlayerPage;
import com.valsafen.android.internal.util.http.HTTPRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

/** The process-wide settings, set before views are created. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerPage.RecordingWebView.class)
public class ValsaFenGlobalTest {

    private static final char[] PASSWORD = "loopback".toCharArray();

    private KeyStore serverKeys;
    private HttpsServer server;

    /** A loopback HTTPS server whose certificate is self-signed, so no system CA vouches for it. */
    @Before
    public void startServer() throws Exception {
        serverKeys = KeyStore.getInstance("PKCS12");
        serverKeys.load(getClass().getResourceAsStream("loopback.p12"), PASSWORD);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(serverKeys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/segment", exchange -> {
            byte[] body = "segment".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String fetch() throws Exception {
        HTTPRequest request = new HTTPRequest("GET", new URL("https://localhost:" + server.getAddress().getPort() + "/segment"), new HashMap<String, String>());
        request.open();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        request.receive(body);
        request.close();
        return body.toString("UTF-8");
    }

    @Test
    public void keyStoreDecidesWhichServersThePlayerTrusts() throws Exception {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        trusted.setCertificateEntry("loopback", serverKeys.getCertificate("loopback"));
        SslSettings ssl = ValsaFenGlobal.getSharedInstance(RuntimeEnvironment.getApplication()).getSsl();

        ssl.setKeyStore(trusted);
        assertEquals("segment", fetch());

        // without it, only the system's certificate authorities count
        ssl.setKeyStore(null);
        try {
            fetch();
            fail("a self-signed server must not be trusted");
        } catch (SSLHandshakeException expected) {
        }
    }

    @Test
    public void oneSharedInstanceWithTheStandardWebViewAndNoCache() throws Exception {
        ValsaFenGlobal global = ValsaFenGlobal.getSharedInstance(RuntimeEnvironment.getApplication());
        assertSame(global, ValsaFenGlobal.getSharedInstance(Robolectric.buildActivity(Activity.class).get()));
        assertNull(global.getCache());

        // Crosswalk is not in this build: forcing it leaves views on the standard WebView
        global.getWebViewSettings().forceCustomWebView(true);
        try {
            assertFalse(global.getWebViewSettings().isCustomWebViewForced());
            assertNotNull(new PlayerPage().webView);
        } finally {
            global.getWebViewSettings().forceCustomWebView(false);
        }
    }
}
