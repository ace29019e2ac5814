/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * One report of the player to a session: its playback state and playhead in milliseconds, and a flag (the
 * callers pass false). Sessions here have no ad server to report to, so nothing is kept.
 */
package com.yospace.hls.player;

public class PlayerState {

    public PlayerState(PlaybackState playbackState, int playheadMillis, boolean flag) {
    }
}
