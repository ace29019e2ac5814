/*
 * Stand-in for the Google IMA SDK, which no registry here serves. Ads are an outside service: this
 * stand-in only lets the project's code run, with no network. The progress of the ad that plays, in seconds;
 * with no ad server, no ad plays here.
 */
package com.google.ads.interactivemedia.v3.api;

public interface AdProgressInfo {

    double getCurrentTime();

    double getDuration();

    double getAdBreakDuration();

    int getAdPosition();

    int getTotalAds();
}
