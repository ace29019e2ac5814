package com.valsafen.android.api.ads;

/**
 * An ad that is scheduled for an ad break.
 */
public interface ScheduledAd {

    AdBreak getAdBreak();

    String getResourceURI();
}
