/*
 * Declares the single ad list event type and registers it in a static registry when the class
 * loads. It pairs VerizonMediaAdListEvent.FACTORY with a dedicated JS processor name.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.verizonmedia.VerizonMediaAdListImpl;

public class VerizonMediaAdListEventTypes {

    public static class Identifiers {
        public static final String REMOVE_AD = "removead";
    }

    /**
     * Kept above REMOVE_AD so the registry exists when that field's initializer registers the
     * type.
     */
    private static final EventTypeRegistry<VerizonMediaAdListEvent, VerizonMediaAdListImpl> registry = new EventTypeRegistry<>();
    public static EventTypeRegistry<VerizonMediaAdListEvent, VerizonMediaAdListImpl> getRegistry() { return registry; }


    public static final EventType<VerizonMediaAdListEvent> REMOVE_AD = registry.register(
            new VerizonMediaAdListEventTypeImpl<>(
                    Identifiers.REMOVE_AD,
                    VerizonMediaAdListEvent.FACTORY,
                    "verizonMediaAndroidClient.removeAdProcessor"
            )
    );


}
