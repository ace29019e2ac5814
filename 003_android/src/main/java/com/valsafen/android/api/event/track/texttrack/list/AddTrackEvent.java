/*
 * Turns a native addtrack payload into an AddTrackEvent whose track is a newly built
 * TextTrackImpl. TextTrackListEventTypes registers FACTORY under the addtrack type. createEvent
 * receives the JavaScript bridge, the event type, the raw JSON and the text track list as
 * enricher. The constructor hands type, date and track to TrackListEvent.
 */
package com.valsafen.android.api.event.track.texttrack.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.texttrack.TextTrackFactory;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;
import com.valsafen.android.internal.player.track.texttrack.list.TextTrackListImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * Event interface for the {@code addtrack} event type, which is fired when a {@link TextTrack} is added to the {@link TextTrackList}.
 */
public class AddTrackEvent extends TrackListEvent<AddTrackEvent, TextTrack> {

  static final EventFactory<AddTrackEvent, TrackListImpl<TextTrackImpl>> FACTORY = new EventFactory<AddTrackEvent, TrackListImpl<TextTrackImpl>>() {
    @Override
    public AddTrackEvent createEvent(JavaScript javaScript, EventTypeImpl<AddTrackEvent, TrackListImpl<TextTrackImpl>> eventType, JSONObject nativeEvent,
                                     TrackListImpl<TextTrackImpl> eventEnricher) {
      ExceptionPrintingJSONObject jsonWrapper = new ExceptionPrintingJSONObject(nativeEvent);
      // The enricher must really be a TextTrackListImpl, because only that subclass is asked for
      // the player event dispatcher; any other TrackListImpl makes this cast throw
      // ClassCastException.
      TextTrackListImpl castedEventEnricher = (TextTrackListImpl) eventEnricher;
      // Unlike removetrack, which looks up an existing track by uid, this builds a fresh
      // TextTrackImpl from the wrapped payload, bound to the list and its dispatcher.
      TextTrackImpl track = TextTrackFactory.createTextTrack(javaScript, castedEventEnricher.getPlayerEventDispatcher(), eventEnricher, jsonWrapper);
      // The date comes from the raw JSON, not from the wrapper.
      return new AddTrackEvent(eventType, DateUtil.extractEventDate(nativeEvent), track);
    }
  };

  public AddTrackEvent(EventType<AddTrackEvent> type, Date date, TextTrack track) {
    super(type, date, track);
  }

  @Override
  public String toString() {
    return "texttrack.list.AddTrackEvent{} " + super.toString();
  }
}
