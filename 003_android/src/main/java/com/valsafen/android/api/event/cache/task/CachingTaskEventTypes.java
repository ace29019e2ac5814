package com.valsafen.android.api.event.cache.task;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.cache.task.CachingTaskEventTypeImpl;

/**
 * Defines the event types of a {@link com.valsafen.android.api.cache.CachingTask}.
 */
public class CachingTaskEventTypes {
    /**
     * Fired when the status of the task changes.
     */
    public static final EventType<CachingTaskStateChangeEvent> CACHING_TASK_STATE_CHANGE = new CachingTaskEventTypeImpl<>(
            "statechange", CachingTaskStateChangeEvent.FACTORY, "valsafenEventProcessors.cachingtask_StateChangeEvent_processor");

    /**
     * Fired when the task has cached more of its content.
     */
    public static final EventType<CachingTaskProgressEvent> CACHING_TASK_PROGRESS = new CachingTaskEventTypeImpl<>(
            "progress", CachingTaskProgressEvent.FACTORY, "valsafenEventProcessors.cachingtask_ProgressEvent_processor");
}
