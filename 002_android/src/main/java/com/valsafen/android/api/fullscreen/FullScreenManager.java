package com.valsafen.android.api.fullscreen;

/**
 * Enters and leaves fullscreen for a {@link com.valsafen.android.api.ValsaFenView}.
 */
public interface FullScreenManager {

    /**
     * Shows the player in fullscreen.
     */
    void requestFullScreen();

    /**
     * Shows the player inline again.
     */
    void exitFullScreen();
}
