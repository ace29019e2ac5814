/*
 * Converts the Cast SDK's integer player-state codes from MediaStatus into this enum; any code the
 * switch does not match becomes UNKNOWN. The bridge in this package hands the constant's name() to
 * JavaScript, so renaming a constant changes the string that scripts receive.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.session.media;

import com.google.android.gms.cast.MediaStatus;

public enum MediaPlayerState {
    IDLE,       // 1
    PLAYING,    // 2
    PAUSED,     // 3
    BUFFERING,  // 4
    UNKNOWN;

    public static MediaPlayerState fromInt(int playerState) {
        switch (playerState) {
            case MediaStatus.PLAYER_STATE_IDLE:
                return IDLE;
            case MediaStatus.PLAYER_STATE_PLAYING:
                return PLAYING;
            case MediaStatus.PLAYER_STATE_PAUSED:
                return PAUSED;
            case MediaStatus.PLAYER_STATE_BUFFERING:
                return BUFFERING;
            default:
                return UNKNOWN;
        }
    }
}
