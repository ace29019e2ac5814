package com.valsafen.android.api.player.track.mediatrack.quality;

/**
 * A quality of a video track.
 */
public interface VideoQuality extends Quality {

    /**
     * The height of the video, in pixels.
     */
    int getHeight();

    /**
     * The width of the video, in pixels.
     */
    int getWidth();

    /**
     * The frame rate of the video.
     */
    double getFrameRate();
}
