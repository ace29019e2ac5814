package com.valsafen.android.api.event.cache.tasklist;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.cache.CachingTaskListImpl;
import com.valsafen.android.internal.event.EventTypeImpl;

/**
 * Defines the event types of a {@link com.valsafen.android.api.cache.CachingTaskList}.
 */
public class CachingTaskListEventTypes {
    /**
     * Fired when a task is added to the list.
     */
    public static final EventType<AddTaskEvent> ADD_TASK = new EventTypeImpl<AddTaskEvent, CachingTaskListImpl>(
            "addtask", AddTaskEvent.FACTORY, "valsafenEventProcessors.cachingtasklist_AddTaskEvent_processor");

    /**
     * Fired when a task is removed from the list.
     */
    public static final EventType<RemoveTaskEvent> REMOVE_TASK = new EventTypeImpl<RemoveTaskEvent, CachingTaskListImpl>(
            "removetask", RemoveTaskEvent.FACTORY, "valsafenEventProcessors.cachingtasklist_RemoveTaskEvent_processor");
}
