/*
 * Builds the event that marks a completed seek. FACTORY's createEvent reads only the event date
 * from the JSON data through DateUtil and hands it, with the event type, to the constructor, so
 * the event carries type and date alone.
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
 * Event that is dispatched when a seek request has completed.
 */
public class SeekedEvent extends PlayerEvent<SeekedEvent> {
    /**
     * Factory of SeekedEvents.
     */
    static final PlayerEventFactory<SeekedEvent> FACTORY = new PlayerEventFactory<SeekedEvent>() {
        @Override
        public SeekedEvent createEvent(JavaScript js, EventTypeImpl<SeekedEvent, PlayerImpl> eventType, JSONObject data, PlayerImpl eventEnricher) {
            return new SeekedEvent(eventType, DateUtil.extractEventDate(data));
        }
    };

    /**
     * Package-private, so outside code gets a SeekedEvent only through FACTORY.
     */
    SeekedEvent(EventType<SeekedEvent> type, Date date) {
        super(type, date);
    }
}
