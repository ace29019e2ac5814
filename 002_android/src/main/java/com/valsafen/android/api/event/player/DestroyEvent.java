/*
 * Models the player's destroy notification, created through a package-private factory that
 * PlayerEventTypes registers under the "destroy" identifier.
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
 * Is dispatched when the player is being destroyed.
 */
public class DestroyEvent extends PlayerEvent<DestroyEvent> {

    protected DestroyEvent(EventType<DestroyEvent> type, Date timestamp) {
        super(type, timestamp);
    }

    static final PlayerEventFactory<DestroyEvent> FACTORY =
            new PlayerEventFactory<DestroyEvent>() {
                @Override
                public DestroyEvent createEvent(JavaScript jsEngine,
                                             EventTypeImpl<DestroyEvent, PlayerImpl> type,
                                             JSONObject json,
                                             PlayerImpl eventEnricher) {
                    // The timestamp is taken from the device clock when the event object is built,
                    // not read from the JSON as LoadStartEvent does. The payload, engine and
                    // enricher are all ignored, so the event carries nothing beyond its type and
                    // creation time.
                    return new DestroyEvent(type, new Date());
                }
            };
}
