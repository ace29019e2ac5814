/*
 * Stand-in for the Google IMA SDK, which no registry here serves. Ads are an outside service: this
 * stand-in only lets the project's code run, with no network. A cue point: an ad break's place in the stream,
 * in seconds, and whether it was played.
 */
package com.google.ads.interactivemedia.v3.api;

public class CuePoint {

    private final double startTime;
    private final double endTime;
    private final boolean played;

    public CuePoint(double startTime, double endTime, boolean played) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.played = played;
    }

    public double getStartTime() {
        return startTime;
    }

    public double getEndTime() {
        return endTime;
    }

    public long getStartTimeMs() {
        return Math.round(startTime * 1000);
    }

    public long getEndTimeMs() {
        return Math.round(endTime * 1000);
    }

    public boolean isPlayed() {
        return played;
    }
}
