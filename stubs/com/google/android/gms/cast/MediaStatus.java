/*
 * Stand-in for the Google Cast SDK's MediaStatus (play-services-cast), which no registry here serves:
 * what a receiver reports of its media (playback rate, active tracks, its app's custom data), with
 * the player-state and idle-reason codes a RemoteMediaClient answers with.
 */
package com.google.android.gms.cast;

import org.json.JSONObject;

public final class MediaStatus {

    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;

    public static final int IDLE_REASON_NONE = 0;
    public static final int IDLE_REASON_FINISHED = 1;
    public static final int IDLE_REASON_CANCELED = 2;

    private final double playbackRate;
    private final long[] activeTrackIds;
    private final JSONObject customData;

    public MediaStatus(double playbackRate, long[] activeTrackIds, JSONObject customData) {
        this.playbackRate = playbackRate;
        this.activeTrackIds = activeTrackIds;
        this.customData = customData;
    }

    public double getPlaybackRate() {
        return playbackRate;
    }

    public long[] getActiveTrackIds() {
        return activeTrackIds;
    }

    public JSONObject getCustomData() {
        return customData;
    }
}
