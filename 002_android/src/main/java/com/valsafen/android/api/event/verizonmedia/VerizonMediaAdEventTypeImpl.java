/*
 * Specializes EventTypeImpl for single-ad events, fixing the factory's source type to
 * VerizonMediaAdImpl.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.verizonmedia.VerizonMediaAdImpl;

class VerizonMediaAdEventTypeImpl<E extends VerizonMediaAdEvent> extends EventTypeImpl<E, VerizonMediaAdImpl> {

    VerizonMediaAdEventTypeImpl(String type, EventFactory<E, VerizonMediaAdImpl> factory) { super(type, factory); }

    /**
     * The extra string names a JS processor function; VerizonMediaAdEventTypes uses only the
     * two-argument form.
     */
    VerizonMediaAdEventTypeImpl(String type, EventFactory<E, VerizonMediaAdImpl> factory, String JsEventProcessorFunc) { super(type, factory, JsEventProcessorFunc); }
}
