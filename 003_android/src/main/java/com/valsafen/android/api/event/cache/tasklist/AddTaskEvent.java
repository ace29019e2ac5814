/*
 * Builds an AddTaskEvent from the page's addtask message and decides which CachingTaskImpl it
 * refers to. FACTORY, used by CachingTaskListEventTypes.ADD_TASK, takes the task's JSON from
 * data.liteData.task. It then asks the list for a task matching a dummy built from that JSON. Only
 * when none matches does it create a full task tied to the JavaScript bridge, the list's player
 * event dispatcher and the list. The event keeps the resulting task for getTask.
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
 * Event that is dispatched when a task is added to the {@link com.valsafen.android.api.cache.CachingTaskList}.
 */
public class AddTaskEvent extends CachingTaskListEvent<AddTaskEvent> {

    static final EventFactory<AddTaskEvent, CachingTaskListImpl> FACTORY = new EventFactory<AddTaskEvent, CachingTaskListImpl>() {
        @Override
        public AddTaskEvent createEvent(JavaScript javaScript, EventTypeImpl<AddTaskEvent, CachingTaskListImpl> eventType,
                                        JSONObject data, CachingTaskListImpl list) {
            // Two levels are read in turn, liteData and then task, each wrapped in
            // ExceptionPrintingJSONObject.
            JSONObject taskJson = new ExceptionPrintingJSONObject(new ExceptionPrintingJSONObject(data).getJSONObject("liteData")).getJSONObject("task");
            // a task the list already knows (created by this side) is kept; else the page made it
            CachingTaskImpl task = list.getMatchingTask(CachingTaskFactory.createDummyCachingTask(taskJson));
            // Reusing a matched task means listeners get the same object the list already holds
            // for that task.
            if (task == null) {
                // The new task gets the same bridge, dispatcher and owning list as the factory was
                // given.
                task = CachingTaskFactory.createCachingTask(javaScript, taskJson, list.getPlayerEventDispatcher(), list);
            }
            return new AddTaskEvent(eventType, DateUtil.extractEventDate(data), task);
        }
    };

    /**
     * Set once; either a task the list already held or one FACTORY just created.
     */
    private final CachingTask task;

    protected AddTaskEvent(EventType<AddTaskEvent> type, Date date, CachingTask task) {
        super(type, date);
        this.task = task;
    }

    /**
     * @return The added task.
     */
    public CachingTask getTask() {
        return task;
    }
}
