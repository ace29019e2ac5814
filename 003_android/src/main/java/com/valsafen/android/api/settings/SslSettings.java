package com.valsafen.android.api.settings;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

/**
 * SSL settings of the player's connections.
 */
public interface SslSettings {

    /**
     * Trusts the certificates of the key store besides the system's certificate authorities.
     *
     * @param keyStore the key store, or null to trust the system's certificate authorities only
     */
    void setKeyStore(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException;
}
