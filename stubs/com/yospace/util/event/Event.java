/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * An event that carries one payload from an EventSourceImpl (or a session factory) to its listeners.
 */
package com.yospace.util.event;

public class Event<T> {

    private final T payload;

    public Event(T payload) {
        this.payload = payload;
    }

    public T getPayload() {
        return payload;
    }
}
