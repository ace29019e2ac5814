/*
 * Binds the event-factory contract to ad-list events whose target object is a
 * VerizonMediaAdListImpl.
 */
package com.valsafen.android.internal.verizonmedia;

import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdListEvent;
import com.valsafen.android.internal.event.EventFactory;

public interface VerizonMediaAdListEventFactory<E extends VerizonMediaAdListEvent> extends EventFactory<E, VerizonMediaAdListImpl> { }
