/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * An extractor with the track type and format it would extract for; nothing is extracted here, so it keeps
 * none of them.
 */
package com.google.android.exoplayer2.source.chunk;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;

public final class ChunkExtractorWrapper {

    public ChunkExtractorWrapper(Extractor extractor, int primaryTrackType, Format manifestFormat) {
    }
}
