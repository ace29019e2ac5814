/*
 * Declares the cast event types as constants, each created with its name and its event class's
 * FACTORY and registered in one shared registry, which getRegistry exposes for looking types up.
 */
package com.valsafen.android.api.event.chromecast;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.cast.chromecast.ChromecastImpl;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.EventTypeRegistry;

/**
 * Defines all the supported Chrome Cast event types.
 */
public class ChromecastEventTypes {
    /**
     * Must stay declared above the constants: static initializers run in textual order, so
     * register would otherwise be called while registry is still null.
     */
    private static final EventTypeRegistry<ChromecastEvent, ChromecastImpl> registry =
            new EventTypeRegistry<ChromecastEvent, ChromecastImpl>();

    public static final EventType<CastStateChangeEvent> STATECHANGE =
            registry.register(new EventTypeImpl<CastStateChangeEvent, ChromecastImpl>("statechange", CastStateChangeEvent.FACTORY));

    public static final EventType<CastErrorEvent> ERROR = registry.register(new EventTypeImpl<CastErrorEvent, ChromecastImpl>("error", CastErrorEvent.FACTORY));

    /**
     * Return the Chrome Cast event type registry.
     * 
     * @return The Chrome Cast event type registry.
     */
    public static EventTypeRegistry<ChromecastEvent, ChromecastImpl> getRegistry() {
        return registry;
    }
}
