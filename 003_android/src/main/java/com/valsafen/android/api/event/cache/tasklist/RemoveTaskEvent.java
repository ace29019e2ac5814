/*
 * Builds a RemoveTaskEvent from the page's removetask message. FACTORY, used by
 * CachingTaskListEventTypes.REMOVE_TASK, reads data.liteData.task and builds a dummy task from it.
 * It then asks the list for a task that matches. Unlike AddTaskEvent, it never creates a full
 * task. If the list holds no match, the event carries the dummy built from the page's JSON
 * instead.
 */
package com.valsafen.android.api.event.cache.tasklist;

import com.valsafen.android.api.cache.CachingTask;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.cache.CachingTaskFactory;
import com.valsafen.android.internal.cache.CachingTaskImpl;
import com.valsafen.android.internal.cache.CachingTaskListImpl;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * Event that is dispatched when a task is removed from the {@link com.valsafen.android.api.cache.CachingTaskList}.
 */
public class RemoveTaskEvent extends CachingTaskListEvent<RemoveTaskEvent> {

    static final EventFactory<RemoveTaskEvent, CachingTaskListImpl> FACTORY = new EventFactory<RemoveTaskEvent, CachingTaskListImpl>() {
        @Override
        public RemoveTaskEvent createEvent(JavaScript javaScript, EventTypeImpl<RemoveTaskEvent, CachingTaskListImpl> eventType,
                                           JSONObject data, CachingTaskListImpl list) {
            JSONObject taskJson = new ExceptionPrintingJSONObject(new ExceptionPrintingJSONObject(data).getJSONObject("liteData")).getJSONObject("task");
            // The dummy does two jobs: it is the lookup key for getMatchingTask and the fallback
            // result.
            CachingTaskImpl dummyTask = CachingTaskFactory.createDummyCachingTask(taskJson);
            // the list's own task (also one removed here and still staged), else the page's data alone
            CachingTaskImpl task = list.getMatchingTask(dummyTask);
            // Example: if the list holds a matching task, listeners get that same object; if not,
            // they get the dummy from above.
            return new RemoveTaskEvent(eventType, DateUtil.extractEventDate(data), task != null ? task : dummyTask);
        }
    };

    /**
     * Set once in the constructor; it is either the list's own task or the dummy.
     */
    private final CachingTask task;

    protected RemoveTaskEvent(EventType<RemoveTaskEvent> type, Date date, CachingTask task) {
        super(type, date);
        this.task = task;
    }

    /**
     * @return The removed task.
     */
    public CachingTask getTask() {
        return task;
    }
}
