/*
 * Reports playback progress with the current position in seconds. It is built from a JSON payload
 * by the package-private FACTORY, which PlayerEventTypes registers under "progress".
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

public class ProgressEvent extends PlayerEvent<ProgressEvent> {

    /**
     * Final and assigned once in the constructor from the payload's currentTime field.
     */
    private final double currentTime;

    /**
     * Returns the current time of progress.
     *
     * @return the current time in seconds
     */
    public double getCurrentTime() {
        return currentTime;
    }

    ProgressEvent(EventType<ProgressEvent> type, Date timestamp, double currentTime) {
        super(type, timestamp);
        this.currentTime = currentTime;
    }

    static final PlayerEventFactory<ProgressEvent> FACTORY =
            new PlayerEventFactory<ProgressEvent>() {
                @Override
                public ProgressEvent createEvent(JavaScript jsEngine,
                                                 EventTypeImpl<ProgressEvent, PlayerImpl> type,
                                                 JSONObject json,
                                                 PlayerImpl eventEnricher) {
                    // Wraps the raw JSON so that the field read below goes through
                    // ExceptionPrintingJSONObject rather than JSONObject directly; the engine and
                    // enricher are not used.
                    ExceptionPrintingJSONObject jsonException = new ExceptionPrintingJSONObject(json);
                    // Arguments are evaluated left to right, so the timestamp is extracted before
                    // currentTime is read; a payload of {"currentTime": 12.5} yields an event
                    // whose getCurrentTime() returns 12.5.
                    return new ProgressEvent(type,
                            DateUtil.extractEventDate(json),
                            jsonException.getDouble("currentTime")
                    );
                }
            };

}
