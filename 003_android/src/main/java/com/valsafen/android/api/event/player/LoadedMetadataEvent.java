/*
 * Signals that media metadata was obtained. FACTORY reads the timestamp and the numeric
 * "currentTime" from the JSON payload and passes them to the package-private constructor, and the
 * resulting event exposes that position, fixed at creation, through getCurrentTime.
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
 * Event that is dispatched when the ValsaFen successfully gets the media resource metadata.
 */
public class LoadedMetadataEvent extends PlayerEvent<LoadedMetadataEvent> {
    /**
     * Factory of LoadedMetadataEvents.
     */
    static final PlayerEventFactory<LoadedMetadataEvent> FACTORY = new PlayerEventFactory<LoadedMetadataEvent>() {
        @Override
        public LoadedMetadataEvent createEvent(JavaScript js, EventTypeImpl<LoadedMetadataEvent, PlayerImpl> eventType, JSONObject data, PlayerImpl eventEnricher) {
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(data);
            // currentTime is read with getDouble, whereas LoadedDataEvent reads the same key as a
            // string, so the two events expose the position with different types.
            return new LoadedMetadataEvent(eventType, DateUtil.extractEventDate(data), json.getDouble("currentTime"));
        }
    };

    /** Time offset into the media resource. */
    private final double currentTime;

    LoadedMetadataEvent(EventType<LoadedMetadataEvent> type, Date date, double currentTime) {
        super(type, date);
        this.currentTime = currentTime;
    }

    /**
     * Returns the position captured at creation; it does not follow later playback.
     */
    public double getCurrentTime() {
        return currentTime;
    }
}
