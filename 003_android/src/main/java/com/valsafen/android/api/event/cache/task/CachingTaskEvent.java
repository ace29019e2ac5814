package com.valsafen.android.api.event.cache.task;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * Abstract base class of the events of a {@link com.valsafen.android.api.cache.CachingTask}.
 *
 * @param <E> The specific event, for example {@link CachingTaskProgressEvent}.
 */
public abstract class CachingTaskEvent<E extends Event> extends Event<E> {
    protected CachingTaskEvent(EventType<E> type, Date date) {
        super(type, date);
    }
}
