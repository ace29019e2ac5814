package com.valsafen.android.api.event.track;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * Base of the events that a track dispatches.
 */
public abstract class TrackEvent<E extends TrackEvent> extends Event<E> {

    protected TrackEvent(EventType<E> type, Date date) {
        super(type, date);
    }
}
