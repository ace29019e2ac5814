/*
 * Wraps a text track cue's update notification as an UpdateEvent. Unlike enter and exit,
 * TextTrackCueEventTypes registers this type with the processor function named in
 * JS_PROCESSOR_FUNC. Even so, createEvent still reads only the date from the native JSON and takes
 * the cue from the enricher.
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

public class UpdateEvent extends TextTrackCueEvent<UpdateEvent> {
  /**
   * Package-private so TextTrackCueEventTypes, in the same package, can pass this name when
   * registering UPDATE.
   */
  static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.texttrackcue_UpdateEvent_processor";

  public static final EventFactory<UpdateEvent, TextTrackCueImpl> FACTORY = new EventFactory<UpdateEvent, TextTrackCueImpl>() {
    @Override
    public UpdateEvent createEvent(JavaScript javaScript, EventTypeImpl<UpdateEvent, TextTrackCueImpl> eventType, JSONObject nativeEvent,
                                   TextTrackCueImpl eventEnricher) {
      // No cue details are copied from the payload; the event carries only the enricher cue and
      // the date.
      return new UpdateEvent(eventType, DateUtil.extractEventDate(nativeEvent), eventEnricher);
    }
  };

  protected UpdateEvent(EventType<UpdateEvent> type, Date date, TextTrackCue cue) {
    super(type, date, cue);
  }
}
