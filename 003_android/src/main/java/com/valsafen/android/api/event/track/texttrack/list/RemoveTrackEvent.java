/*
 * Turns a native removetrack payload into a RemoveTrackEvent that refers to a track resolved
 * through the list, not one built from the payload. TextTrackListEventTypes registers FACTORY
 * under removetrack together with its own JS processor function name.
 */
package com.valsafen.android.api.event.track.texttrack.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * Event interface for the {@code removetrack} event type, which is fired when a {@link TextTrack} is removed from the {@link TextTrackList}.
 */
public class RemoveTrackEvent extends TrackListEvent<RemoveTrackEvent, TextTrack> {

  static final EventFactory<RemoveTrackEvent, TrackListImpl<TextTrackImpl>> FACTORY = new EventFactory<RemoveTrackEvent, TrackListImpl<TextTrackImpl>>() {
    @Override
    public RemoveTrackEvent createEvent(JavaScript javaScript, EventTypeImpl<RemoveTrackEvent, TrackListImpl<TextTrackImpl>> eventType, JSONObject nativeEvent,
                                        TrackListImpl<TextTrackImpl> eventEnricher) {
      ExceptionPrintingJSONObject jsonWrapper = new ExceptionPrintingJSONObject(nativeEvent);
      // The payload must hold a nested track object with an integer uid; for example
      // {"track":{"uid":3}} gives uid 3.
      ExceptionPrintingJSONObject trackObject = new ExceptionPrintingJSONObject(jsonWrapper.getJSONObject("track"));
      int uid = trackObject.getInt("uid");

      // The track is whatever the list's getMatchingTrack returns for that uid. The date is read
      // from the raw event JSON.
      return new RemoveTrackEvent(eventType, DateUtil.extractEventDate(nativeEvent), eventEnricher.getMatchingTrack(uid));
    }
  };

  public RemoveTrackEvent(EventType<RemoveTrackEvent> type, Date date, TextTrack track) {
    super(type, date, track);
  }

  @Override
  public String toString() {
    return "texttrack.list.RemoveTrackEvent{} " + super.toString();
  }
}
