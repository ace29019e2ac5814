/*
 * Turns the player's JSON data for a manifest with no playable representation into a typed event.
 * FACTORY's createEvent reads only the event date from the data through DateUtil and passes it,
 * with the event type, to the constructor. The event carries no further payload, so it tells a
 * listener only that it happened and when.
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
 * Event that is dispatched when the manifest holds no representation the platform supports.
 */
public class NoSupportedRepresentationFoundEvent extends PlayerEvent<NoSupportedRepresentationFoundEvent> {
    /**
     * Factory of NoSupportedRepresentationFoundEvents.
     */
    static final PlayerEventFactory<NoSupportedRepresentationFoundEvent> FACTORY = new PlayerEventFactory<NoSupportedRepresentationFoundEvent>() {
        @Override
        public NoSupportedRepresentationFoundEvent createEvent(JavaScript js, EventTypeImpl<NoSupportedRepresentationFoundEvent, PlayerImpl> eventType, JSONObject data, PlayerImpl eventEnricher) {
            return new NoSupportedRepresentationFoundEvent(eventType, DateUtil.extractEventDate(data));
        }
    };

    /**
     * Package-private, so code outside this package gets instances only through FACTORY or other
     * code in this package.
     */
    NoSupportedRepresentationFoundEvent(EventType<NoSupportedRepresentationFoundEvent> type, Date date) {
        super(type, date);
    }
}
