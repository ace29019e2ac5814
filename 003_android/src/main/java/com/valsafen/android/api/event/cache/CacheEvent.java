package com.valsafen.android.api.event.cache;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * Abstract base class of the events of the {@link com.valsafen.android.api.cache.Cache}.
 *
 * @param <E> The specific event, for example {@link CacheStateChangeEvent}.
 */
public abstract class CacheEvent<E extends Event> extends Event<E> {
    protected CacheEvent(EventType<E> type, Date date) {
        super(type, date);
    }
}
