/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * What a media source tells its player about its media: here, its duration.
 */
package com.google.android.exoplayer2;

public abstract class Timeline {

    /** The duration in microseconds, or {@link C#TIME_UNSET}. */
    public abstract long getDurationUs();
}
