/*
 * Stand-in for the Google IMA SDK, which no registry here serves. Ads are an outside service: this
 * stand-in only lets the project's code run, with no network. The content's progress that the app's player
 * reports, in milliseconds; with no ad server, nothing here reads it.
 */
package com.google.ads.interactivemedia.v3.api.player;

public class VideoProgressUpdate {

    public static final VideoProgressUpdate VIDEO_TIME_NOT_READY = new VideoProgressUpdate(-1, -1);

    public VideoProgressUpdate(long currentTimeMs, long durationMs) {
    }
}
