package com.valsafen.android.api.event.track.texttrack.texttrackcue;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;

import java.util.Date;

/**
 * Generic event interface for events with a {@link TextTrackCue} as its target.
 */
public abstract class TextTrackCueEvent<E extends TextTrackCueEvent> extends Event<E> {
  private final TextTrackCue cue;

  protected TextTrackCueEvent(EventType<E> type, Date date, TextTrackCue cue) {
    super(type, date);
    this.cue = cue;
  }

  /**
   * Get the cue where this event happened.
   */
  public TextTrackCue getCue() {
    return cue;
  }
}
