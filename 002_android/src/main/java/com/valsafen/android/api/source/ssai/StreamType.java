/*
 * Names the stream kinds, live and VOD, with lowercase Gson names.
 */
package com.valsafen.android.api.source.ssai;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Stream type.
 */
public enum StreamType {
    /** Live content. */
    @SerializedName("live")
    LIVE,

    /** Video on demand content. */
    @SerializedName("vod")
    VOD;

    /**
     * Matches the constant name ignoring case, so "vod" or "Vod" gives VOD; null or unknown text
     * gives null.
     */
    @Nullable
    public static StreamType from(String streamTypeString) {
        for (StreamType streamType : values()) {
            if (streamType.name().equalsIgnoreCase(streamTypeString)) {
                return streamType;
            }
        }
        return null;
    }
}
