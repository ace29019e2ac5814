/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * The playback speed and pitch a player is asked to use; nothing plays here, so nothing reads them.
 */
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    public PlaybackParameters(float speed, float pitch) {
    }
}
