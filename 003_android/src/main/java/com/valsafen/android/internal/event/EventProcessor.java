/*
 * Handler run before the listeners of the same event, given the built event and its own JSON
 * wrapper of the raw payload.
 */
package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

public interface EventProcessor<E extends Event> extends EventHandlerInterface<E> {
    void handle(E event, ExceptionPrintingJSONObject exceptionJSONWrapper);
}
