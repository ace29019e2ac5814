/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * A source of payloads: notify() hands each payload, wrapped in an Event, to every listener added.
 * The player side notifies from timer threads, so the listener list is safe to change meanwhile.
 */
package com.yospace.util.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventSourceImpl<T> {

    private final List<EventListener<T>> listeners = new CopyOnWriteArrayList<>();

    public void addListener(EventListener<T> listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener<T> listener) {
        listeners.remove(listener);
    }

    public void notify(T payload) {
        Event<T> event = new Event<>(payload);
        for (EventListener<T> listener : listeners) {
            listener.handle(event);
        }
    }
}
