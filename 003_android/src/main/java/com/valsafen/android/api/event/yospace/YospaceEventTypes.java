/*
 * Declares the single Yospace event type as a shared constant for registering and matching
 * listeners.
 */
package com.valsafen.android.api.event.yospace;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.yospace.YospaceImpl;

/**
 * Defines all the supported Yospace event types.
 */
public class YospaceEventTypes {
    /**
     * Its events are built through SessionChangedEvent's factory.
     */
    public static final EventType<SessionChangedEvent> SESSIONCHANGED =
            new EventTypeImpl<SessionChangedEvent, YospaceImpl>("sessionchanged", SessionChangedEvent.FACTORY);
}
