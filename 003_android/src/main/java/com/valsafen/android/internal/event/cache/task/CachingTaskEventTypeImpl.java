/*
 * Follows the cache event type pattern for CachingTaskImpl: the name, factory and
 * jsEventProcessorFunc string go straight to the EventTypeImpl constructor, with the event type
 * narrowed to CachingTaskEvent.
 */
package com.valsafen.android.internal.event.cache.task;

import com.valsafen.android.api.event.cache.task.CachingTaskEvent;
import com.valsafen.android.internal.cache.CachingTaskImpl;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;

public class CachingTaskEventTypeImpl<E extends CachingTaskEvent> extends EventTypeImpl<E, CachingTaskImpl> {

  public CachingTaskEventTypeImpl(String name, EventFactory<E, CachingTaskImpl> eventFactory, String jsEventProcessorFunc) {
    super(name, eventFactory, jsEventProcessorFunc);
  }
}
