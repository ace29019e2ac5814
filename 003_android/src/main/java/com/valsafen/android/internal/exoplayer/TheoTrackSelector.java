package com.valsafen.android.internal.exoplayer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.valsafen.android.internal.exoplayer.util.ExoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses tracks for the player without looking at renderer capabilities or format support. Each
 * video or audio renderer gets a TheoTrackSelection over the wrapper that
 * ExoUtils.findTrackWrapperWith finds for that track type, starting at that wrapper's active
 * format index. Every other renderer gets null. Wrappers are registered through addTrack and
 * removeTrack, and doHardQualitySwitch forces the player to run the selection again.
 */
public class TheoTrackSelector extends MappingTrackSelector {

    private List<TrackWrapper> trackWrappers;

    public TheoTrackSelector() {
        super();
        // An initial capacity of two fits one video and one audio wrapper.
        trackWrappers = new ArrayList<>(2);
    }

    public void doHardQualitySwitch() {
        // invalidate makes the player run selection again. That yields new TheoTrackSelection
        // objects, and TheoMediaPeriod.selectTracks then rebuilds its sample streams.
        invalidate();
    }

    public void addTrack(TrackWrapper  trackWrapper) {
        trackWrappers.add(trackWrapper);
    }

    public void removeTrack(TrackWrapper trackWrapper) {
        // Removal goes through the wrapper's equals.
        trackWrappers.remove(trackWrapper);
    }

    @Override
    protected TrackSelection[] selectTracks(RendererCapabilities[] rendererCapabilities,
            TrackGroupArray[] rendererTrackGroupArrays, int[][][] rendererFormatSupports)
            throws ExoPlaybackException {

        int rendererCount = rendererCapabilities.length;
        // Entries left null leave that renderer without a selection.
        TrackSelection[] rendererTrackSelections = new TrackSelection[rendererCount];
        for (int i = 0; i < rendererCount; i++) {
            int trackType = rendererCapabilities[i].getTrackType();
            switch (trackType) {
                case C.TRACK_TYPE_VIDEO: {
                    TrackWrapper trackWrapper = ExoUtils.findTrackWrapperWith(trackWrappers, trackType, false);
                    if (null != trackWrapper) {
                        // A new selection object is made on every pass. Because equality is by
                        // identity, it never equals the previous one.
                        rendererTrackSelections[i] = new TheoTrackSelection(
                                trackWrapper.getTrackGroup(), trackWrapper.getActiveFormatIndex());
                    }
                    break;
                }
                case C.TRACK_TYPE_AUDIO: {
                    TrackWrapper trackWrapper = ExoUtils.findTrackWrapperWith(trackWrappers, trackType, false);
                    if (null != trackWrapper) {
                        // Handled the same way as video, using the audio wrapper's track group and
                        // active format index.
                        rendererTrackSelections[i] = new TheoTrackSelection(
                                trackWrapper.getTrackGroup(), trackWrapper.getActiveFormatIndex());
                    }
                    break;
                }
                default:
                    // Unsupported TrackType - do nothing
                    break;
            }
        }

        return rendererTrackSelections;
    }

}
