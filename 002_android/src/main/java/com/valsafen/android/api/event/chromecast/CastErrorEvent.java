/*
 * Represents a Chromecast session error, built from a JSON payload by the public FACTORY. The
 * factory reads the event timestamp through DateUtil and turns the same JSON into a CastError
 * through CastErrorFactory. It then hands both to the protected constructor.
 */
package com.valsafen.android.api.event.chromecast;

import com.valsafen.android.api.cast.chromecast.CastError;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.cast.CastErrorFactory;
import com.valsafen.android.internal.cast.chromecast.ChromecastImpl;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * Fired when an error in the Chromecast Session occurs.
 */
public class CastErrorEvent extends ChromecastEvent<CastErrorEvent> {
    private final CastError error;

    protected CastErrorEvent(EventType<CastErrorEvent> type, Date timestamp, CastError error) {
        super(type, timestamp);
        this.error = error;
    }

    public CastError getError() {
        return error;
    }

    public static final EventFactory<CastErrorEvent, ChromecastImpl> FACTORY =
            new EventFactory<CastErrorEvent, ChromecastImpl>() {
                @Override
                public CastErrorEvent createEvent(JavaScript jsEngine,
                                                  EventTypeImpl<CastErrorEvent, ChromecastImpl> type,
                                                  JSONObject json,
                                                  ChromecastImpl eventEnricher) {
                    // Only the json argument is used; the JavaScript engine and the ChromecastImpl
                    // enricher are ignored, so the event's timestamp and error come only from the
                    // payload.
                    return new CastErrorEvent(type, DateUtil.extractEventDate(json), CastErrorFactory.createCastError(json));
                }
            };
}
