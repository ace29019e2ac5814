package com.valsafen.android.api.event.track.texttrack.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;

/**
 * A class containing references to all supported {@link TextTrackList} event types.
 * Used by the specialized {@link TrackList#addEventListener(com.valsafen.android.api.event.EventType, EventListener)} method.
 */
public class TextTrackListEventTypes {
  private static final EventTypeRegistry<TrackListEvent, TrackListImpl<TextTrackImpl>> registry = new EventTypeRegistry<>();

  /**
   * Event type for the {@code addtrack} event, which is fired when a {@link TextTrack} is added to the {@link TextTrackList}.
   */
  public static final EventType<AddTrackEvent> ADDTRACK = registry.register(
    new EventTypeImpl<>("addtrack", AddTrackEvent.FACTORY, "valsafenEventProcessors.empty_processor")
  );

  /**
   * Event type for the {@code removetrack} event, which is fired when a {@link TextTrack} is removed from the {@link TextTrackList}.
   */
  public static final EventType<RemoveTrackEvent> REMOVETRACK = registry.register(
    new EventTypeImpl<>("removetrack", RemoveTrackEvent.FACTORY, "valsafenEventProcessors.track_list_RemoveEvent_processor")
  );

  /**
   * Event type for the {@code change} event, which is fired when a {@link TextTrackList} has changed.
   */
  public static final EventType<TrackListChangeEvent> TRACKLISTCHANGE = registry.register(
    new EventTypeImpl<>("change", TrackListChangeEvent.FACTORY, TrackListChangeEvent.JS_PROCESSOR_FUNC)
  );

  public static EventTypeRegistry<TrackListEvent, TrackListImpl<TextTrackImpl>> getRegistry() {
    return registry;
  }
}
