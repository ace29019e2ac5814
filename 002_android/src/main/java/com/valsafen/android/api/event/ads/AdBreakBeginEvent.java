package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * Event that is dispatched when an ad break begins.
 */
public class AdBreakBeginEvent extends AdBreakEvent<AdBreakBeginEvent> {

    AdBreakBeginEvent(EventType<AdBreakBeginEvent> type, Date timestamp, AdBreak adBreak) {
        super(type, timestamp, adBreak);
    }
}
