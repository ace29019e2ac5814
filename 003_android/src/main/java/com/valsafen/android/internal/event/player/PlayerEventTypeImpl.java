/*
 * Event type for player events that target PlayerImpl; both constructors forward straight to
 * EventTypeImpl and differ only in whether a jsEventProcessorFunc string is supplied.
 */
package com.valsafen.android.internal.event.player;

import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;

public class PlayerEventTypeImpl<E extends PlayerEvent> extends EventTypeImpl<E, PlayerImpl> {

  public PlayerEventTypeImpl(String name, EventFactory<E, PlayerImpl> eventFactory) {
    super(name, eventFactory);
  }

  /**
   * Overload for event types that also carry a jsEventProcessorFunc string.
   */
  public PlayerEventTypeImpl(String name, EventFactory<E, PlayerImpl> eventFactory, String jsEventProcessorFunc) {
    super(name, eventFactory, jsEventProcessorFunc);
  }
}
