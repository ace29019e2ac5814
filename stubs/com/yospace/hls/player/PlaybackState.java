/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * The playback states a player reports to a session.
 */
package com.yospace.hls.player;

public enum PlaybackState {
    PLAYING,
    PAUSED,
    STOPPED,
    PLAYHEAD_UPDATE
}
