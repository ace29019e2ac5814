/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * Something that loads media in sequence and tells how far it has got.
 */
package com.google.android.exoplayer2.source;

public interface SequenceableLoader {

    interface Callback<T extends SequenceableLoader> {

        void onContinueLoadingRequested(T source);
    }

    long getBufferedPositionUs();

    long getNextLoadPositionUs();

    boolean continueLoading(long positionUs);
}
