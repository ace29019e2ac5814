/*
 * Builds the event that marks playback having started. FACTORY's createEvent extracts only the
 * event date from the JSON data through DateUtil and gives it, with the event type, to the
 * constructor, so the event holds nothing but type and date.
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
 * Event that is dispatched when playback has started.
 */
public class PlayingEvent extends PlayerEvent<PlayingEvent> {
    /**
     * Factory of PlayingEvents.
     */
    static final PlayerEventFactory<PlayingEvent> FACTORY = new PlayerEventFactory<PlayingEvent>() {
        @Override
        public PlayingEvent createEvent(JavaScript js, EventTypeImpl<PlayingEvent, PlayerImpl> eventType, JSONObject data, PlayerImpl eventEnricher) {
            return new PlayingEvent(eventType, DateUtil.extractEventDate(data));
        }
    };

    /**
     * Package-private, so outside code gets a PlayingEvent only through FACTORY.
     */
    PlayingEvent(EventType<PlayingEvent> type, Date date) {
        super(type, date);
    }
}
