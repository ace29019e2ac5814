package com.valsafen.android.api.ads.ima;

/**
 * The host's Google IMA integration, handed to the ads wrapper for sources with IMA ads.
 */
public interface GoogleImaIntegration {
}
