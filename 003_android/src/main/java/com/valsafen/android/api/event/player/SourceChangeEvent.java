/*
 * Builds the event for a change of the player's source. FACTORY's createEvent reads only the event
 * date from the JSON data through DateUtil and passes it, with the event type, to the constructor,
 * so the new source is not part of the event.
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
 * Event that is dispatched when the source of the player has changed.
 */
public class SourceChangeEvent extends PlayerEvent<SourceChangeEvent> {
    /**
     * Factory of SourceChangeEvents.
     */
    static final PlayerEventFactory<SourceChangeEvent> FACTORY = new PlayerEventFactory<SourceChangeEvent>() {
        @Override
        public SourceChangeEvent createEvent(JavaScript js, EventTypeImpl<SourceChangeEvent, PlayerImpl> eventType, JSONObject data, PlayerImpl eventEnricher) {
            return new SourceChangeEvent(eventType, DateUtil.extractEventDate(data));
        }
    };

    /**
     * Package-private, so outside code gets a SourceChangeEvent only through FACTORY.
     */
    SourceChangeEvent(EventType<SourceChangeEvent> type, Date date) {
        super(type, date);
    }
}
