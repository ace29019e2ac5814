/*
 * Reports a failed attempt to play protected content. FACTORY reads six fields from the JSON
 * payload, namely the media track type, error text, license acquisition URL, numeric status with
 * its status text, and license acquisition message, plus the event timestamp. It passes them
 * positionally to the constructor, and each is then exposed unchanged by its own getter.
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
 * Event that is dispatched when the player fails to play protected content. <i>Contains private CDM
 * specific APIs that are subject to change.</i>
 */
public class ContentProtectionErrorEvent extends PlayerEvent<ContentProtectionErrorEvent> {
    /** Factory of ContentProtectionErrorEvents. */
    static final PlayerEventFactory<ContentProtectionErrorEvent> FACTORY = new PlayerEventFactory<ContentProtectionErrorEvent>() {

        @Override
        public ContentProtectionErrorEvent createEvent(JavaScript js, EventTypeImpl<ContentProtectionErrorEvent, PlayerImpl> eventType, JSONObject data,
                PlayerImpl eventEnricher) {
            ExceptionPrintingJSONObject json = new ExceptionPrintingJSONObject(data);
            // Argument order here must match the constructor's parameter order exactly; five of
            // the six values are Strings, so swapping two of them, say error and statusText, would
            // still compile but put the wrong text behind each getter.
            return new ContentProtectionErrorEvent(eventType, DateUtil.extractEventDate(data), json.getString("mediaTrackType"), json.getString("error"),
                    json.getString("licenseAcquisitionURL"), json.getInt("status"), json.getString("statusText"), json.getString("licenseAcquisitionMessage"));
        }
    };

    /**
     * All fields are final and set once in the constructor, so an instance reflects the payload as
     * it was when the event was created.
     */
    private final String mediaTrackType;
    private final String error;
    private final String licenseAcquisitionURL;
    /**
     * The only numeric field, read with getInt, unlike the other five, which are read with
     * getString.
     */
    private final int status;
    private final String statusText;
    private final String licenseAcquisitionMessage;

    ContentProtectionErrorEvent(EventType<ContentProtectionErrorEvent> type, Date date, String mediaTrackType, String error, String licenseAcquisitionURL,
            int status, String statusText, String licenseAcquisitionMessage) {
        super(type, date);
        this.mediaTrackType = mediaTrackType;
        this.error = error;
        this.licenseAcquisitionURL = licenseAcquisitionURL;
        this.status = status;
        this.statusText = statusText;
        this.licenseAcquisitionMessage = licenseAcquisitionMessage;
    }

    public String getMediaTrackType() {
        return mediaTrackType;
    }

    public String getError() {
        return error;
    }

    public String getLicenseAcquisitionURL() {
        return licenseAcquisitionURL;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getLicenseAcquisitionMessage() {
        return licenseAcquisitionMessage;
    }
}
