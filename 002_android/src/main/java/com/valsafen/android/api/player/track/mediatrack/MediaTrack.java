package com.valsafen.android.api.player.track.mediatrack;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.player.track.Track;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;

import java.util.List;

/**
 * Defines a media track.
 * <p>
 * A media track can be
 * - an audio track
 * - a video track
 */
public interface MediaTrack<Q extends Quality> extends EventDispatcher<TrackEvent>, Track {

    /**
     * Return if the track is enabled or not.
     *
     * @return true if the track is enabled
     */
    boolean isEnabled();

    /**
     * Enable/disable a track.
     *
     * @param enabled if the track should be enabled/disabled
     */
    void setEnabled(boolean enabled);

    /**
     * Return the possible media qualities available for the track.
     *
     * @return the possible media qualities
     */
    QualityList<Q> getQualities();

    /**
     * Return the currently active media quality on the track.
     *
     * @return the active media quality
     */
    Q getActiveQuality();

    /**
     * Return the target media quality on the track.
     *
     * @return the target media quality
     */
    Q getTargetQuality();

    /**
     * Set the target media qualities for the track.
     */
    @Deprecated
    void setTargetQualities(List<Q> targetQualities) throws IllegalArgumentException;

    /**
     * Set the target media qualities for the track.
     *
     * @param targetQualities list of target qualities for this track.
     */
    void setTargetQualities(QualityList<Q> targetQualities) throws IllegalArgumentException;

    /**
     * Get all the target qualities set for this track.
     *
     * @return the list of target qualities selected for this track.
     */
    QualityList<Q> getTargetQualities();

    /**
     * Sets the target media quality for the track.
     *
     * @param quality the target quality for the track.
     */
    void setTargetQuality(Q quality) throws IllegalArgumentException;
}
