/*
 * Turns a cache state-change message from the page into a CacheStateChangeEvent that holds only
 * its type and date. CacheEventTypes hands FACTORY to its statechange type, together with the name
 * of the page-side processor.
 */
package com.valsafen.android.api.event.cache;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.cache.CacheImpl;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * Event that is dispatched when the status of the cache has changed; the cache's getStatus gives the new status.
 */
public class CacheStateChangeEvent extends CacheEvent<CacheStateChangeEvent> {

    /**
     * Package-private, so it is reached through CacheEventTypes.CACHE_STATE_CHANGE.
     */
    static final EventFactory<CacheStateChangeEvent, CacheImpl> FACTORY = new EventFactory<CacheStateChangeEvent, CacheImpl>() {
        @Override
        public CacheStateChangeEvent createEvent(JavaScript javaScript, EventTypeImpl<CacheStateChangeEvent, CacheImpl> eventType,
                                                 JSONObject data, CacheImpl cache) {
            // Only the date is taken from the message; the cache argument is not kept by the
            // event.
            return new CacheStateChangeEvent(eventType, DateUtil.extractEventDate(data));
        }
    };

    /**
     * Protected, so code outside this package makes instances only through FACTORY or a subclass.
     */
    protected CacheStateChangeEvent(EventType<CacheStateChangeEvent> type, Date date) {
        super(type, date);
    }
}
