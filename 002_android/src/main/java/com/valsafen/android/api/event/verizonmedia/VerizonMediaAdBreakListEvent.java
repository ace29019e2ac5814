/*
 * Event raised on an ad break list, for the add and remove types. Unlike the single ad break
 * event, its FACTORY is not handed the break. It builds a new VerizonMediaAdBreakImpl from the
 * whole event data turned into a string, using the list's event dispatcher, and pairs it with the
 * event date.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAdBreak;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.verizonmedia.VerizonMediaAdBreakFactory;
import com.valsafen.android.internal.verizonmedia.VerizonMediaAdBreakImpl;
import com.valsafen.android.internal.verizonmedia.VerizonMediaAdBreakListImpl;
import com.valsafen.android.internal.verizonmedia.VerizonMediaAdsEventFactory;

import java.util.Date;

import org.json.JSONObject;

public class VerizonMediaAdBreakListEvent extends VerizonMediaEvent {

    static final VerizonMediaAdsEventFactory<VerizonMediaAdBreakListEvent> FACTORY = new VerizonMediaAdsEventFactory<VerizonMediaAdBreakListEvent>() {
        @Override
        public VerizonMediaAdBreakListEvent createEvent(JavaScript js, EventTypeImpl<VerizonMediaAdBreakListEvent, VerizonMediaAdBreakListImpl> type,
                                                        JSONObject data, VerizonMediaAdBreakListImpl verizonMediaAdBreakList) {

            // The whole data object, not a sub-field, is passed as the break's JSON text, so the
            // break is described by the top-level fields of the event data.
            VerizonMediaAdBreakImpl adBreak = VerizonMediaAdBreakFactory.createVerizonMediaAdBreak(verizonMediaAdBreakList.getPlayerEventDispatcher(), data.toString());
            return new VerizonMediaAdBreakListEvent(type, DateUtil.extractEventDate(data), adBreak);
        }
    };

    private VerizonMediaAdBreakImpl adBreak;

    private VerizonMediaAdBreakListEvent(EventType type, Date timestamp, VerizonMediaAdBreakImpl adBreak) {
        super(type, timestamp);
        this.adBreak = adBreak;
    }

    public VerizonMediaAdBreak getAdBreak() { return adBreak; }
}
