/*
 * Models the start of resource loading. The private constructor means instances come only from the
 * package-private FACTORY, which PlayerEventTypes registers under the "loadstart" identifier.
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
 * Is fired when the Player begins loading resources.
 */
public class LoadStartEvent extends PlayerEvent<LoadStartEvent> {

    private LoadStartEvent(EventType<LoadStartEvent> type, Date timestamp) {
        super(type, timestamp);
    }

    static final PlayerEventFactory<LoadStartEvent> FACTORY =
            new PlayerEventFactory<LoadStartEvent>() {
                @Override
                public LoadStartEvent createEvent(JavaScript jsEngine,
                                             EventTypeImpl<LoadStartEvent, PlayerImpl> type,
                                             JSONObject json,
                                             PlayerImpl eventEnricher) {
                    // Takes the timestamp from the JSON payload via DateUtil.extractEventDate; no
                    // other field is read, and the JavaScript engine and PlayerImpl enricher are
                    // unused.
                    return new LoadStartEvent(type, DateUtil.extractEventDate(json));
                }
            };

}
