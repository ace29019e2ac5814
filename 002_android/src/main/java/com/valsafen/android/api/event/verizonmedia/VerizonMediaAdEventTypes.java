/*
 * Declares six ad event types, covering begin, the three quartile points, complete and end, and
 * registers each in one static registry as the class loads. All six use
 * VerizonMediaAdEvent.FACTORY and pass no JS processor name, so they differ only by identifier.
 * getRegistry() hands the registry to other code.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.verizonmedia.VerizonMediaAdImpl;

public class VerizonMediaAdEventTypes {

    /**
     * Lower-case strings the events are registered under. A new type needs both a constant here
     * and a matching registered field below.
     */
    public static class Identifiers {
        public static final String AD_BEGIN = "adbegin";
        public static final String AD_END = "adend";
        public static final String AD_FIRST_QUARTILE = "adfirstquartile";
        public static final String AD_MIDPOINT = "admidpoint";
        public static final String AD_THIRD_QUARTILE = "adthirdquartile";
        public static final String AD_COMPLETE = "adcomplete";
    }

    /**
     * Has to stay above the type fields. Static fields initialize top to bottom, so otherwise
     * register would be called on a null registry.
     */
    private static final EventTypeRegistry<VerizonMediaAdEvent, VerizonMediaAdImpl> registry = new EventTypeRegistry<>();
    public static EventTypeRegistry<VerizonMediaAdEvent, VerizonMediaAdImpl> getRegistry() { return registry; }


    public static final EventType<VerizonMediaAdEvent> AD_BEGIN = registry.register(
            new VerizonMediaAdEventTypeImpl<>(
                    Identifiers.AD_BEGIN,
                    VerizonMediaAdEvent.FACTORY
            )
    );

    public static final EventType<VerizonMediaAdEvent> AD_END = registry.register(
            new VerizonMediaAdEventTypeImpl<>(
                    Identifiers.AD_END,
                    VerizonMediaAdEvent.FACTORY
            )
    );

    public static final EventType<VerizonMediaAdEvent> AD_FIRST_QUARTILE = registry.register(
            new VerizonMediaAdEventTypeImpl<>(
                    Identifiers.AD_FIRST_QUARTILE,
                    VerizonMediaAdEvent.FACTORY
            )
    );

    public static final EventType<VerizonMediaAdEvent> AD_MIDPOINT = registry.register(
            new VerizonMediaAdEventTypeImpl<>(
                    Identifiers.AD_MIDPOINT,
                    VerizonMediaAdEvent.FACTORY
            )
    );

    public static final EventType<VerizonMediaAdEvent> AD_THIRD_QUARTILE = registry.register(
            new VerizonMediaAdEventTypeImpl<>(
                    Identifiers.AD_THIRD_QUARTILE,
                    VerizonMediaAdEvent.FACTORY
            )
    );

    public static final EventType<VerizonMediaAdEvent> AD_COMPLETE = registry.register(
            new VerizonMediaAdEventTypeImpl<>(
                    Identifiers.AD_COMPLETE,
                    VerizonMediaAdEvent.FACTORY
            )
    );
}
