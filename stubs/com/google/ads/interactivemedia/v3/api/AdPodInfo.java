/*
 * Stand-in for the Google IMA SDK, which no registry here serves. Ads are an outside service: this
 * stand-in only lets the project's code run, with no network. Where an ad stands in its pod (ad break).
 */
package com.google.ads.interactivemedia.v3.api;

public interface AdPodInfo {
    int getAdPosition();
    double getMaxDuration();
    int getPodIndex();
    double getTimeOffset();
    int getTotalAds();
}
