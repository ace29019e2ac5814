/*
 * Binds the event-factory contract to ad-break events whose target object is a
 * VerizonMediaAdBreakImpl.
 */
package com.valsafen.android.internal.verizonmedia;

import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakEvent;
import com.valsafen.android.internal.event.EventFactory;

public interface VerizonMediaAdBreakEventFactory<E extends VerizonMediaAdBreakEvent> extends EventFactory<E, VerizonMediaAdBreakImpl> {
}
