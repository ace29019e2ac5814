/*
 * Builds the event that marks playback waiting for data. FACTORY's createEvent reads only the
 * event date from the JSON data through DateUtil and passes it, with the event type, to the
 * constructor, so the event carries type and date alone.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * Event that is dispatched when playback waits for data.
 */
public class WaitingEvent extends PlayerEvent<WaitingEvent> {
    /**
     * Factory of WaitingEvents.
     */
    static final PlayerEventFactory<WaitingEvent> FACTORY = new PlayerEventFactory<WaitingEvent>() {
        @Override
        public WaitingEvent createEvent(JavaScript js, EventTypeImpl<WaitingEvent, PlayerImpl> eventType, JSONObject data, PlayerImpl eventEnricher) {
            return new WaitingEvent(eventType, DateUtil.extractEventDate(data));
        }
    };

    /**
     * Package-private, so outside code gets a WaitingEvent only through FACTORY.
     */
    WaitingEvent(EventType<WaitingEvent> type, Date date) {
        super(type, date);
    }
}
