/*
 * Declares the add and remove ad break types for ad break lists and registers both in a static
 * registry when the class loads. They share VerizonMediaAdBreakListEvent.FACTORY and the same JS
 * processor name, so only the identifier tells them apart.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.verizonmedia.VerizonMediaAdBreakListImpl;

public class VerizonMediaAdBreakListEventTypes {

    public static class Identifiers {
        public static final String ADD_ADBREAK = "addadbreak";
        public static final String REMOVE_ADBREAK = "removeadbreak";
    }

    /**
     * Declared above the types so it is already set when their static initializers call register.
     */
    private static final EventTypeRegistry<VerizonMediaAdBreakListEvent, VerizonMediaAdBreakListImpl> registry = new EventTypeRegistry<>();
    public static EventTypeRegistry<VerizonMediaAdBreakListEvent, VerizonMediaAdBreakListImpl> getRegistry() { return registry; }


    /**
     * The processor name is passed as a plain string and is not checked against the JS side here.
     */
    public static final EventType<VerizonMediaAdBreakListEvent> ADD_ADBREAK = registry.register(
            new VerizonMediaAdBreakListEventTypeImpl<>(
                    Identifiers.ADD_ADBREAK,
                    VerizonMediaAdBreakListEvent.FACTORY,
                    "verizonMediaAndroidClient.emptyProcessor"
            )
    );

    public static final EventType<VerizonMediaAdBreakListEvent> REMOVE_ADBREAK = registry.register(
            new VerizonMediaAdBreakListEventTypeImpl<>(
                    Identifiers.REMOVE_ADBREAK,
                    VerizonMediaAdBreakListEvent.FACTORY,
                    "verizonMediaAndroidClient.emptyProcessor"
            )
    );

}
