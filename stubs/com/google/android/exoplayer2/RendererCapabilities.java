/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * What a renderer tells the track selector: the type of track it renders.
 */
package com.google.android.exoplayer2;

public interface RendererCapabilities {

    int getTrackType();
}
