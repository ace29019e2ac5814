package com.valsafen.android.api.metrics;

/**
 * Playback metrics of the player.
 */
public interface Metrics {

    /**
     * The number of video frames dropped so far, or null when the player does not know it.
     */
    Long getDroppedVideoFrames();
}
