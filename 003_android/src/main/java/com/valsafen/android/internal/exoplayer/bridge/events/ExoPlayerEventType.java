package com.valsafen.android.internal.exoplayer.bridge.events;

import com.google.gson.annotations.SerializedName;

/**
 * The native player events that are forwarded to the page.
 */
public enum ExoPlayerEventType {
    @SerializedName("play")
    PLAY,
    @SerializedName("pause")
    PAUSE,
    @SerializedName("ended")
    ENDED,
    @SerializedName("error")
    ERROR,
    @SerializedName("seeked")
    SEEKED
}
