/*
 * Ties an event type name and factory to ad break list events, so the factory's source argument is
 * a VerizonMediaAdBreakListImpl.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.verizonmedia.VerizonMediaAdBreakListImpl;

class VerizonMediaAdBreakListEventTypeImpl<E extends VerizonMediaAdBreakListEvent> extends EventTypeImpl<E, VerizonMediaAdBreakListImpl> {

    VerizonMediaAdBreakListEventTypeImpl(String type, EventFactory<E, VerizonMediaAdBreakListImpl> factory) { super(type, factory); }

    /**
     * Both list event types use this form, each naming a JS processor function.
     */
    VerizonMediaAdBreakListEventTypeImpl(String type, EventFactory<E, VerizonMediaAdBreakListImpl> factory, String jsEventProcessorFunc) { super(type, factory, jsEventProcessorFunc); }
}
