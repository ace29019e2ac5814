/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * The player type a media source is prepared for.
 */
package com.google.android.exoplayer2;

public interface ExoPlayer extends Player {
}
