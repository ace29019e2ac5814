/*
 * Builds the event raised when a Yospace session has been set up for a new source. FACTORY's
 * createEvent reads only the event date from the JSON data through DateUtil and passes it, with
 * the event type, to the constructor. Unlike the player event factories, this factory is public,
 * and the constructor is protected, so subclasses can also create the event.
 */
package com.valsafen.android.api.event.yospace;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.yospace.YospaceImpl;

import java.util.Date;

import org.json.JSONObject;

/**
 * Event that is dispatched when a Yospace session has been set up for a new source.
 */
public class SessionChangedEvent extends YospaceEvent<SessionChangedEvent> {
    /**
     * Factory of SessionChangedEvents.
     */
    public static final EventFactory<SessionChangedEvent, YospaceImpl> FACTORY = new EventFactory<SessionChangedEvent, YospaceImpl>() {
        @Override
        public SessionChangedEvent createEvent(JavaScript javaScript, EventTypeImpl<SessionChangedEvent, YospaceImpl> eventType,
                JSONObject data, YospaceImpl eventEnricher) {
            return new SessionChangedEvent(eventType, DateUtil.extractEventDate(data));
        }
    };

    protected SessionChangedEvent(EventType<SessionChangedEvent> type, Date date) {
        super(type, date);
    }
}
