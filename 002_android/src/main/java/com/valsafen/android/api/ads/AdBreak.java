package com.valsafen.android.api.ads;

import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.List;

/**
 * An ad break: a group of ads that play at one moment of the content.
 */
public interface AdBreak {

    /**
     * The time in the content, in seconds, at which the ad break starts.
     */
    int getTimeOffset();

    /**
     * The most time, in seconds, the ad break may take.
     */
    int getMaxDuration();

    /**
     * The time, in seconds, the ad break may still take.
     */
    double getMaxRemainingDuration();

    /**
     * The ads of the ad break.
     */
    List<Ad> getAds();

    /**
     * The integration that plays the ad break.
     */
    AdIntegrationKind getIntegration();

    /**
     * The name of a custom integration, or null.
     */
    String getCustomIntegration();
}
