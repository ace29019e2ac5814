package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * Event that is dispatched when an ad begins.
 */
public class AdBeginEvent extends SingleAdEvent<AdBeginEvent> {

    AdBeginEvent(EventType<AdBeginEvent> type, Date timestamp, Ad ad) {
        super(type, timestamp, ad);
    }
}
