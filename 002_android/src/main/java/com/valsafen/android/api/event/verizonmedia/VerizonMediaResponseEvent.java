/*
 * Abstract base shared by the Verizon Media ping and preplay response events.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.EventType;

import java.util.Date;

public abstract class VerizonMediaResponseEvent extends VerizonMediaEvent {

    /**
     * Package-private, so only classes in this package can extend it.
     */
    VerizonMediaResponseEvent(EventType type, final Date timeStamp) {
        super(type, timeStamp);
    }
}
