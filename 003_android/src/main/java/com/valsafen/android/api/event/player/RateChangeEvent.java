/*
 * Builds the playback-rate change event from the player's JSON data. FACTORY's createEvent reads
 * the event date through DateUtil and the new rate from the "playbackRate" key, then hands both,
 * with the type, to the constructor, which keeps the rate in an immutable field that
 * getPlaybackRate returns.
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
 * Event that is dispatched when the playback rate has changed.
 */
public class RateChangeEvent extends PlayerEvent<RateChangeEvent> {
    /**
     * Factory of RateChangeEvents.
     */
    static final PlayerEventFactory<RateChangeEvent> FACTORY = new PlayerEventFactory<RateChangeEvent>() {
        @Override
        public RateChangeEvent createEvent(JavaScript js, EventTypeImpl<RateChangeEvent, PlayerImpl> eventType, JSONObject data, PlayerImpl eventEnricher) {
            // The wrapper reads the rate from the same data object that supplies the date; for
            // example, data holding playbackRate 2.0 yields an event whose getPlaybackRate()
            // returns 2.0.
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(data);
            return new RateChangeEvent(eventType, DateUtil.extractEventDate(data), json.getDouble("playbackRate"));
        }
    };

    /** The new playback rate. */
    private final double playbackRate;

    /**
     * Package-private, so outside code gets a RateChangeEvent only through FACTORY.
     */
    RateChangeEvent(EventType<RateChangeEvent> type, Date date, double playbackRate) {
        super(type, date);
        this.playbackRate = playbackRate;
    }

    public double getPlaybackRate() {
        return playbackRate;
    }
}
