package com.valsafen.android.api.player.track.texttrack;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.player.track.Track;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCueList;

/**
 * A text track of the media: subtitles, captions, metadata and the like.
 */
public interface TextTrack extends Track, EventDispatcher<TrackEvent> {

    /**
     * The dispatch type of an in-band metadata track.
     */
    String getInBandMetadataTrackDispatchType();

    TextTrackMode getMode();

    /**
     * Asks the player to change the mode; {@link #getMode()} follows once the player has done so.
     */
    void setMode(TextTrackMode mode);

    TextTrackReadyState getReadyState();

    TextTrackType getType();

    /**
     * All cues of the track.
     */
    TextTrackCueList getCues();

    /**
     * The cues of the track that are active at the current playback position.
     */
    TextTrackCueList getActiveCues();
}
