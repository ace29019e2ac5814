/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * The selections made for a player's renderers, one per renderer (null where none was made); nothing here
 * reads them back, so it keeps none.
 */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {

    public TrackSelectionArray(TrackSelection... trackSelections) {
    }
}
