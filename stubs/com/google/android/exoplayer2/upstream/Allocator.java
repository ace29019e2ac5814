/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * Hands out the memory loaded media goes into; nothing is loaded here.
 */
package com.google.android.exoplayer2.upstream;

public interface Allocator {
}
