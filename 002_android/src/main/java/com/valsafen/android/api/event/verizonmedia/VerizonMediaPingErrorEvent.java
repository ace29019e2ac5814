/*
 * Ping-error event whose only payload is an error string. A static factory builds it from a raw
 * JSON event, taking the error text from the "error" key and the timestamp from DateUtil.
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

public class VerizonMediaPingErrorEvent extends VerizonMediaResponseEvent {
    /**
     * The type declared in VerizonMediaEventTypes hands raw events to this factory; the javaScript
     * and eventEnricher arguments are not used here.
     */
    static final VerizonMediaEventFactory<VerizonMediaPingErrorEvent> FACTORY = new VerizonMediaEventFactory<VerizonMediaPingErrorEvent>() {
        @Override
        public VerizonMediaPingErrorEvent createEvent(JavaScript javaScript, EventTypeImpl<VerizonMediaPingErrorEvent, VerizonMediaImpl> type, JSONObject rawEvent, VerizonMediaImpl eventEnricher) {
            ExceptionPrintingJSONObject event = new ExceptionPrintingJSONObject(rawEvent);
            // The wrapper is used only to read the "error" key; the timestamp is extracted from
            // the unwrapped raw object.
            String pingErrorString = event.getString("error");
            return new VerizonMediaPingErrorEvent(type, DateUtil.extractEventDate(rawEvent), pingErrorString);
        }
    };

    private String error;

    /**
     * The constructor is private, so instances come only from FACTORY.
     */
    private VerizonMediaPingErrorEvent(EventType<VerizonMediaPingErrorEvent> type, final Date timeStamp, final String error) {
        super(type, timeStamp);
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
