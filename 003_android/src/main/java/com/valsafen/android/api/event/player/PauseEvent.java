/*
 * Builds the pause event from the player's JSON data. FACTORY's createEvent takes only the event
 * date from that data through DateUtil and hands it, with the event type, to the constructor.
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
 * Event that is dispatched when playback is paused.
 */
public class PauseEvent extends PlayerEvent<PauseEvent> {
    /**
     * Factory of PauseEvents.
     */
    static final PlayerEventFactory<PauseEvent> FACTORY = new PlayerEventFactory<PauseEvent>() {
        @Override
        public PauseEvent createEvent(JavaScript js, EventTypeImpl<PauseEvent, PlayerImpl> eventType, JSONObject data, PlayerImpl eventEnricher) {
            return new PauseEvent(eventType, DateUtil.extractEventDate(data));
        }
    };

    /**
     * Package-private, so outside code gets a PauseEvent only through FACTORY.
     */
    PauseEvent(EventType<PauseEvent> type, Date date) {
        super(type, date);
    }
}
