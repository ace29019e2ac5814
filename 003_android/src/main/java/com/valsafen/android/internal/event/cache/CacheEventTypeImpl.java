/*
 * Binds an event name, a factory that produces cache events for CacheImpl, and the
 * jsEventProcessorFunc string, passing all three unchanged to the EventTypeImpl constructor.
 */
package com.valsafen.android.internal.event.cache;

import com.valsafen.android.api.event.cache.CacheEvent;
import com.valsafen.android.internal.cache.CacheImpl;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;

public class CacheEventTypeImpl<E extends CacheEvent> extends EventTypeImpl<E, CacheImpl> {

  public CacheEventTypeImpl(String name, EventFactory<E, CacheImpl> eventFactory, String jsEventProcessorFunc) {
    super(name, eventFactory, jsEventProcessorFunc);
  }
}
