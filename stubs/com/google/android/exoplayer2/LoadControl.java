/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * The player's buffering policy; the stand-in loads nothing, so it holds no policy.
 */
package com.google.android.exoplayer2;

public interface LoadControl {
}
