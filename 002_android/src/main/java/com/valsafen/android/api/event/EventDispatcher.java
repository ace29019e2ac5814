package com.valsafen.android.api.event;

/**
 * Dispatches events to the listeners added for their type.
 *
 * @param <E> the base of the events dispatched
 */
public interface EventDispatcher<E extends Event> {

    <T extends E> void addEventListener(EventType<T> eventType, EventListener<? super T> listener);

    <T extends E> void removeEventListener(EventType<T> eventType, EventListener<? super T> listener);
}
