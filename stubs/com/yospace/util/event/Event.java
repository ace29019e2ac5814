/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * An event that carries one payload: here, the session a session factory made, to its listener.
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
