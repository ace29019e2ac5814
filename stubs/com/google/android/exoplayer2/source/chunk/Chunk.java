/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * A piece of media to load: where its data is and the time it covers. Nothing is loaded here, so its data
 * source, format and selection are not kept.
 */
package com.google.android.exoplayer2.source.chunk;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

public abstract class Chunk {

    public final DataSpec dataSpec;
    public final long startTimeUs;
    public final long endTimeUs;

    protected Chunk(DataSource dataSource, DataSpec dataSpec, Format trackFormat, int trackSelectionReason,
                    Object trackSelectionData, long startTimeUs, long endTimeUs) {
        this.dataSpec = dataSpec;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}
