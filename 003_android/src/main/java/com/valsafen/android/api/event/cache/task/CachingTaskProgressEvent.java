/*
 * Turns a progress message from the page into a CachingTaskProgressEvent that holds only its type
 * and date. CachingTaskEventTypes gives FACTORY to its progress type, along with the page-side
 * processor's name. The factory reads nothing from the message but the date.
 */
package com.valsafen.android.api.event.cache.task;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.cache.CachingTaskImpl;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * Event that is dispatched when the caching task has cached more of its content; the task's getters give the new figures.
 */
public class CachingTaskProgressEvent extends CachingTaskEvent<CachingTaskProgressEvent> {

    /**
     * Package-private; CachingTaskEventTypes.CACHING_TASK_PROGRESS is the way it is used.
     */
    static final EventFactory<CachingTaskProgressEvent, CachingTaskImpl> FACTORY = new EventFactory<CachingTaskProgressEvent, CachingTaskImpl>() {
        @Override
        public CachingTaskProgressEvent createEvent(JavaScript javaScript, EventTypeImpl<CachingTaskProgressEvent, CachingTaskImpl> eventType,
                                                  JSONObject data, CachingTaskImpl task) {
            // The task argument is not stored, so a listener needs its own reference to the task
            // to read the figures.
            return new CachingTaskProgressEvent(eventType, DateUtil.extractEventDate(data));
        }
    };

    protected CachingTaskProgressEvent(EventType<CachingTaskProgressEvent> type, Date date) {
        super(type, date);
    }
}
