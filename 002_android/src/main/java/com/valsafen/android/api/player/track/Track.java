package com.valsafen.android.api.player.track;

/**
 * A track of the media: video, audio or text.
 */
public interface Track {

    /**
     * The kind of the track, e.g. "main" or "subtitles".
     */
    String getKind();

    /**
     * The identifier of the track that is unique within the player.
     */
    int getUid();
}
