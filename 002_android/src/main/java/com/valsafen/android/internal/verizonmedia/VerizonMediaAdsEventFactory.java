package com.valsafen.android.internal.verizonmedia;

import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakListEvent;
import com.valsafen.android.internal.event.EventFactory;

/**
 * Verizon event factory interface that is used for creating strongly typed {@link VerizonMediaAdBreakListEvent}
 * objects based on the incoming data from the internal player.
 *
 * @param <E> event type this event factory produces.
 */
public interface VerizonMediaAdsEventFactory<E extends VerizonMediaAdBreakListEvent> extends EventFactory<E, VerizonMediaAdBreakListImpl> {
}
