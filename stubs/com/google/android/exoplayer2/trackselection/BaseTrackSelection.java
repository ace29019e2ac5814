/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * A selection of given tracks of a group (which tracks is not kept: nothing here reads them); the project's
 * track selection extends it.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;

public abstract class BaseTrackSelection implements TrackSelection {

    protected final TrackGroup group;

    public BaseTrackSelection(TrackGroup group, int... tracks) {
        this.group = group;
    }

    public final TrackGroup getTrackGroup() {
        return group;
    }
}
