/*
 * Signals that the player was destroyed; the event has no payload fields, so FACTORY only needs to
 * supply the event type and a timestamp.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * Event that is dispatched when the player is destroyed.
 */
public class DestroyEvent extends PlayerEvent<DestroyEvent> {
    /**
     * Factory of DestroyEvents.
     */
    static final PlayerEventFactory<DestroyEvent> FACTORY = new PlayerEventFactory<DestroyEvent>() {
        @Override
        public DestroyEvent createEvent(JavaScript js, EventTypeImpl<DestroyEvent, PlayerImpl> eventType, JSONObject data, PlayerImpl eventEnricher) {
            // Unlike the other player events, the timestamp is the moment this Java object is
            // built, not a date extracted from the payload, and the data argument is never read.
            return new DestroyEvent(eventType, new Date());
        }
    };

    protected DestroyEvent(EventType<DestroyEvent> type, Date date) {
        super(type, date);
    }
}
