/*
 * Builds and holds a cast state-change event. The static FACTORY reads the "state" string from the
 * JSON payload, upper-cases it and maps it onto a PlayerCastState constant, then stores it with
 * the timestamp from DateUtil.extractEventDate. Consumers read the result through getState, and
 * toString appends it to the base event text.
 */
package com.valsafen.android.api.event.chromecast;

import com.valsafen.android.api.cast.chromecast.PlayerCastState;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.cast.chromecast.ChromecastImpl;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Event that is dispatched when the chrome cast state has changed.
 */
public class CastStateChangeEvent extends ChromecastEvent<CastStateChangeEvent> {
    /**
     * Factory of CastStateChangeEvents.
     */
    public static EventFactory<CastStateChangeEvent, ChromecastImpl> FACTORY = new EventFactory<CastStateChangeEvent, ChromecastImpl>() {
        @Override
        public CastStateChangeEvent createEvent(JavaScript javaScript, EventTypeImpl<CastStateChangeEvent, ChromecastImpl> eventType,
                JSONObject data, ChromecastImpl eventEnricher) {
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(data);

            // Starts as null so that a failed lookup falls through to construction instead of
            // aborting the whole event.
            PlayerCastState state = null;
            try {
                // valueOf matches constant names exactly and is case-sensitive, so the payload
                // string is upper-cased first; for example "idle" is looked up as "IDLE", and a
                // value naming no constant throws IllegalArgumentException.
                state = PlayerCastState.valueOf(json.getString("state").toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException e) {
                // an unknown state leaves the state null
            }

            return new CastStateChangeEvent(eventType, DateUtil.extractEventDate(data), state);
        }
    };

    /** Current cast state. */
    private final PlayerCastState state;

    protected CastStateChangeEvent(EventType<CastStateChangeEvent> type, Date date, PlayerCastState state) {
        super(type, date);
        this.state = state;
    }

    /**
     * May return null when the payload's state matched no constant.
     */
    public PlayerCastState getState() {
        return state;
    }

    @Override
    public String toString() {
        return super.toString() + ", newState= " + state;
    }
}
