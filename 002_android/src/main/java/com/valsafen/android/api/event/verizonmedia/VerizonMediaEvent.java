/*
 * Shared base of the ad and ad break events; its package-private constructor limits subclasses to
 * this package.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

public abstract class VerizonMediaEvent<E extends VerizonMediaEvent> extends Event<E> {

    VerizonMediaEvent(EventType<E> type, Date timestamp) {
        super(type, timestamp);
    }

}
