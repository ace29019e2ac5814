/*
 * Stand-in for the Google IMA SDK, which no registry here serves. Ads are an outside service: this
 * stand-in only lets the project's code run, with no network. The progress of the ad that plays, in seconds.
 */
package com.google.ads.interactivemedia.v3.api;

public class AdProgressInfo {

    private final double currentTime;
    private final double duration;
    private final double adBreakDuration;
    private final double adPeriodDuration;
    private final int adPosition;
    private final int totalAds;

    public AdProgressInfo(double currentTime, double duration, double adBreakDuration, double adPeriodDuration, int adPosition, int totalAds) {
        this.currentTime = currentTime;
        this.duration = duration;
        this.adBreakDuration = adBreakDuration;
        this.adPeriodDuration = adPeriodDuration;
        this.adPosition = adPosition;
        this.totalAds = totalAds;
    }

    public double getCurrentTime() {
        return currentTime;
    }

    public double getDuration() {
        return duration;
    }

    public double getAdBreakDuration() {
        return adBreakDuration;
    }

    public double getAdPeriodDuration() {
        return adPeriodDuration;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public int getTotalAds() {
        return totalAds;
    }
}
