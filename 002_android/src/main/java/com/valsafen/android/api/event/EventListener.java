package com.valsafen.android.api.event;

import com.valsafen.android.internal.event.EventHandlerInterface;

/**
 * Receives the events of the types it is added for.
 *
 * @param <E> the event that is received
 */
public interface EventListener<E extends Event> extends EventHandlerInterface<E> {

    void handleEvent(E event);
}
