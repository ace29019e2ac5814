/*
 * Carries a cast-session error as an event. Its static FACTORY turns the JSON event payload into
 * an instance by passing the same data object both to DateUtil.extractEventDate for the timestamp
 * and to CastErrorFactory.createCastError for the error object. Instances do not change after
 * construction and expose the error through getError.
 */
package com.valsafen.android.api.event.chromecast;

import com.valsafen.android.api.cast.chromecast.CastError;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.cast.chromecast.CastErrorFactory;
import com.valsafen.android.internal.cast.chromecast.ChromecastImpl;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * Event that is dispatched when there was an error with the cast session.
 */
public class CastErrorEvent extends ChromecastEvent<CastErrorEvent> {
    /**
     * Factory of CastErrorEvents.
     */
    public static final EventFactory<CastErrorEvent, ChromecastImpl> FACTORY = new EventFactory<CastErrorEvent, ChromecastImpl>() {
        // The JavaScript handle and the ChromecastImpl enricher are not used; everything comes
        // from the payload, so a payload without error fields yields whatever CastErrorFactory
        // builds from it.
        @Override
        public CastErrorEvent createEvent(JavaScript javaScript, EventTypeImpl<CastErrorEvent, ChromecastImpl> eventType, JSONObject data,
                ChromecastImpl eventEnricher) {
            return new CastErrorEvent(eventType, DateUtil.extractEventDate(data), CastErrorFactory.createCastError(data));
        }

    };

    /** The error data. */
    private final CastError error;

    protected CastErrorEvent(EventType<CastErrorEvent> type, Date date, CastError error) {
        super(type, date);
        this.error = error;
    }

    public CastError getError() {
        return error;
    }
}
