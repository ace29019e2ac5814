package com.valsafen.android.internal.exoplayer.mediaController;

import com.valsafen.android.internal.exoplayer.bridge.ExoMediaSource;

/*
* Defines the app-facing functionality for a media controller for Exoplayer.
*
* Contains:
* - commands to start/stop/etc. the media controller
* - methods to request state, such as isPlaying
* - methods to register and clear the event listener
* */
public interface ExoMediaController {
    ExoMediaSource prepareMediaSource();

    void reset();

    void unload();

    void setDrmOffline(String drmConfigurationJson, String base64offlineLicenseKeySetId);

    void setDrmOnline(String drmConfigurationJson);

    void play();

    void pause();

    void seek(long positionMs);

    void setVolume(float audioVolume);

    void setPlaybackRate(float playbackRate);

    boolean isEnded();

    boolean isPlaying();

    float getVolume();

    long getCurrentTimeInMs();

    long getDuration();

    void setAllEventListener(int callbackId);

    void clearAllEventListener();
}
