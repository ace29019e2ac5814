/*
 * Wraps a text track cue's exit notification as an ExitEvent, built the same way as EnterEvent.
 * TextTrackCueEventTypes registers FACTORY under exit with no JS processor function. createEvent
 * pairs the enricher cue with the date taken from the native JSON.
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
 * Adds no fields; it differs from the other cue events only through its own type parameter, which
 * is what EXIT is typed with.
 */
public class ExitEvent extends TextTrackCueEvent<ExitEvent> {
  public static final EventFactory<ExitEvent, TextTrackCueImpl> FACTORY = new EventFactory<ExitEvent, TextTrackCueImpl>() {
    @Override
    public ExitEvent createEvent(JavaScript javaScript, EventTypeImpl<ExitEvent, TextTrackCueImpl> eventType, JSONObject nativeEvent,
                                 TextTrackCueImpl eventEnricher) {
      return new ExitEvent(eventType, DateUtil.extractEventDate(nativeEvent), eventEnricher);
    }
  };

  /**
   * Protected, so outside this package instances come from FACTORY.
   */
  protected ExitEvent(EventType<ExitEvent> type, Date date, TextTrackCue cue) {
    super(type, date, cue);
  }
}
