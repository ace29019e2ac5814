/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * Several loaders seen as one: its positions are the least of theirs, and it asks each of them to continue.
 */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.C;

import java.util.function.ToLongFunction;

public final class CompositeSequenceableLoader implements SequenceableLoader {

    private final SequenceableLoader[] loaders;

    public CompositeSequenceableLoader(SequenceableLoader[] loaders) {
        this.loaders = loaders;
    }

    @Override
    public long getBufferedPositionUs() {
        return least(SequenceableLoader::getBufferedPositionUs);
    }

    @Override
    public long getNextLoadPositionUs() {
        return least(SequenceableLoader::getNextLoadPositionUs);
    }

    private long least(ToLongFunction<SequenceableLoader> positionOf) {
        long position = C.TIME_UNSET;
        for (SequenceableLoader loader : loaders) {
            long loaderPosition = positionOf.applyAsLong(loader);
            if (position == C.TIME_UNSET || loaderPosition < position) position = loaderPosition;
        }
        return position;
    }

    @Override
    public boolean continueLoading(long positionUs) {
        boolean madeProgress = false;
        for (SequenceableLoader loader : loaders) {
            madeProgress |= loader.continueLoading(positionUs);
        }
        return madeProgress;
    }
}
