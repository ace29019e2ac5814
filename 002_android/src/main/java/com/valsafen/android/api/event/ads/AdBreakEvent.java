/*
 * Carries the ad break an ad event is about. The begin and end events of an ad break extend it
 * without adding fields.
 */
package com.valsafen.android.api.event.ads;

import android.support.annotation.Nullable;

import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * An AdEvent with a specific {@link AdBreak}.
 */
public class AdBreakEvent<E extends AdEvent> extends AdEvent<E> {
    private final AdBreak adBreak;

    /**
     * Package-private, so only this package makes these events.
     */
    AdBreakEvent(EventType<E> type, Date timestamp, AdBreak adBreak) {
        super(type, timestamp);
        this.adBreak = adBreak;
    }

    /**
     * The {@link AdBreak}.
     */
    @Nullable
    public AdBreak getAdBreak() {
        return adBreak;
    }
}
