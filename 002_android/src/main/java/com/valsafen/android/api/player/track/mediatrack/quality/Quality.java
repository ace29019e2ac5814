package com.valsafen.android.api.player.track.mediatrack.quality;

/**
 * A quality (representation) of a media track.
 */
public interface Quality {

    /**
     * The bandwidth of the quality, in bits per second.
     */
    long getBandwidth();

    /**
     * The codecs of the quality.
     */
    String getCodecs();

    /**
     * The identifier of the quality.
     */
    int getId();

    /**
     * The name of the quality.
     */
    String getName();
}
