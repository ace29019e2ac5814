/*
 * Turns a caching-task state-change message from the page into a CachingTaskStateChangeEvent
 * carrying only its type and date. CachingTaskEventTypes passes FACTORY to its statechange type
 * with the page-side processor's name. The task's new status stays on the task rather than in the
 * event.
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
 * Event that is dispatched when the status of the caching task has changed; the task's getStatus gives the new status.
 */
public class CachingTaskStateChangeEvent extends CachingTaskEvent<CachingTaskStateChangeEvent> {

    /**
     * Package-private; used through CachingTaskEventTypes.CACHING_TASK_STATE_CHANGE.
     */
    static final EventFactory<CachingTaskStateChangeEvent, CachingTaskImpl> FACTORY = new EventFactory<CachingTaskStateChangeEvent, CachingTaskImpl>() {
        @Override
        public CachingTaskStateChangeEvent createEvent(JavaScript javaScript, EventTypeImpl<CachingTaskStateChangeEvent, CachingTaskImpl> eventType,
                                                  JSONObject data, CachingTaskImpl task) {
            // DateUtil.extractEventDate reads the event time from the message; the task passed in
            // is dropped.
            return new CachingTaskStateChangeEvent(eventType, DateUtil.extractEventDate(data));
        }
    };

    /**
     * Protected: code outside the package and its subclasses goes through FACTORY.
     */
    protected CachingTaskStateChangeEvent(EventType<CachingTaskStateChangeEvent> type, Date date) {
        super(type, date);
    }
}
