package com.valsafen.android.api.player.track.texttrack.cue;

import com.valsafen.android.api.util.SimpleList;

/**
 * A list of cues of a text track.
 */
public interface TextTrackCueList extends SimpleList<TextTrackCue> {
}
