/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * One report of the player to a session: its playback state and playhead in milliseconds; the third
 * argument (the callers pass false) is kept as given.
 */
package com.yospace.hls.player;

public class PlayerState {

    private final PlaybackState playbackState;
    private final int playheadMillis;
    private final boolean flag;

    public PlayerState(PlaybackState playbackState, int playheadMillis, boolean flag) {
        this.playbackState = playbackState;
        this.playheadMillis = playheadMillis;
        this.flag = flag;
    }
}
