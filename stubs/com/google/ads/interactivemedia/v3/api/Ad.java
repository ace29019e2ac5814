/*
 * Stand-in for the Google IMA SDK, which no registry here serves. Ads are an outside service: this
 * stand-in only lets the project's code run, with no network. An ad as the SDK describes it (implemented by
 * whoever holds the ad's data).
 */
package com.google.ads.interactivemedia.v3.api;

import java.util.List;

public interface Ad {
    String getAdId();
    AdPodInfo getAdPodInfo();
    String getAdSystem();
    String getAdvertiserName();
    List<CompanionAd> getCompanionAds();
    String getCreativeAdId();
    String getDealId();
    String getDescription();
    double getDuration();
    String getTitle();
    String getUniversalAdIdRegistry();
    String getUniversalAdIdValue();
    int getVastMediaHeight();
    int getVastMediaWidth();
    String[] getAdWrapperIds();
    String[] getAdWrapperSystems();
    String[] getAdWrapperCreativeIds();
}
