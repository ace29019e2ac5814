/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * A stream of samples for one selected track.
 */
package com.google.android.exoplayer2.source;

public interface SampleStream {
}
