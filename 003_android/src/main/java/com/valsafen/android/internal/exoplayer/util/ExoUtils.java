/*
 * Small lookup helpers for ExoPlayer track groups and the player's TrackWrapper list: an identity
 * index array over a group, the position of a Format in a group, and the first wrapper of a given
 * track type.
 */
package com.valsafen.android.internal.exoplayer.util;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.valsafen.android.internal.exoplayer.TrackWrapper;

import java.util.List;

public class ExoUtils {
    /**
     * Builds an array where every slot holds its own index; for example, a group of length 3 gives
     * [0, 1, 2].
     */
    public static int[] groupToTracksArray(TrackGroup tg) {
        int n = tg.length;
        int[] result = new int[n];
        for (int i = 0; i < n; i++) {
            result[i] = i;
        }
        return result;
    }

    /**
     * Returns the first index whose format is equal by Format.equals. It throws Error rather than
     * an Exception when there is no match, so a catch of Exception will not intercept it.
     */
    public static int findFormatIndexOf(TrackGroup trackGroup, Format format) {
        for (int i = 0; i < trackGroup.length; i++) {
            if (format.equals(trackGroup.getFormat(i))) {
                return i;
            }
        }
        throw new Error("TrackWrapper: unsupported format");
    }

    public static TrackWrapper findTrackWrapperWith(List<TrackWrapper> trackWrappers, int trackType) {
        // Uses the strict variant, which throws when no wrapper matches.
        return findTrackWrapperWith(trackWrappers, trackType, true);
    }

    /**
     * Returns the first wrapper in list order whose type matches. With doAssert false, a miss
     * returns null instead of throwing.
     */
    public static TrackWrapper findTrackWrapperWith(List<TrackWrapper> trackWrappers, int trackType, boolean doAssert) {
        for (final TrackWrapper tw : trackWrappers) {
            if (tw.getTrackType() == trackType) {
                return tw;
            }
        }
        if (doAssert) {
            throw new Error("TrackWrappers: unsupported trackGroup");
        }
        return null;
    }
}
