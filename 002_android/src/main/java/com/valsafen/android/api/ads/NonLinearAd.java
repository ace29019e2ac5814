package com.valsafen.android.api.ads;

/**
 * An ad that shows over the content while it plays.
 */
public interface NonLinearAd extends Ad {

    /**
     * The address a click on the ad opens.
     */
    String getClickThrough();

    /**
     * The address of the ad's resource.
     */
    String getResourceURI();
}
