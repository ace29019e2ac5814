package com.valsafen.android.api.ads;

/**
 * An ad that shows beside the player, with another ad.
 */
public interface CompanionAd {
}
