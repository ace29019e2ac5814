/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * A decoder's counts, handed to video listeners; nothing is decoded here.
 */
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {
}
