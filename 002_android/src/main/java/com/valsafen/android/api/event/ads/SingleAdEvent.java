/*
 * Extends AdEvent with a reference to the single Ad the event concerns; the package-private
 * constructor means only this package can create one.
 */
package com.valsafen.android.api.event.ads;

import android.support.annotation.Nullable;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * An AdEvent with a specific {@link Ad}.
 */
public class SingleAdEvent<E extends AdEvent> extends AdEvent<E> {
    private final Ad ad;

    SingleAdEvent(EventType<E> type, Date timestamp, Ad ad) {
        super(type, timestamp);
        this.ad = ad;
    }

    /**
     * The {@link Ad}.
     */
    @Nullable
    public Ad getAd() {
        return ad;
    }
}
