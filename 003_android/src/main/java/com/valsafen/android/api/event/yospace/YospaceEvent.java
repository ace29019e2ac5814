package com.valsafen.android.api.event.yospace;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * Abstract base class for all Yospace event implementations.
 *
 * @param <E>
 *            The specific event type, for example {@link SessionChangedEvent}.
 */
public abstract class YospaceEvent<E extends Event> extends Event<E> {
    protected YospaceEvent(EventType<E> type, Date date) {
        super(type, date);
    }
}
