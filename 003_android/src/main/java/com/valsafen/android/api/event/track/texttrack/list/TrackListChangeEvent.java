package com.valsafen.android.api.event.track.texttrack.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * Event interface for the {@code change} event type, which is fired when a {@link TextTrackList} has changed.
 * A {@code change} event is fired
 * when a {@link TextTrack} is added, removed, or changed.
 * <p>
 * When adding or removing a track, an {@link AddTrackEvent} or {@link RemoveTrackEvent}, respectively, is also fired.
 * The changes are typically observable when a track mode changes.
 * <p>
 * To be able to observe changes, it is necessary to subscribe to {@code change} events on the {@link TextTrackList},
 * as this event is NOT dispatched on the {@link TextTrack} itself.
 */
public class TrackListChangeEvent extends TrackListEvent<TrackListChangeEvent, TextTrack> {

  public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.texttrack_list_ChangeEvent_processor";

  static final EventFactory<TrackListChangeEvent, TrackListImpl<TextTrackImpl>> FACTORY = new EventFactory<TrackListChangeEvent, TrackListImpl<TextTrackImpl>>() {
    @Override
    public TrackListChangeEvent createEvent(JavaScript javaScript, EventTypeImpl<TrackListChangeEvent, TrackListImpl<TextTrackImpl>> eventType,
                                            JSONObject liteEvent, TrackListImpl<TextTrackImpl> eventEnricher) {
      int trackUid = EventProcessorUtils.extractLiteEventTrackUid(liteEvent);
      TextTrackImpl textTrack = eventEnricher.getMatchingTrack(trackUid);
      return new TrackListChangeEvent(eventType, DateUtil.extractEventDate(liteEvent), textTrack);
    }
  };


  public TrackListChangeEvent(EventType<TrackListChangeEvent> type, Date date, TextTrack track) {
    super(type, date, track);
  }

  @Override
  public String toString() {
    return "texttrack.list.TrackListChangeEvent{} " + super.toString();
  }
}
