package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;

import java.util.Date;

/**
 * Base of the events of the player's ads.
 *
 * @param <E> the type of the event itself
 */
public abstract class AdEvent<E extends AdEvent> extends Event<E> {

    protected AdEvent(EventType<E> type, Date date) {
        super(type, date);
    }
}
