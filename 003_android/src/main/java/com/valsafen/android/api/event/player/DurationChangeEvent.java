/*
 * Carries a new media duration. FACTORY reads "duration" from the JSON payload and the timestamp
 * via DateUtil.extractEventDate, and the event keeps the value as a boxed Double that getDuration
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
 * Event that is dispatched when the duration of the media resource changes.
 */
public class DurationChangeEvent extends PlayerEvent<DurationChangeEvent> {
    /**
     * Factory of DurationChangeEvents.
     */
    static final PlayerEventFactory<DurationChangeEvent> FACTORY = new PlayerEventFactory<DurationChangeEvent>() {

        @Override
        public DurationChangeEvent createEvent(JavaScript js, EventTypeImpl<DurationChangeEvent, PlayerImpl> eventType, JSONObject data, PlayerImpl eventEnricher) {
            @SuppressWarnings("unused")
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(data);
            // optDouble reads from the raw JSONObject and returns NaN instead of throwing when the
            // key is missing or not numeric, so an absent duration arrives as NaN rather than
            // null.
            return new DurationChangeEvent(eventType, DateUtil.extractEventDate(data), data.optDouble("duration"));
        }
    };

    /** Duration of the media resource. */
    private final Double duration;

    DurationChangeEvent(EventType<DurationChangeEvent> type, Date date, Double duration) {
        super(type, date);
        this.duration = duration;
    }

    /**
     * Never null for events built by FACTORY, because the primitive from optDouble is autoboxed.
     */
    public Double getDuration() {
        return duration;
    }
}
