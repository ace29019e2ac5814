/*
 * Event naming one ad of an ad list, found on the Java side by id. The FACTORY reads a "uid"
 * number from the event data and scans the list for the first ad with that uid. It wraps that ad
 * with the event date. If no ad matches, the event is still built and getAd() returns null.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAd;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.verizonmedia.VerizonMediaAdImpl;
import com.valsafen.android.internal.verizonmedia.VerizonMediaAdListEventFactory;
import com.valsafen.android.internal.verizonmedia.VerizonMediaAdListImpl;

import java.util.Date;

import org.json.JSONObject;

public class VerizonMediaAdListEvent extends VerizonMediaEvent {

    static final VerizonMediaAdListEventFactory<VerizonMediaAdListEvent> FACTORY = new VerizonMediaAdListEventFactory<VerizonMediaAdListEvent>() {
        @Override
        public VerizonMediaAdListEvent createEvent(JavaScript js, EventTypeImpl<VerizonMediaAdListEvent, VerizonMediaAdListImpl> type,
                                                   JSONObject data, VerizonMediaAdListImpl verizonMediaAdListImpl) {
            // Stays null when the list is empty or when no uid matches.
            VerizonMediaAdImpl removedVerizonMediaAdImpl = null;
            ExceptionPrintingJSONObject jsonObject = new ExceptionPrintingJSONObject(data);
            for (int i = 0; i < verizonMediaAdListImpl.length(); i++) {
                VerizonMediaAdImpl item = (VerizonMediaAdImpl) verizonMediaAdListImpl.getItem(i);
                // The uid is read from the data again on each pass. For example, with data {"uid":
                // 7} and ads whose uids are 3, 7, 7, the loop picks index 1 and stops.
                if (item.getUid() == jsonObject.getInt("uid")) {
                    removedVerizonMediaAdImpl = item;
                    break;
                }
            }
            // removedVerizonMediaAdImpl may be null here, and the constructor accepts it as is.
            return new VerizonMediaAdListEvent(type, DateUtil.extractEventDate(data), removedVerizonMediaAdImpl);
        }
    };

    private VerizonMediaAdImpl verizonMediaAdImpl;

    private VerizonMediaAdListEvent(EventType<VerizonMediaAdListEvent> type, Date timestamp, VerizonMediaAdImpl verizonMediaAdImpl) {
        super(type, timestamp);
        this.verizonMediaAdImpl = verizonMediaAdImpl;
    }

    public VerizonMediaAd getAd() { return verizonMediaAdImpl; }
}
