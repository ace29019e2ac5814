/*
 * Ping-response event that keeps the server's response object as JSON text instead of parsing it
 * into fields. The static factory reads the "response" object from the raw event, serializes it
 * back to a string, and stamps the event with the date that DateUtil extracts.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.verizonmedia.VerizonMediaEventFactory;
import com.valsafen.android.internal.verizonmedia.VerizonMediaImpl;

import java.util.Date;

import org.json.JSONObject;

/**
 * The event fired when receiving a VerizonMedia ping response.
 */
public class VerizonMediaPingResponseEvent extends VerizonMediaResponseEvent {
    static final VerizonMediaEventFactory<VerizonMediaPingResponseEvent> FACTORY = new VerizonMediaEventFactory<VerizonMediaPingResponseEvent>() {
        @Override
        public VerizonMediaPingResponseEvent createEvent(JavaScript javaScript, EventTypeImpl<VerizonMediaPingResponseEvent, VerizonMediaImpl> type, JSONObject rawEvent, VerizonMediaImpl eventEnricher) {
            ExceptionPrintingJSONObject event = new ExceptionPrintingJSONObject(rawEvent);
            // The value under "response" is read as a nested JSON object, not as a string.
            JSONObject response = event.getJSONObject("response");

            // toString turns the nested object back into compact JSON text, so getResponse returns
            // a string that callers must parse themselves.
            return new VerizonMediaPingResponseEvent(type, DateUtil.extractEventDate(rawEvent), response.toString());
        }
    };
    private String response;

    /**
     * The constructor is private, so FACTORY is the only way to create an instance.
     */
    private VerizonMediaPingResponseEvent(EventType<VerizonMediaPingResponseEvent> type, final Date timeStamp, final String response) {
        super(type, timeStamp);
        this.response = response;
    }

    /**
     * Returns the JSON text stored by the factory, unchanged.
     */
    public String getResponse() {
        return response;
    }
}
