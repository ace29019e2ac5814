/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * The sample stream of one selected track, fed by its chunk source. Nothing is loaded here: the stream keeps
 * its chunk source and its position, which seekToUs moves, and has buffered nothing beyond it.
 */
package com.google.android.exoplayer2.source.chunk;

import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.upstream.Allocator;

public class ChunkSampleStream<T extends ChunkSource> implements SampleStream, SequenceableLoader {

    private final T chunkSource;
    private long positionUs;

    public ChunkSampleStream(int primaryTrackType, int[] embeddedTrackTypes, T chunkSource,
                             SequenceableLoader.Callback<ChunkSampleStream<T>> callback, Allocator allocator,
                             long positionUs, int minLoadableRetryCount,
                             MediaSourceEventListener.EventDispatcher eventDispatcher) {
        this.chunkSource = chunkSource;
        this.positionUs = positionUs;
    }

    public T getChunkSource() {
        return chunkSource;
    }

    public void seekToUs(long positionUs) {
        this.positionUs = positionUs;
    }

    /** Releases the stream; it holds no loaded samples to free. */
    public void release() {
    }

    @Override
    public long getBufferedPositionUs() {
        return positionUs;
    }

    @Override
    public long getNextLoadPositionUs() {
        return positionUs;
    }

    @Override
    public boolean continueLoading(long positionUs) {
        return false;
    }
}
