/*
 * Binds an event type name and factory to ad break events, fixing the factory's source argument to
 * a VerizonMediaAdBreakImpl.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.verizonmedia.VerizonMediaAdBreakImpl;

class VerizonMediaAdBreakEventTypeImpl<E extends VerizonMediaAdBreakEvent> extends EventTypeImpl<E, VerizonMediaAdBreakImpl> {

    VerizonMediaAdBreakEventTypeImpl(String type, EventFactory<E, VerizonMediaAdBreakImpl> factory) { super(type, factory); }

    /**
     * The extra string names a JS event processor function, which the two-argument form omits.
     */
    VerizonMediaAdBreakEventTypeImpl(String type, EventFactory<E, VerizonMediaAdBreakImpl> factory, String JsEventProcessorFunc) { super(type, factory, JsEventProcessorFunc); }
}
