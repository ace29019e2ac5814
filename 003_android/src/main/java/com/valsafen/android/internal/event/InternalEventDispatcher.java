/*
 * getJsRef is both the JS expression for this dispatcher's object and the key of its handler
 * containers.
 */
package com.valsafen.android.internal.event;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventDispatcher;

public interface InternalEventDispatcher<E extends Event> extends EventDispatcher<E> {

  String getJsRef();

  PlayerEventDispatcher getPlayerEventDispatcher();
}
