/*
 * Wraps a general player error as an event. FACTORY reads the "error" field as a string together
 * with the event timestamp, and getError hands that text back unchanged. The error is kept only as
 * text, so no structured code or cause travels with the event.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.player.PlayerEventFactory;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * Event that is dispatched when some kind of player error happened.
 */
public class ErrorEvent extends PlayerEvent<ErrorEvent> {

    /**
     * Factory for creating events.
     */
    static final PlayerEventFactory<ErrorEvent> FACTORY = new PlayerEventFactory<ErrorEvent>() {

        @Override
        public ErrorEvent createEvent(JavaScript js, EventTypeImpl<ErrorEvent, PlayerImpl> eventType, JSONObject data, PlayerImpl eventEnricher) {
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(data);
            // Only the "error" key is read from the payload; other fields in it are dropped, and
            // the JavaScript and enricher arguments go unused.
            return new ErrorEvent(eventType, DateUtil.extractEventDate(data), json.getString("error"));
        }
    };

    /**
     * Contains error data.
     */
    private final String error;

    ErrorEvent(EventType<ErrorEvent> type, Date date, String error) {
        super(type, date);
        this.error = error;
    }

    public String getError() {
        return this.error;
    }
}
