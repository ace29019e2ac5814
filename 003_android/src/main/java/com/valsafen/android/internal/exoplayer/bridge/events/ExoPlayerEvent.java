package com.valsafen.android.internal.exoplayer.bridge.events;

/**
 * A native player event as it is sent to the page (serialized to JSON): its type and, for errors, what failed.
 */
public class ExoPlayerEvent {
    private final ExoPlayerEventType type;
    private final String error;

    public ExoPlayerEvent(ExoPlayerEventType type) {
        this(type, null);
    }

    public ExoPlayerEvent(ExoPlayerEventType type, String error) {
        this.type = type;
        this.error = error;
    }
}
