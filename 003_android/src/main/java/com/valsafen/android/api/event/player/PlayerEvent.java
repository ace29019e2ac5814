package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * Base of the events that the player dispatches.
 */
public abstract class PlayerEvent<E extends PlayerEvent> extends Event<E> {

    protected PlayerEvent(EventType<E> type, Date date) {
        super(type, date);
    }
}
