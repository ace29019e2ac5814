package com.valsafen.android.api.event.cache.tasklist;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * Abstract base class of the events of a {@link com.valsafen.android.api.cache.CachingTaskList}.
 *
 * @param <E> The specific event, for example {@link AddTaskEvent}.
 */
public abstract class CachingTaskListEvent<E extends Event> extends Event<E> {
    protected CachingTaskListEvent(EventType<E> type, Date date) {
        super(type, date);
    }
}
