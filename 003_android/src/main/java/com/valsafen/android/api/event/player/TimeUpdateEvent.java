/*
 * Builds the event that reports a new playback position. FACTORY's createEvent reads the event
 * date through DateUtil and the position as a double under "currentTime", then passes both, with
 * the type, to the constructor, which keeps the position in a final field that getCurrentTime
 * returns.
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
 * Event that is dispatched when the current playback position has changed.
 */
public class TimeUpdateEvent extends PlayerEvent<TimeUpdateEvent> {
    /**
     * Factory of TimeUpdateEvents.
     */
    static final PlayerEventFactory<TimeUpdateEvent> FACTORY = new PlayerEventFactory<TimeUpdateEvent>() {
        @Override
        public TimeUpdateEvent createEvent(JavaScript js, EventTypeImpl<TimeUpdateEvent, PlayerImpl> eventType, JSONObject data, PlayerImpl eventEnricher) {
            // The position is read from the same data object as the date; for example, data with
            // currentTime 12.5 yields an event whose getCurrentTime() returns 12.5.
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(data);
            return new TimeUpdateEvent(eventType, DateUtil.extractEventDate(data), json.getDouble("currentTime"));
        }
    };

    /** Time offset into the media resource. */
    private final double currentTime;

    /**
     * Package-private, so outside code gets a TimeUpdateEvent only through FACTORY.
     */
    TimeUpdateEvent(EventType<TimeUpdateEvent> type, Date date, double currentTime) {
        super(type, date);
        this.currentTime = currentTime;
    }

    public double getCurrentTime() {
        return currentTime;
    }
}
