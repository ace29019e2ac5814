package com.valsafen.android.api.player;

/**
 * How much of the media the player has at the current playback position.
 */
public enum ReadyState {

    /** No information about the media. */
    HAVE_NOTHING(0),
    /** The metadata of the media is known. */
    HAVE_METADATA(1),
    /** The data of the current position is there, but not of the next. */
    HAVE_CURRENT_DATA(2),
    /** The data of the current position and of a little further is there. */
    HAVE_FUTURE_DATA(3),
    /** Enough data is there to play to the end without stopping. */
    HAVE_ENOUGH_DATA(4);

    private final int state;

    ReadyState(int state) {
        this.state = state;
    }

    /**
     * The ready state for the number the player page gives, or null for an unknown number.
     */
    public static ReadyState from(int state) {
        for (ReadyState readyState : values()) {
            if (readyState.state == state) {
                return readyState;
            }
        }
        return null;
    }
}
