/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * The default buffering policy (see LoadControl).
 */
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
}
