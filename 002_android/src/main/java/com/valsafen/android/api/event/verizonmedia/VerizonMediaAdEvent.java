/*
 * Event carrying one ad. The static FACTORY keeps the ad implementation it is given, together with
 * the date read from the event data, and reads no other field of the data.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAd;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.verizonmedia.VerizonMediaAdEventFactory;
import com.valsafen.android.internal.verizonmedia.VerizonMediaAdImpl;

import java.util.Date;

import org.json.JSONObject;

public class VerizonMediaAdEvent extends VerizonMediaEvent {

    /**
     * One instance backs all six ad event types. Each event's type is passed in, so the factory
     * holds no per-type logic.
     */
    static final VerizonMediaAdEventFactory<VerizonMediaAdEvent> FACTORY = new VerizonMediaAdEventFactory<VerizonMediaAdEvent>() {
        @Override
        public VerizonMediaAdEvent createEvent(JavaScript js, EventTypeImpl<VerizonMediaAdEvent, VerizonMediaAdImpl> type,
                                               JSONObject data, VerizonMediaAdImpl verizonMediaAdImpl) {
            return new VerizonMediaAdEvent(type, DateUtil.extractEventDate(data), verizonMediaAdImpl);
        }
    };

    private VerizonMediaAdImpl ad;

    private VerizonMediaAdEvent(EventType type, Date timestamp, VerizonMediaAdImpl ad) {
        super(type, timestamp);
        this.ad = ad;
    }

    public VerizonMediaAd getAd() { return ad; }
}
