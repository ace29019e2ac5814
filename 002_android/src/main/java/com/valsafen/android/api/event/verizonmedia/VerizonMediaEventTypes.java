/*
 * Defines the three Verizon Media event types: ping response, ping error and preplay response.
 * Each type pairs its identifier string with the factory that turns a raw JSON event into a typed
 * event object. All three are registered into one shared registry when the class is initialized.
 */
package com.valsafen.android.api.event.verizonmedia;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.verizonmedia.VerizonMediaImpl;

/**
 * A Java class containing event types for all Verizon Media events.
 */
public class VerizonMediaEventTypes {
    /**
     * Internal.
     */
    public static class Identifiers {
        /**
         * Each identifier is passed to the type constructor below, so the string and its
         * registered type always match.
         */
        public static final String PINGRESPONSE = "pingresponse";
        public static final String PINGERROR = "pingerror";
        public static final String PREPLAYRESPONSE = "preplayresponse";
    }

    /**
     * Internal.
     */
    private static final EventTypeRegistry<VerizonMediaEvent, VerizonMediaImpl> registry = new EventTypeRegistry<>();

    /**
     * Event fired when the player receive an ping response
     */
    public static final EventType<VerizonMediaPingResponseEvent> PINGRESPONSE = registry.register(new VerizonMediaEventTypeImpl<>(Identifiers.PINGRESPONSE, VerizonMediaPingResponseEvent.FACTORY));

    /**
     * Static fields initialize in textual order, so the registry must stay declared above these
     * fields; otherwise register would be called on null and class initialization would fail.
     */
    public static final EventType<VerizonMediaPreplayResponseEvent> PREPLAYRESPONSE = registry.register(new VerizonMediaEventTypeImpl<>(Identifiers.PREPLAYRESPONSE, VerizonMediaPreplayResponseEvent.FACTORY));

    /**
     * Event fired when the player receive an ping error
     */
    public static final EventType<VerizonMediaPingErrorEvent> PINGERROR = registry.register(new VerizonMediaEventTypeImpl<>(Identifiers.PINGERROR, VerizonMediaPingErrorEvent.FACTORY));

    /**
     * Internal. Provides access to the registry of all event types.
     *
     * @return the event type registry.
     */
    public static EventTypeRegistry<VerizonMediaEvent, VerizonMediaImpl> getRegistry() {
        // All three types are registered during class initialization, so by the time this returns
        // the registry already holds every type.
        return registry;
    }
}
