package com.valsafen.android.api.ads.dai;

import com.google.ads.interactivemedia.v3.api.CuePoint;

import java.util.List;

/**
 * The host's Google DAI integration, handed to the ads wrapper for DAI sources.
 */
public interface GoogleDaiIntegration {

    /**
     * The cue points (ad breaks) of the DAI stream.
     */
    List<CuePoint> getCuePoints();
}
