package com.valsafen.android.api.ads;

/**
 * Open Measurement of the ads, where the player offers it.
 */
public interface Omid {
}
