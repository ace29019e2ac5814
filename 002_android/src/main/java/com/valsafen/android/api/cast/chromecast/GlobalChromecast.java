package com.valsafen.android.api.cast.chromecast;

/**
 * Chromecast controls that do not belong to one player view.
 */
public interface GlobalChromecast {

    /**
     * Let the user pick a Chromecast and start a casting session with it, unless a session is active.
     */
    void startSession();

    /**
     * Stop the current casting session.
     */
    void stopSession();
}
