package com.valsafen.android.api.event.cache;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.cache.CacheEventTypeImpl;

/**
 * Defines the event types of the {@link com.valsafen.android.api.cache.Cache}.
 */
public class CacheEventTypes {
    /**
     * Fired when the status of the cache changes.
     */
    public static final EventType<CacheStateChangeEvent> CACHE_STATE_CHANGE = new CacheEventTypeImpl<>(
            "statechange", CacheStateChangeEvent.FACTORY, "valsafenEventProcessors.cache_StateChangeEvent_processor");
}
