package com.valsafen.android.api.event.track.texttrack.texttrackcue;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueImpl;

/**
 * A class containing references to all supported {@link TextTrackCue} event types.
 * Used by the specialized {@link TextTrackCue#addEventListener(com.valsafen.android.api.event.EventType, EventListener)} method.
 */
public class TextTrackCueEventTypes {
  private static final EventTypeRegistry<TextTrackCueEvent, TextTrackCueImpl> registry = new EventTypeRegistry<>();

  /**
   * Event type for the {@code enter} event, which is fired when a {@link TextTrackCue} starts.
   */
  public static final EventType<EnterEvent> ENTER = registry.register(
    new EventTypeImpl<>("enter", EnterEvent.FACTORY)
  );

  /**
   * Event type for the {@code exit} event, which is fired when a {@link TextTrackCue} ends.
   */
  public static final EventType<ExitEvent> EXIT = registry.register(
    new EventTypeImpl<>("exit", ExitEvent.FACTORY)
  );

  /**
   * Event type for the {@code update} event, which is fired when a {@link TextTrackCue} details change.
   */
  public static final EventType<UpdateEvent> UPDATE = registry.register(
    new EventTypeImpl<>("update", UpdateEvent.FACTORY, UpdateEvent.JS_PROCESSOR_FUNC)
  );

  public static EventTypeRegistry<TextTrackCueEvent, TextTrackCueImpl> getRegistry() {
    return registry;
  }
}
