/*
 * Binds the event-factory contract to ad events whose target object is a VerizonMediaAdImpl.
 */
package com.valsafen.android.internal.verizonmedia;

import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdEvent;
import com.valsafen.android.internal.event.EventFactory;

public interface VerizonMediaAdEventFactory<E extends VerizonMediaAdEvent> extends EventFactory<E, VerizonMediaAdImpl> { }
