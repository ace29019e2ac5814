package com.valsafen.android.internal.exoplayer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.BaseTrackSelection;
import com.valsafen.android.internal.exoplayer.util.ExoUtils;

/**
 * Selects from every track of a group, with the chosen index set either at construction or by
 * looking up a format. Adaptive updates never change the choice. Equality is by identity.
 */
public class TheoTrackSelection extends BaseTrackSelection {

    private int selectedIndex;

    TheoTrackSelection(TrackGroup group, int activeTrack) {
        // All tracks of the group are part of the selection, in the order returned by
        // ExoUtils.groupToTracksArray.
        super(group, ExoUtils.groupToTracksArray(group));
        selectedIndex = activeTrack;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    void setSelectedFormat(Format format) {
        // The index comes from ExoUtils.findFormatIndexOf on this selection's group.
        selectedIndex = ExoUtils.findFormatIndexOf(group, format);
    }

    @Override
    public int getSelectionReason() {
        return C.SELECTION_REASON_UNKNOWN;
    }

    @Override
    public Object getSelectionData() {
        return null;
    }

    @Override
    public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs) {
    }

    @Override
    public int hashCode() {
        // Identity-based, matching equals below, so two selections over the same group never
        // compare equal. The base class would compare by group and tracks.
        return System.identityHashCode(this);
    }

    @Override
    public boolean equals(Object obj) {
        return (this == obj);
    }

}
