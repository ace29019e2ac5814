/*
 * Common abstract parent of the cast events: it adds no state and passes the event type and
 * timestamp straight to Event, so each subclass holds its own payload fields.
 */
package com.valsafen.android.api.event.chromecast;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * Abstract base class for all Chrome Cast event implementations.
 * 
 * @param <E>
 *            An interface for the specific event type, for example {@link CastErrorEvent}.
 */
public abstract class ChromecastEvent<E extends Event> extends Event<E> {
    protected ChromecastEvent(EventType<E> type, Date date) {
        super(type, date);
    }
}
