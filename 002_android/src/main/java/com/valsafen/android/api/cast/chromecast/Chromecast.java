package com.valsafen.android.api.cast.chromecast;

import android.support.annotation.Nullable;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.chromecast.ChromecastEvent;
import com.valsafen.android.api.source.SourceDescription;

/**
 * A Chromecast.
 */
public interface Chromecast extends EventDispatcher<ChromecastEvent> {

    /**
     * Whether the player is currently casting to a connected Chromecast.
     * @return Boolean indicating if casting is currently active.
     */
    boolean isCasting();

    /**
     * The error status when the state is "ERROR".
     * @return Object representing the error data
     */
    @Nullable
    CastError getError();

    /**
     * The name of the currently connected Chromecast.
     * @return The name or `null` when not casting
     */
    @Nullable
    String getReceiverName();

    /**
     * The current Chromecast state.
     * @return State of the player when casting
     */
    PlayerCastState getState();

    /**
     * Start a new casting session.
     */
    void start();

    /**
     * Join an active casting session.
     */
    void join();

    /**
     * Leave a casting session.
     */
    void leave();

    /**
     * Stop a casting session.
     */
    void stop();

    /**
     * Sets a {@link SourceDescription} on the Chromecast.
     * @param sourceDescription
     * the source to cast
     */
    void setSource(SourceDescription sourceDescription);
}
