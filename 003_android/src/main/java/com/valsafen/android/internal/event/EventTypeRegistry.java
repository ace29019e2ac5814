/*
 * Maps type names to registered types, so names arriving from JS can be turned back into type
 * objects.
 */
package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.EventType;

import java.util.HashMap;
import java.util.Map;

public class EventTypeRegistry<E extends Event, D extends EventDispatcher> {

    private Map<String, EventTypeImpl<? extends E, D>> eventTypes;

    public EventTypeRegistry() {
        this.eventTypes = new HashMap<>();
    }

    /**
     * A second registration under the same name replaces the first; the same object is returned,
     * typed as EventType.
     */
    public <T extends E> EventType<T> register(EventTypeImpl<T, D> eventType){
        eventTypes.put(eventType.getName(), eventType);
        return eventType;
    }

    public <T extends E> EventTypeImpl<T, D> from(String name) {
        // Unchecked cast: the caller's T is not verified here, so a mismatched T fails only where
        // the result is used. Unknown names throw IllegalArgumentException.
        EventTypeImpl<T, D> eventType = (EventTypeImpl<T, D>) eventTypes.get(name);
        if (eventType != null) {
            return eventType;
        }
        throw new IllegalArgumentException("No EventTypes found for name [" + name + "]");
    }
}
