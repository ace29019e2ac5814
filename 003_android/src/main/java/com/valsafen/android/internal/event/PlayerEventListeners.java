/*
 * Holds one dispatcher's handlers of one kind, listeners or processors, as a list per event type,
 * along with that dispatcher. PlayerEventDispatcher keeps one per reference in each of its maps
 * and uses hasListeners to decide when the JS handler is added or removed.
 */
package com.valsafen.android.internal.event;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class PlayerEventListeners<E extends Event, EL extends EventHandlerInterface> {

    /**
     * EventTypeImpl does not override equals, so lookups match only the same type instance.
     */
    private final Map<EventType, CopyOnWriteArrayList<EL>> listeners;
    private final InternalEventDispatcher<? super E> dispatcher;

    PlayerEventListeners(InternalEventDispatcher<? super E> dispatcher) {
        this.listeners = new HashMap<>();
        this.dispatcher = dispatcher;
    }

    @NonNull
    public List<EL> getListenersCopy(EventType<E> type) {
        List<EL> eventListeners = listeners.get(type);
        return (eventListeners == null) ? new ArrayList<>() : new ArrayList<>(eventListeners);
    }

    public void addListener(EventType<E> type, EL eventListener) {
        // An absent or empty list is replaced by a fresh one before the add.
        if (!hasListeners(type)) {
            listeners.put(type, new CopyOnWriteArrayList<>());
        }

        listeners.get(type).add(eventListener);
    }

    /**
     * Removes the first equal entry only and keeps the list even when it empties, so getType still
     * finds the type by name afterwards.
     */
    public void removeListener(EventType<E> type, EL eventListener) {
        List<EL> eventListeners = listeners.get(type);
        if (eventListeners != null) {
            eventListeners.remove(eventListener);
        }
    }

    public InternalEventDispatcher<? super E> getDispatcher() {
        return dispatcher;
    }

    /**
     * Linear scan by name over the keys; returns null if none matches.
     */
    public EventType<E> getType(String type) {
        for (EventType typeObj : listeners.keySet()) {
            if (typeObj.getName().equals(type)) {
                return typeObj;
            }
        }
        return null;
    }

    /**
     * Declares its own E, so it accepts any event type, not only this container's.
     */
    public <E extends Event> boolean hasListeners(EventType<E> type) {
        return (listeners.get(type) != null && (!listeners.get(type).isEmpty()));
    }
}
