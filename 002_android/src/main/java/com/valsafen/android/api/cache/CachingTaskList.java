package com.valsafen.android.api.cache;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.cache.tasklist.CachingTaskListEvent;
import com.valsafen.android.api.util.SimpleList;

/**
 * The list of the caching tasks of the {@link Cache}.
 */
public interface CachingTaskList extends SimpleList<CachingTask>, EventDispatcher<CachingTaskListEvent> {
    /**
     * Get a task by its id.
     * @param taskId The id.
     * @return The task, or null when no task has that id.
     */
    CachingTask getTaskById(String taskId);
}
