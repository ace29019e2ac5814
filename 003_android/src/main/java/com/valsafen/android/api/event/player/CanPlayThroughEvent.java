/*
 * Models the can-play-through notification in the same way as its sibling events: FACTORY turns
 * the JSON payload into an instance, and the constructor stores the timestamp and playback
 * position, which never change afterwards.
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
 * Event that is dispatched when the media can play through without further buffering.
 */
public class CanPlayThroughEvent extends PlayerEvent<CanPlayThroughEvent> {
    /** Factory of CanPlayThroughEvents. */
    static final PlayerEventFactory<CanPlayThroughEvent> FACTORY = new PlayerEventFactory<CanPlayThroughEvent>() {

        @Override
        public CanPlayThroughEvent createEvent(JavaScript js, EventTypeImpl<CanPlayThroughEvent, PlayerImpl> eventType, JSONObject data, PlayerImpl eventEnricher) {
            // currentTime is read as a number with getDouble, so the offset is kept as a double in
            // the payload's own units; the JavaScript handle and enricher arguments are ignored.
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(data);
            return new CanPlayThroughEvent(eventType, DateUtil.extractEventDate(data), json.getDouble("currentTime"));
        }
    };

    /** Time offset into the media resource. */
    private final double currentTime;

    CanPlayThroughEvent(EventType<CanPlayThroughEvent> type, Date date, double currentTime) {
        super(type, date);
        this.currentTime = currentTime;
    }

    /**
     * Returns the position captured when the event was built, not the live player time.
     */
    public double getCurrentTime() {
        return currentTime;
    }
}
