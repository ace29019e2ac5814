/*
 * Reports that encrypted media data was encountered. FACTORY reads the playback position, the
 * initialization data type and the initialization data from the JSON payload, plus the timestamp,
 * and builds an unchanging event that exposes each through a getter. The two init-data values are
 * kept as strings exactly as the payload delivers them.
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
 * Event that is dispatched when encrypted data is encountered. <i>Contains private CDM specific APIs that are subject to change.</i>
 */
public class MediaEncryptedEvent extends PlayerEvent<MediaEncryptedEvent> {
    /** Factory of MediaEncryptedEvent. */
    static final PlayerEventFactory<MediaEncryptedEvent> FACTORY = new PlayerEventFactory<MediaEncryptedEvent>() {

        @Override
        public MediaEncryptedEvent createEvent(JavaScript js, EventTypeImpl<MediaEncryptedEvent, PlayerImpl> eventType, JSONObject data, PlayerImpl eventEnricher) {
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(data);
            // currentTime is read as a double but initDataType and initData as strings; those two
            // share a type, so their argument order must match the constructor's, or they would
            // silently swap.
            return new MediaEncryptedEvent(eventType, DateUtil.extractEventDate(data), json.getDouble("currentTime"), json.getString("initDataType"),
                    json.getString("initData"));
        }
    };

    /** Time offset into the media resource. */
    private final double currentTime;

    /** Type of initialization data. */
    private final String initDataType;

    /** Initialization data. */
    private final String initData;

    MediaEncryptedEvent(EventType<MediaEncryptedEvent> type, Date date, double currentTime, String initDataType, String initData) {
        super(type, date);
        this.currentTime = currentTime;
        this.initDataType = initDataType;
        this.initData = initData;
    }

    public double getCurrentTime() {
        return currentTime;
    }

    /**
     * Returns the data as a string; any decoding into bytes is left to the caller.
     */
    public String getInitData() {
        return initData;
    }

    public String getInitDataType() {
        return initDataType;
    }
}
