/*
 * Binds EventFactory to VerizonMediaEvent subtypes, with VerizonMediaImpl as its second type
 * argument.
 */
package com.valsafen.android.internal.verizonmedia;

import com.valsafen.android.api.event.verizonmedia.VerizonMediaEvent;
import com.valsafen.android.internal.event.EventFactory;

public interface VerizonMediaEventFactory<E extends VerizonMediaEvent> extends EventFactory<E, VerizonMediaImpl> {
}
