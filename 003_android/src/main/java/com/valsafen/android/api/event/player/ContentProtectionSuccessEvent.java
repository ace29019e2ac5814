/*
 * Reports that protected content could be played, carrying only the media track type. FACTORY
 * wraps the JSON payload, reads "mediaTrackType" as a string and the timestamp via
 * DateUtil.extractEventDate, and builds the unchanging event that getMediaTrackType later reads.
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
 * Event that is dispatched when the player succeeds in playing protected content. <i>Contains private CDM specific
 * APIs that are subject to change.</i>
 */
public class ContentProtectionSuccessEvent extends PlayerEvent<ContentProtectionSuccessEvent> {
    /** Factory of ContentProtectionSuccessEvents. */
    static final PlayerEventFactory<ContentProtectionSuccessEvent> FACTORY = new PlayerEventFactory<ContentProtectionSuccessEvent>() {

        @Override
        public ContentProtectionSuccessEvent createEvent(JavaScript js, EventTypeImpl<ContentProtectionSuccessEvent, PlayerImpl> eventType, JSONObject data,
                PlayerImpl eventEnricher) {
            // The JavaScript handle and the PlayerImpl enricher are ignored; all data comes from
            // the payload, so the track type is whatever text the payload holds under that key.
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(data);
            return new ContentProtectionSuccessEvent(eventType, DateUtil.extractEventDate(data), json.getString("mediaTrackType"));
        }
    };

    /** Media Track Type of a protected Media Track. */
    private final String mediaTrackType;

    /**
     * Package-private, so only code in this package, such as FACTORY, can create instances.
     */
    ContentProtectionSuccessEvent(EventType<ContentProtectionSuccessEvent> type, Date date, String mediaTrackType) {
        super(type, date);
        this.mediaTrackType = mediaTrackType;
    }

    public String getMediaTrackType() {
        return mediaTrackType;
    }
}
