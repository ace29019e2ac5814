/*
 * Keeps, per dispatcher JS reference, the Java listeners and processors registered for each event
 * type, and keeps one JS-side handler per dispatcher and type while at least one of them exists.
 * Subclasses supply the JS calls through the three abstract hooks: add is called only when the
 * first handler for a pair arrives, and remove only when the last one goes. Events come back from
 * JS through handleEvent, which moves to the main thread, builds the event with the type's factory
 * and calls all processors before all listeners. The maps are plain HashMaps read by that
 * main-thread work.
 */
package com.valsafen.android.internal.event;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PlayerEventDispatcher {

    /**
     * Keyed by dispatcher JS reference; each value holds that dispatcher's listeners per event
     * type. The processors map is keyed the same way, and a dispatcher and type pair counts as
     * registered if either map has a handler for it.
     */
    protected final Map<String, PlayerEventListeners<? extends Event, EventListener>> eventListenersMap;
    protected final Map<String, PlayerEventListeners<? extends Event, EventProcessor>> eventProcessorsMap;

    protected final JavaScript javaScript;

    public PlayerEventDispatcher(JavaScript javaScript) {
        this.javaScript = javaScript;

        eventListenersMap = new HashMap<>();
        eventProcessorsMap = new HashMap<>();
    }

    /**
     * Shared by addEventListener and addEventProcessor, which differ only in the map passed in.
     */
    private <E extends Event, D extends InternalEventDispatcher<? super E>, EH extends EventHandlerInterface<? extends Event>> void addEventHandler(D dispatcher, EventType<E> type, EH eventHandler, Map<String, PlayerEventListeners<? extends Event, EH>> eventListenersOrProcessorsMap) {
        String jsDispatcherRef = dispatcher.getJsRef();

        // Creates the per-dispatcher container on first use, holding the dispatcher so handleEvent
        // can later pass it to the event factory.
        if (eventListenersOrProcessorsMap.get(jsDispatcherRef) == null) {
            eventListenersOrProcessorsMap.put(jsDispatcherRef, new PlayerEventListeners<>(dispatcher));
        }

        /* We should only register the event in the js proxy if there was no previous listener or processor
         * for dispatcher and type. */
        if (dispatcherHasNoListenersForType(dispatcher, type)) {
            // The check must run before addListener below; once the handler is added it would see
            // a listener, and the JS handler would never be installed. The cast requires every
            // type passed in to be an EventTypeImpl.
            addJavaScriptEventListenerFunction(jsDispatcherRef, (EventTypeImpl) type);
        }

        ((PlayerEventListeners) eventListenersOrProcessorsMap.get(jsDispatcherRef)).addListener(type, eventHandler);
    }

    /**
     * True when neither map holds a non-empty list for this type under the dispatcher's reference;
     * a missing container counts as empty.
     */
    private <E extends Event, D extends InternalEventDispatcher<? super E>> boolean dispatcherHasNoListenersForType(D dispatcher, EventType<E> type) {
        PlayerEventListeners<E, EventListener> playerEventListeners = (PlayerEventListeners<E, EventListener>) eventListenersMap.get(dispatcher.getJsRef());
        PlayerEventListeners<E, EventProcessor> playerEventProcessors = (PlayerEventListeners<E, EventProcessor>) eventProcessorsMap.get(dispatcher.getJsRef());
        return (playerEventListeners == null || !playerEventListeners.hasListeners(type)) &&
                (playerEventProcessors == null || !playerEventProcessors.hasListeners(type));
    }

    public <E extends Event, D extends InternalEventDispatcher<? super E>> void addEventProcessor(D dispatcher, EventType<E> type, EventProcessor eventProcessor) {
        addEventHandler(dispatcher, type, eventProcessor, eventProcessorsMap);
    }

    /**
     * Adding the same listener twice stores it twice, so it is called twice per event and needs
     * two removals.
     */
    public <E extends Event, D extends InternalEventDispatcher<? super E>> void addEventListener(D dispatcher, EventType<E> type, EventListener<? super E> eventListener) {
        addEventHandler(dispatcher, type, eventListener, eventListenersMap);
    }

    /**
     * Does nothing unless the dispatcher has at least one listener for the type. A listener not in
     * the list is ignored, and the JS handler is then kept because the list is still non-empty.
     */
    public <E extends Event, D extends InternalEventDispatcher<? super E>> void removeEventListener(D dispatcher, EventType<E> type, EventListener<? super E> eventListener) {
        String jsDispatcherRef = dispatcher.getJsRef();
        PlayerEventListeners<E, EventListener> playerEventListeners = (PlayerEventListeners<E, EventListener>) eventListenersMap.get(dispatcher.getJsRef());
        PlayerEventListeners<E, EventProcessor> playerEventProcessors = (PlayerEventListeners<E, EventProcessor>) eventProcessorsMap.get(dispatcher.getJsRef());

        if (playerEventListeners != null) {
            if (playerEventListeners.hasListeners(type)) {
                // Remove event listener for the specific type
                playerEventListeners.removeListener(type, eventListener);
                // If there are no other listeners && no other processors for the dispatcher / type pair
                // remove event listener for the specific type from native JS
                if (!playerEventListeners.hasListeners(type)
                        && (playerEventProcessors == null || !playerEventProcessors.hasListeners(type))) {
                    removeJavaScriptEventListenerFunction(jsDispatcherRef, type);
                }
            }
        }
    }

    /**
     * Mirror of removeEventListener with the roles of the two maps swapped; the JS handler is
     * removed only when neither map still holds a handler for the type.
     */
    public <E extends Event, D extends InternalEventDispatcher<? super E>> void removeEventProcessor(D dispatcher, EventType<E> type, EventProcessor eventProcessor) {
        String jsDispatcherRef = dispatcher.getJsRef();
        PlayerEventListeners<E, EventListener> playerEventListeners = (PlayerEventListeners<E, EventListener>) eventListenersMap.get(dispatcher.getJsRef());
        PlayerEventListeners<E, EventProcessor> playerEventProcessors = (PlayerEventListeners<E, EventProcessor>) eventProcessorsMap.get(dispatcher.getJsRef());
        
        if (playerEventProcessors != null) {
            if (playerEventProcessors.hasListeners(type)) {
                // Remove event processor for the specific type
                playerEventProcessors.removeListener(type, eventProcessor);
                // If there are no other listeners && no other processors for the dispatcher / type pair
                // remove event processor for the specific type from native JS
                if ((playerEventListeners == null || !playerEventListeners.hasListeners(type))
                        && !playerEventProcessors.hasListeners(type)) {
                    removeJavaScriptEventListenerFunction(jsDispatcherRef, type);
                }
            }
        }
    }

    /**
     * Called only when the last handler for a dispatcher and type is removed from both maps.
     */
    protected abstract void removeJavaScriptEventListenerFunction(String jsDispatcherRef, EventType type);

    /**
     * Drops both containers for one dispatcher and asks JS to remove all its handlers in one call,
     * without the per-type checks used by the single removals.
     */
    public void removeAllEventListeners(InternalEventDispatcher eventDispatcher) {
        eventListenersMap.remove(eventDispatcher.getJsRef());
        eventProcessorsMap.remove(eventDispatcher.getJsRef());
        cleanValsafenJsToJavaEventListeners(eventDispatcher.getJsRef());
    }

    /**
     * Called only from addEventHandler, when the first handler for a dispatcher and type is added.
     */
    protected abstract void addJavaScriptEventListenerFunction(String jsDispatcherRef, EventTypeImpl type);

    /**
     * Called by both removeAllEventListeners methods to drop every JS handler of one dispatcher
     * reference.
     */
    protected abstract void cleanValsafenJsToJavaEventListeners(String jsDispatcherRef);

    /**
     * Called from JS by the handler built in the subclass, with the dispatcher reference, the type
     * name and the serialized event. Both the Android WebView and the xwalk JavascriptInterface
     * annotations let either engine call it. Because the work is posted, the maps are read when
     * the runnable runs, not when JS calls, so a handler removed in between is not called.
     */
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void handleEvent(final String dispatcher, final String type, final String jsonString) {
        /* ensure we handle event filtering and dispatching on the UI / Main thread, MT-safe */
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Determine which listeners/processors are actually interested in the incoming event,
                // given dispatcher and type parameters.
                PlayerEventListeners anyoneInterestedInDispatcher = getAnyoneInterestedInDispatcherAndType(dispatcher, type);
                // No container of this dispatcher knows the type name, so the event is dropped
                // without being parsed.
                if (anyoneInterestedInDispatcher == null) {
                    return;
                }

                // Resolves the name back to the registered type object, which keys the list
                // lookups below and supplies the factory.
                EventTypeImpl typeObj = (EventTypeImpl) anyoneInterestedInDispatcher.getType(type);
                PlayerEventListeners typeProcessorMap = getProcessorsForDispatcher(dispatcher);

                PlayerEventListeners typeListenerMap = getListenersForDispatcher(dispatcher);
                List eventProcessors = null;
                List eventListeners = null;
                if (typeListenerMap != null) {
                    // Copies are taken so that handlers added or removed while this event is being
                    // handled do not change the set called for it.
                    eventListeners = typeListenerMap.getListenersCopy(typeObj);
                }
                if (typeProcessorMap != null) {
                    eventProcessors = typeProcessorMap.getListenersCopy(typeObj);
                }

                // The dispatcher comes from whichever container matched, preferring processors;
                // both containers for one reference are built from a dispatcher passed at
                // registration.
                Event event = createEvent(typeObj, anyoneInterestedInDispatcher.getDispatcher(), jsonString);
                if (event == null) {
                    return;
                }

                // Processors always run before listeners; the check is on the container, since the
                // copied list is never null once the container exists.
                if (typeProcessorMap != null) {
                    handleEventWithProcessorOnMainThread(event, eventProcessors, jsonString);
                }

                if (eventListeners != null) {
                    handleEventWithListenerOnMainThread(event, eventListeners);
                }
            }
        });
    }

    /**
     * The literal string undefined yields no event, and handleEvent then returns before any
     * handler runs. Otherwise the JSON is parsed through ExceptionPrintingJSONObject, and its
     * inner JSONObject is handed to the type's factory.
     */
    private Event createEvent(EventTypeImpl type, InternalEventDispatcher<?> dispatcher, String jsonString) {
        return "undefined".equals(jsonString) ? null :
            type.getEventFactory().createEvent(javaScript, type, (new ExceptionPrintingJSONObject(jsonString)).getInternalJSONObject(), dispatcher);
    }

    private PlayerEventListeners getListenersForDispatcher(String dispatcher) {
        return eventListenersMap.get(dispatcher);
    }

    private PlayerEventListeners getProcessorsForDispatcher(String dispatcher) {
        return eventProcessorsMap.get(dispatcher);
    }

    /**
     * Checks processors first, so when both containers know the type the processors container is
     * returned. A container still knows a type after all its handlers are removed, because
     * PlayerEventListeners keeps the empty list; such a match leads to an event being built with
     * no one to call.
     */
    protected PlayerEventListeners getAnyoneInterestedInDispatcherAndType(final String dispatcher, final String type) {
        PlayerEventListeners processors = getProcessorsForDispatcher(dispatcher);
        if ((processors != null) && (processors.getType(type) != null)) {
            return processors;
        } else {
            PlayerEventListeners listeners = getListenersForDispatcher(dispatcher);
            if ((listeners != null) && (listeners.getType(type) != null)) {
                return listeners;
            } else {
                return null;
            }
        }
    }

    /**
     * Calls each listener in list order on the calling thread, which for handleEvent is the main
     * thread.
     */
    private <E extends Event> void handleEventWithListenerOnMainThread(final E event, final List<EventListener<? super E>> eventListeners) {
        if (eventListeners == null) {
            return;
        }

        for (EventListener<? super E> eventListener : eventListeners) {
            eventListener.handleEvent(event);
        }
    }

    private <E extends Event> void handleEventWithProcessorOnMainThread(final E event, final List<EventProcessor<? super E>> eventListeners, final String jsonString) {
        if (eventListeners == null) {
            return;
        }

        for (EventProcessor<? super E> eventProcessor : eventListeners) {
            // Each processor gets its own wrapper parsed from the same string, so whatever one
            // processor does with its wrapper is not seen by the next.
            ExceptionPrintingJSONObject jsonWrapper = new ExceptionPrintingJSONObject(jsonString);
            eventProcessor.handle(event, jsonWrapper);
        }
    }

    public void removeAllEventListeners() {
        // Keys are copied to an array first, because removing from a HashMap while iterating its
        // key set would throw ConcurrentModificationException. A reference present in both maps
        // gets cleanValsafenJsToJavaEventListeners once per map.
        String[] listenerMapKeys = eventListenersMap.keySet().toArray(new String[0]);
        for (String dispatcherJSRef: listenerMapKeys) {
            eventListenersMap.remove(dispatcherJSRef);
            cleanValsafenJsToJavaEventListeners(dispatcherJSRef);
        }

        String[] processorMapKeys = eventProcessorsMap.keySet().toArray(new String[0]);
        for (String dispatcherJSRef: processorMapKeys) {
            eventProcessorsMap.remove(dispatcherJSRef);
            cleanValsafenJsToJavaEventListeners(dispatcherJSRef);
        }
    }
}
