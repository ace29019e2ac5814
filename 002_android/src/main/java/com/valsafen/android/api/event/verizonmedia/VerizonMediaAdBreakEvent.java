/*
 * Event carrying one ad break. The static FACTORY wraps the ad break implementation it is handed,
 * together with the date read from the event data; it reads no other field of the data.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdBreak;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.verizonmedia.VerizonMediaAdBreakEventFactory;
import com.valsafen.android.internal.verizonmedia.VerizonMediaAdBreakImpl;

import java.util.Date;

import org.json.JSONObject;

public class VerizonMediaAdBreakEvent extends VerizonMediaEvent {

    /**
     * Every ad break type in VerizonMediaAdBreakEventTypes uses this instance. The event type is
     * passed in, so one factory serves begin, end, skip and update.
     */
    static final VerizonMediaAdBreakEventFactory<VerizonMediaAdBreakEvent> FACTORY = new VerizonMediaAdBreakEventFactory<VerizonMediaAdBreakEvent>() {
        @Override
        public VerizonMediaAdBreakEvent createEvent(JavaScript js, EventTypeImpl<VerizonMediaAdBreakEvent, VerizonMediaAdBreakImpl> type,
                                                    JSONObject data, VerizonMediaAdBreakImpl verizonMediaAdBreakImpl) {
            return new VerizonMediaAdBreakEvent(type, DateUtil.extractEventDate(data), verizonMediaAdBreakImpl);
        }
    };

    private VerizonMediaAdBreakImpl adBreak;

    private VerizonMediaAdBreakEvent(EventType<VerizonMediaAdBreakEvent> type, Date timestamp, VerizonMediaAdBreakImpl adBreak) {
        super(type, timestamp);
        this.adBreak = adBreak;
    }

    public VerizonMediaAdBreak getAdBreak() { return adBreak; }
}
