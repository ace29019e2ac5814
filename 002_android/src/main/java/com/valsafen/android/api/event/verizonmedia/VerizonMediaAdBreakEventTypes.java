/*
 * Declares four ad break event types and registers each in one static registry as the class loads.
 * Every type pairs its identifier with VerizonMediaAdBreakEvent.FACTORY and passes no JS processor
 * name, so the types differ only by name. getRegistry() exposes that registry to other code.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.verizonmedia.VerizonMediaAdBreakImpl;

public class VerizonMediaAdBreakEventTypes {

    /**
     * Raw event names; each public EventType below is registered under the matching string.
     */
    public static class Identifiers {
        public static final String ADBREAK_BEGIN = "adbreakbegin";
        public static final String ADBREAK_END = "adbreakend";
        public static final String ADBREAK_SKIP = "adbreakskip";
        public static final String UPDATE_ADBREAK = "updateadbreak";
    }

    /**
     * Must stay above the EventType fields. Static initializers run in text order, so moving it
     * below them would make register run on null.
     */
    private static final EventTypeRegistry<VerizonMediaAdBreakEvent, VerizonMediaAdBreakImpl> registry = new EventTypeRegistry<>();
    public static EventTypeRegistry<VerizonMediaAdBreakEvent, VerizonMediaAdBreakImpl> getRegistry() { return registry; }


    public static final EventType<VerizonMediaAdBreakEvent> ADBREAK_BEGIN = registry.register(
            new VerizonMediaAdBreakEventTypeImpl<>(
                    Identifiers.ADBREAK_BEGIN,
                    VerizonMediaAdBreakEvent.FACTORY
            )
    );

    public static final EventType<VerizonMediaAdBreakEvent> ADBREAK_END = registry.register(
            new VerizonMediaAdBreakEventTypeImpl<>(
                    Identifiers.ADBREAK_END,
                    VerizonMediaAdBreakEvent.FACTORY
            )
    );

    public static final EventType<VerizonMediaAdBreakEvent> ADBREAK_SKIP = registry.register(
            new VerizonMediaAdBreakEventTypeImpl<>(
                    Identifiers.ADBREAK_SKIP,
                    VerizonMediaAdBreakEvent.FACTORY
            )
    );

    public static final EventType<VerizonMediaAdBreakEvent> UPDATE_ADBREAK = registry.register(
            new VerizonMediaAdBreakEventTypeImpl<>(
                    Identifiers.UPDATE_ADBREAK,
                    VerizonMediaAdBreakEvent.FACTORY
            )
    );
}
