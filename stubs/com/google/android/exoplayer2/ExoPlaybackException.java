/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * An error of playback, of one of three types that listeners switch on.
 */
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;
    public static final int TYPE_UNEXPECTED = 2;

    public final int type;

    public ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }
}
