/*
 * Represents the player's can-play notification. The package-private FACTORY reads the event
 * timestamp and the numeric "currentTime" field from the JSON payload and passes both to the
 * constructor, and getCurrentTime returns the stored offset. The JavaScript handle and PlayerImpl
 * enricher passed to the factory are not used.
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
 * Event that is dispatched when all the data needed to play the media is loaded, but no further guarantees for uninterrupted playback can be made.
 */
public class CanPlayEvent extends PlayerEvent<CanPlayEvent> {
    /**
     * Factory of CanPlayEvents.
     */
    static final PlayerEventFactory<CanPlayEvent> FACTORY = new PlayerEventFactory<CanPlayEvent>() {
        @Override
        public CanPlayEvent createEvent(JavaScript js, EventTypeImpl<CanPlayEvent, PlayerImpl> eventType, JSONObject data, PlayerImpl eventEnricher) {
            // The payload is wrapped so fields are read through ExceptionPrintingJSONObject
            // accessors rather than directly from the JSONObject; the date, however, is extracted
            // from the raw data.
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(data);
            return new CanPlayEvent(eventType, DateUtil.extractEventDate(data), json.getDouble("currentTime"));
        }
    };

    /** Time offset into the media resource. */
    private final double currentTime;

    CanPlayEvent(EventType<CanPlayEvent> type, Date date, double currentTime) {
        super(type, date);
        this.currentTime = currentTime;
    }

    public double getCurrentTime() {
        return currentTime;
    }
}
