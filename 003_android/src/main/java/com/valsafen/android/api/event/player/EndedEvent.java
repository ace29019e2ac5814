/*
 * Marks the end of playback as an event. FACTORY reads the numeric "currentTime" field and the
 * timestamp from the JSON payload and stores them in a new instance that does not change
 * afterwards, whose getCurrentTime gives the position reported with the event.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * Event that is dispatched when playback stops because the end of the media resource was reached.
 */
public class EndedEvent extends PlayerEvent<EndedEvent> {
    /**
     * Factory of EndedEvents.
     */
    static final PlayerEventFactory<EndedEvent> FACTORY = new PlayerEventFactory<EndedEvent>() {

        @Override
        public EndedEvent createEvent(JavaScript js, EventTypeImpl<EndedEvent, PlayerImpl> eventType, JSONObject data, PlayerImpl eventEnricher) {
            // Field reads go through the ExceptionPrintingJSONObject wrapper, while the timestamp
            // is taken from the raw data; the JavaScript and PlayerImpl arguments are not used.
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(data);
            return new EndedEvent(eventType, DateUtil.extractEventDate(data), json.getDouble("currentTime"));
        }
    };

    /** Time offset into the media resource. */
    private final double currentTime;

    EndedEvent(EventType<EndedEvent> type, Date date, double currentTime) {
        super(type, date);
        this.currentTime = currentTime;
    }

    public double getCurrentTime() {
        return currentTime;
    }
}
