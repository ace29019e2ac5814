package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.Event;

/**
 * This is a helper interface to store an EventListener or an EventProcessor in the same Intermediate Map in the PlayerEventDispatcher.
 * It makes EventListener and EventProcessor share the same base type, thereby allowing
 * them both to be stored in the same data structure, while at the same time allowing EventListener and EventProcessor to have two different function signatures.
  */
public interface EventHandlerInterface<E extends Event> {
}
