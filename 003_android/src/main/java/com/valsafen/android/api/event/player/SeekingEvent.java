/*
 * Builds the event that marks the start of a seek. FACTORY's createEvent reads only the event date
 * from the JSON data through DateUtil and hands it, with the event type, to the constructor, so
 * the event holds no target position.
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
 * Event that is dispatched when a seek request is initiated.
 */
public class SeekingEvent extends PlayerEvent<SeekingEvent> {
    /**
     * Factory of SeekingEvents.
     */
    static final PlayerEventFactory<SeekingEvent> FACTORY = new PlayerEventFactory<SeekingEvent>() {
        @Override
        public SeekingEvent createEvent(JavaScript js, EventTypeImpl<SeekingEvent, PlayerImpl> eventType, JSONObject data, PlayerImpl eventEnricher) {
            return new SeekingEvent(eventType, DateUtil.extractEventDate(data));
        }
    };

    /**
     * Package-private, so outside code gets a SeekingEvent only through FACTORY.
     */
    SeekingEvent(EventType<SeekingEvent> type, Date date) {
        super(type, date);
    }
}
