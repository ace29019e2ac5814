/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * An extractor with the track type and format it extracts for.
 */
package com.google.android.exoplayer2.source.chunk;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;

public final class ChunkExtractorWrapper {

    private final Extractor extractor;
    private final int primaryTrackType;
    private final Format manifestFormat;

    public ChunkExtractorWrapper(Extractor extractor, int primaryTrackType, Format manifestFormat) {
        this.extractor = extractor;
        this.primaryTrackType = primaryTrackType;
        this.manifestFormat = manifestFormat;
    }
}
