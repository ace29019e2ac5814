/*
 * Preplay-response event that carries a typed response object. The static factory reads the nested
 * "response" object and maps its "type" string to VerizonMediaPreplayResponseType. It then
 * deserializes the same JSON into the VOD or live response implementation. The event exposes the
 * result only through the public base-response interface.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaPreplayBaseResponse;
import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaPreplayResponseType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.verizonmedia.VerizonMediaEventFactory;
import com.valsafen.android.internal.verizonmedia.VerizonMediaImpl;
import com.valsafen.android.internal.verizonmedia.responses.VerizonMediaPreplayBaseResponseImpl;
import com.valsafen.android.internal.verizonmedia.responses.VerizonMediaPreplayLiveResponseImpl;
import com.valsafen.android.internal.verizonmedia.responses.VerizonMediaPreplayVodResponseImpl;

import java.util.Date;

import org.json.JSONObject;

/**
 * The event fired when receiving a VerizonMedia preplay response.
 *
 */
public class VerizonMediaPreplayResponseEvent extends VerizonMediaResponseEvent {
    static final VerizonMediaEventFactory<VerizonMediaPreplayResponseEvent> FACTORY = new VerizonMediaEventFactory<VerizonMediaPreplayResponseEvent>() {
        @Override
        public VerizonMediaPreplayResponseEvent createEvent(JavaScript javaScript, EventTypeImpl<VerizonMediaPreplayResponseEvent, VerizonMediaImpl> type, JSONObject rawEvent, VerizonMediaImpl eventEnricher) {
            ExceptionPrintingJSONObject event = new ExceptionPrintingJSONObject(rawEvent);
            JSONObject rawResponse = event.getJSONObject("response");
            // The nested object is wrapped a second time only to read its "type" key; rawResponse
            // is kept for the deserialization below.
            ExceptionPrintingJSONObject response = new ExceptionPrintingJSONObject(rawResponse);

            // This starts as null and stays null unless a case below assigns it, so the event can
            // carry no response.
            VerizonMediaPreplayBaseResponseImpl preplayResponse = null;
            VerizonMediaPreplayResponseType preplayResponseType = VerizonMediaPreplayResponseType.from(response.getString("type"));
            // When from returns null, the switch is skipped; a switch on a null enum would throw a
            // NullPointerException.
            if (preplayResponseType != null) {
                // Only VOD and LIVE produce a response; any other enum value leaves
                // preplayResponse null.
                switch (preplayResponseType) {
                    case VOD:
                        // The JSON object is turned back into text so that ValsaFenSerializer
                        // can map all of its fields onto the concrete implementation class.
                        preplayResponse = ValsaFenSerializer.fromJson(rawResponse.toString(), VerizonMediaPreplayVodResponseImpl.class);
                        break;
                    case LIVE:
                        // This is the last case, so the missing break has no effect.
                        preplayResponse = ValsaFenSerializer.fromJson(rawResponse.toString(), VerizonMediaPreplayLiveResponseImpl.class);
                }
            }
            return new VerizonMediaPreplayResponseEvent(type, DateUtil.extractEventDate(rawEvent), preplayResponse);
        }
    };

    private VerizonMediaPreplayBaseResponseImpl response;

    private VerizonMediaPreplayResponseEvent(EventType<VerizonMediaPreplayResponseEvent> type, final Date timeStamp, final VerizonMediaPreplayBaseResponseImpl response) {
        super(type, timeStamp);
        this.response = response;
    }

    /**
     * Get the preplay response of VerizonMedia
     * @return the preplay response
     */
    public VerizonMediaPreplayBaseResponse getResponse() {
        // The implementation is returned as the public interface type and may be null, as traced
        // in the factory.
        return response;
    }
}
