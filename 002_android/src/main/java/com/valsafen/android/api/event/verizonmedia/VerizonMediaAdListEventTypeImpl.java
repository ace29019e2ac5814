/*
 * Specializes EventTypeImpl for ad list events, so the factory's source argument is a
 * VerizonMediaAdListImpl.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.verizonmedia.VerizonMediaAdListImpl;

class VerizonMediaAdListEventTypeImpl<E extends VerizonMediaAdListEvent> extends EventTypeImpl<E, VerizonMediaAdListImpl> {

    VerizonMediaAdListEventTypeImpl(String type, EventFactory<E, VerizonMediaAdListImpl> factory) { super(type, factory); }

    /**
     * REMOVE_AD uses this form, naming its own JS processor function.
     */
    VerizonMediaAdListEventTypeImpl(String type, EventFactory<E, VerizonMediaAdListImpl> factory, String JsEventProcessorFunc) { super(type, factory, JsEventProcessorFunc); }
}
