package com.valsafen.android.api.verizonmedia;

import com.google.gson.annotations.SerializedName;

/**
 * Determines how skipped ads should be handled.
 */
public enum SkippedAdStrategy {
    /**
     * play every skipped ad
     */
    @SerializedName("play-all")
    PLAY_ALL,
    /**
     * play only the last skipped ad
     */
    @SerializedName("play-last")
    PLAY_LAST,
    /**
     * do not play skipped ads (default strategy)
     */
    @SerializedName("play-none")
    PLAY_NONE
}
