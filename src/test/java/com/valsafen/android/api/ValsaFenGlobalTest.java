/*
 * Tests the process-wide shared settings through the WebView shadow. Setting a key store must make
 * the view's WebView client proceed on a certificate no system authority vouches for, and it must
 * cancel once the store is cleared. Forcing the custom WebView in this build must still give a
 * standard WebView, and no cache is available. Both tests reach the settings through the shared
 * instance for the Robolectric application and restore what they change before they finish.
 */
package com.valsafen.android.api;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.valsafen.android.api.settings.SslSettings;
import com.valsafen.android.internal.player.PlayerPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The process-wide settings, and how the WebView of a view takes them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerPage.RecordingWebView.class)
public class ValsaFenGlobalTest {

    /** The WebView meets a certificate that no system CA vouches for: the view's client proceeds or cancels. */
    private static String untrustedCertificate(PlayerPage page, X509Certificate certificate) {
        // A one-element array lets the anonymous handler record which call the client made; it
        // stays null if the client calls neither.
        final String[] answer = new String[1];
        page.shadow.getWebViewClient().onReceivedSslError(page.webView, new SslErrorHandler() {
            @Override
            public void proceed() {
                answer[0] = "proceed";
            }

            @Override
            public void cancel() {
                answer[0] = "cancel";
            }
        }, new SslError(SslError.SSL_UNTRUSTED, new SslCertificate(certificate), "https://localhost/segment"));
        return answer[0];
    }

    @Test
    public void keyStoreDecidesWhichCertificatesTheWebViewTrusts() throws Exception {
        // The self-signed certificate is loaded from a test resource next to this class.
        X509Certificate selfSigned = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(getClass().getResourceAsStream("localhost.pem"));
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty in-memory store, which the certificate is then added
        // to.
        trusted.load(null, null);
        trusted.setCertificateEntry("loopback", selfSigned);
        SslSettings ssl = ValsaFenGlobal.getSharedInstance(RuntimeEnvironment.getApplication()).getSsl();
        PlayerPage page = new PlayerPage();

        ssl.setKeyStore(trusted);
        assertEquals("proceed", untrustedCertificate(page, selfSigned));

        // without it, only the system's certificate authorities count
        ssl.setKeyStore(null);
        assertEquals("cancel", untrustedCertificate(page, selfSigned));
    }

    @Test
    public void forcingCrosswalkLeavesViewsOnTheStandardWebViewAndThereIsNoCache() throws Exception {
        ValsaFenGlobal global = ValsaFenGlobal.getSharedInstance(RuntimeEnvironment.getApplication());
        assertNull(global.getCache());

        // Crosswalk is not in this build
        global.getWebViewSettings().forceCustomWebView(true);
        // The finally block restores the standard setting, so later tests in the same process are
        // unaffected.
        try {
            assertNotNull(new PlayerPage().webView);
        } finally {
            global.getWebViewSettings().forceCustomWebView(false);
        }
    }
}
