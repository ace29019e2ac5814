/*
 * Builds the event that marks playback being initiated. FACTORY's createEvent takes only the event
 * date from the JSON data through DateUtil and passes it, with the type, to the constructor.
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
 * Event that is dispatched when playback is initiated.
 */
public class PlayEvent extends PlayerEvent<PlayEvent> {
    /**
     * Factory of PlayEvents.
     */
    static final PlayerEventFactory<PlayEvent> FACTORY = new PlayerEventFactory<PlayEvent>() {
        @Override
        public PlayEvent createEvent(JavaScript js, EventTypeImpl<PlayEvent, PlayerImpl> eventType, JSONObject data, PlayerImpl eventEnricher) {
            return new PlayEvent(eventType, DateUtil.extractEventDate(data));
        }
    };

    /**
     * Package-private, so outside code gets a PlayEvent only through FACTORY.
     */
    PlayEvent(EventType<PlayEvent> type, Date date) {
        super(type, date);
    }
}
