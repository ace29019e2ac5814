package com.valsafen.android.api.player.track.texttrack;

/**
 * How far the cues of a text track are loaded.
 */
public enum TextTrackReadyState {

    NONE(0),
    LOADING(1),
    LOADED(2),
    ERROR(3);

    private final int state;

    TextTrackReadyState(int state) {
        this.state = state;
    }

    /**
     * The ready state for the number the player page gives, or null for an unknown number.
     */
    public static TextTrackReadyState from(int state) {
        for (TextTrackReadyState readyState : values()) {
            if (readyState.state == state) {
                return readyState;
            }
        }
        return null;
    }
}
