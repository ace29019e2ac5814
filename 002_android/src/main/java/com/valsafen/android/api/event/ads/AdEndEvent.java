package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * Event that is dispatched when an ad ends.
 */
public class AdEndEvent extends SingleAdEvent<AdEndEvent> {

    AdEndEvent(EventType<AdEndEvent> type, Date timestamp, Ad ad) {
        super(type, timestamp, ad);
    }
}
