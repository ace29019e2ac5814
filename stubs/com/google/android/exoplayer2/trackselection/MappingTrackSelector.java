/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * A track selector that first maps each track group to the first renderer of its type (video or audio, told
 * by the MIME type of the group's first format), then lets the subclass choose from each renderer's groups.
 * Nothing decodes here, so no format is rated: the support levels handed on are all zero.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.ArrayList;
import java.util.List;

public abstract class MappingTrackSelector extends TrackSelector {

    public MappingTrackSelector() {
    }

    @Override
    public final TrackSelection[] selectTracks(RendererCapabilities[] rendererCapabilities,
                                               TrackGroupArray trackGroups) throws ExoPlaybackException {
        List<List<TrackGroup>> mapped = new ArrayList<>();
        for (int i = 0; i < rendererCapabilities.length; i++) {
            mapped.add(new ArrayList<>());
        }
        for (int g = 0; g < trackGroups.length; g++) {
            TrackGroup group = trackGroups.get(g);
            int type = group.length == 0 ? -1 : trackTypeOf(group.getFormat(0).sampleMimeType);
            for (int i = 0; i < rendererCapabilities.length; i++) {
                if (rendererCapabilities[i].getTrackType() == type) {
                    mapped.get(i).add(group);
                    break;
                }
            }
        }
        TrackGroupArray[] rendererTrackGroupArrays = new TrackGroupArray[rendererCapabilities.length];
        int[][][] rendererFormatSupports = new int[rendererCapabilities.length][][];
        for (int i = 0; i < rendererCapabilities.length; i++) {
            List<TrackGroup> groups = mapped.get(i);
            rendererTrackGroupArrays[i] = new TrackGroupArray(groups.toArray(new TrackGroup[0]));
            rendererFormatSupports[i] = new int[groups.size()][];
            for (int g = 0; g < groups.size(); g++) {
                rendererFormatSupports[i][g] = new int[groups.get(g).length];
            }
        }
        return selectTracks(rendererCapabilities, rendererTrackGroupArrays, rendererFormatSupports);
    }

    private static int trackTypeOf(String mimeType) {
        if (mimeType == null) return -1;
        if (mimeType.startsWith("video/")) return C.TRACK_TYPE_VIDEO;
        if (mimeType.startsWith("audio/")) return C.TRACK_TYPE_AUDIO;
        return -1;
    }

    protected abstract TrackSelection[] selectTracks(RendererCapabilities[] rendererCapabilities,
                                                     TrackGroupArray[] rendererTrackGroupArrays,
                                                     int[][][] rendererFormatSupports) throws ExoPlaybackException;
}
