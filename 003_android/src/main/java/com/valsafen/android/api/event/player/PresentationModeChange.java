/*
 * Builds the event for a change of presentation mode, such as inline or fullscreen. FACTORY's
 * createEvent reads only the event date from the JSON data through DateUtil. The event stores no
 * mode value, only its type and date, so a listener learns that the mode changed but not the new
 * mode.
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
 * Event that is dispatched when the presentation mode (inline, fullscreen) has changed.
 */
public class PresentationModeChange extends PlayerEvent<PresentationModeChange> {
    /**
     * Factory of PresentationModeChanges.
     */
    static final PlayerEventFactory<PresentationModeChange> FACTORY = new PlayerEventFactory<PresentationModeChange>() {
        @Override
        public PresentationModeChange createEvent(JavaScript js, EventTypeImpl<PresentationModeChange, PlayerImpl> eventType, JSONObject data, PlayerImpl eventEnricher) {
            return new PresentationModeChange(eventType, DateUtil.extractEventDate(data));
        }
    };

    /**
     * Package-private, so outside code gets this event only through FACTORY.
     */
    PresentationModeChange(EventType<PresentationModeChange> type, Date date) {
        super(type, date);
    }
}
