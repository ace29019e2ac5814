/*
 * Specializes EventTypeImpl for events whose source is a VerizonMediaImpl.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.verizonmedia.VerizonMediaImpl;

class VerizonMediaEventTypeImpl<E extends VerizonMediaEvent> extends EventTypeImpl<E, VerizonMediaImpl> {

    VerizonMediaEventTypeImpl(String type, EventFactory<E, VerizonMediaImpl> factory) { super(type, factory); }

    /**
     * Passes the JS processor function name through to the base constructor unchanged; the
     * two-argument form omits it.
     */
    VerizonMediaEventTypeImpl(String type, EventFactory<E, VerizonMediaImpl> factory, String JsEventProcessorFunc) { super(type, factory, JsEventProcessorFunc); }

}
