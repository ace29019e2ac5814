package com.valsafen.android.api.event;

import java.util.Date;

/**
 * Base class of all events.
 *
 * @param <E> the type of the event itself
 */
public abstract class Event<E extends Event> {

    private final EventType<E> type;
    private final Date date;

    protected Event(EventType<E> type, Date date) {
        this.type = type;
        this.date = date;
    }

    /**
     * The type of the event.
     */
    public EventType<E> getType() {
        return type;
    }

    /**
     * The moment the event was created, or null when it was not given.
     */
    public Date getDate() {
        return date;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " type=" + type + ", date=" + date;
    }
}
