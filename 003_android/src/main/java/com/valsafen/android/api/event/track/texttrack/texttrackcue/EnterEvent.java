/*
 * Wraps a text track cue's enter notification as an EnterEvent. TextTrackCueEventTypes registers
 * FACTORY under enter without a JS processor function. createEvent reads only the date from the
 * native JSON and takes the cue from the enricher rather than parsing it.
 */
package com.valsafen.android.api.event.track.texttrack.texttrackcue;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * The enter event signals that a {@link TextTrackCue} became active.
 */
public class EnterEvent extends TextTrackCueEvent<EnterEvent> {

  public static final EventFactory<EnterEvent, TextTrackCueImpl> FACTORY = new EventFactory<EnterEvent, TextTrackCueImpl>() {
    @Override
    public EnterEvent createEvent(JavaScript javaScript, EventTypeImpl<EnterEvent, TextTrackCueImpl> eventType, JSONObject nativeEvent,
                                  TextTrackCueImpl eventEnricher) {
      // The enricher cue becomes the event's cue unchanged.
      return new EnterEvent(eventType, DateUtil.extractEventDate(nativeEvent), eventEnricher);
    }
  };

  /**
   * Protected, so code outside this package gets EnterEvents only through FACTORY or a subclass.
   */
  protected EnterEvent(EventType<EnterEvent> type, Date date, TextTrackCue cue) {
    super(type, date, cue);
  }
}
