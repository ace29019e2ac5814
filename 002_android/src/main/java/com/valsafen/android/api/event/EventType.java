package com.valsafen.android.api.event;

/**
 * Identifies a type of event.
 *
 * @param <E> the event that is dispatched for this type
 */
public interface EventType<E extends Event> {

    /**
     * The name of the event type, as the player page uses it.
     */
    String getName();
}
