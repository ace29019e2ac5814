/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * Reads samples out of a container format.
 */
package com.google.android.exoplayer2.extractor;

public interface Extractor {
}
