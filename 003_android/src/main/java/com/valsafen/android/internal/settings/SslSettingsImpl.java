/*
 * Keeps the application context only to reach the shared SSL context. setKeyStore forwards the
 * given key store there, and any checked exceptions from setCustomKeyStore propagate to the
 * caller.
 */
package com.valsafen.android.internal.settings;

import android.content.Context;

import com.valsafen.android.api.settings.SslSettings;
import com.valsafen.android.internal.util.http.SSLContext;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

public class SslSettingsImpl implements SslSettings {

	private Context appContext;

	public SslSettingsImpl(Context appContext) {
		this.appContext = appContext;
	}

	@Override
	public void setKeyStore(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
		SSLContext
			.getSharedInstance(appContext)
			.setCustomKeyStore(keyStore);
	}
}
