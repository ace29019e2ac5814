package com.valsafen.android.api.player.track.texttrack.cue;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEvent;

import org.json.JSONObject;

/**
 * A cue of a text track.
 */
public interface TextTrackCue extends EventDispatcher<TextTrackCueEvent> {

    String getId();

    /**
     * The time the cue starts, in seconds.
     */
    double getStartTime();

    /**
     * The time the cue ends, in seconds.
     */
    double getEndTime();

    /**
     * The content of the cue, as the player page gives it.
     */
    JSONObject getContent();
}
