/*
 * Event type identified by its name, carrying the factory that builds its Java events and the name
 * of the JS function that processes events of this type before they reach Java.
 */
package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.EventType;

public class EventTypeImpl<E extends Event, D extends EventDispatcher> implements EventType<E> {

    public final static String JS_EVENT_NULLIFIER_FUNC = "valsafenEventProcessors.empty_processor";

    /**
     * Used by the two-argument constructor when no JS processor function is given.
     */
    private static final String STANDARD_JS_PROCESSOR_FUNC = "valsafenEventProcessors.std_processor";

    private final String name;
    private final EventFactory<E, D> eventFactory;
    private final String jsEventProcessorFunc;

    public EventTypeImpl(String name, EventFactory<E, D> eventFactory, String JsEventProcessorFunc) {
        this.name = name;
        this.eventFactory = eventFactory;
        this.jsEventProcessorFunc = JsEventProcessorFunc;
    }

    public EventTypeImpl(String name, EventFactory<E, D> eventFactory) {
        this(name, eventFactory, STANDARD_JS_PROCESSOR_FUNC);
    }

    @Override
    public String getName() {
        return this.name;
    }

    public EventFactory<E, D> getEventFactory() {
        return eventFactory;
    }

    /**
     * Returns the name so the type can be concatenated straight into generated JS, as
     * DefaultPlayerEventDispatcher does.
     */
    @Override
    public String toString() {
        return this.name;
    }

    public String getJsEventProcessorFunc() { return jsEventProcessorFunc; }

}
