package com.valsafen.android.internal.util.http;

import android.content.Context;
import android.support.annotation.Nullable;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The TLS settings of the player's own connections and of the WebView's certificate checks: the
 * system's certificate authorities, plus the certificates of a custom key store once one is set.
 */
public class SSLContext {

    private static SSLContext sharedInstance;

    private X509TrustManager trustManager;
    private javax.net.ssl.SSLContext context;

    private SSLContext() throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        setCustomKeyStore(null);
    }

    /**
     * @param context any context creates the shared instance on the first call; with null the
     *                instance is only returned when it exists already
     */
    @Nullable
    public static synchronized SSLContext getSharedInstance(@Nullable Context context) {
        if (sharedInstance == null && context != null) {
            try {
                sharedInstance = new SSLContext();
            } catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
                throw new IllegalStateException("The system's TLS context is not available", e);
            }
        }
        return sharedInstance;
    }

    /**
     * @param keyStore the certificates to trust besides the system's, or null for the system's only
     */
    public synchronized void setCustomKeyStore(@Nullable KeyStore keyStore)
            throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
        X509TrustManager systemTrustManager = createTrustManager(null);
        X509TrustManager trustManager = keyStore == null
                ? systemTrustManager
                : new CombinedTrustManager(createTrustManager(keyStore), systemTrustManager);
        javax.net.ssl.SSLContext context = javax.net.ssl.SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{trustManager}, null);
        this.trustManager = trustManager;
        this.context = context;
    }

    public synchronized X509TrustManager getX509TrustManager() {
        return trustManager;
    }

    public synchronized SSLSocketFactory getSocketFactory() {
        return context.getSocketFactory();
    }

    private static X509TrustManager createTrustManager(@Nullable KeyStore keyStore)
            throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new KeyStoreException("No X509TrustManager");
    }

    /**
     * Trusts a chain that the custom trust manager or the system's trusts.
     */
    private static class CombinedTrustManager implements X509TrustManager {

        private final X509TrustManager custom;
        private final X509TrustManager system;

        CombinedTrustManager(X509TrustManager custom, X509TrustManager system) {
            this.custom = custom;
            this.system = system;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            system.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                custom.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                system.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            X509Certificate[] customIssuers = custom.getAcceptedIssuers();
            X509Certificate[] systemIssuers = system.getAcceptedIssuers();
            X509Certificate[] issuers = new X509Certificate[customIssuers.length + systemIssuers.length];
            System.arraycopy(customIssuers, 0, issuers, 0, customIssuers.length);
            System.arraycopy(systemIssuers, 0, issuers, customIssuers.length, systemIssuers.length);
            return issuers;
        }
    }
}
