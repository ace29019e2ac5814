package com.valsafen.android.api.source;

import com.google.gson.annotations.SerializedName;

/**
 * The content type of a source.
 */
public enum SourceType {

    /** HTTP Live Streaming. */
    @SerializedName("application/x-mpegurl")
    HLS,

    /** HTTP Live Streaming played through the experimental HLS engine. */
    @SerializedName("application/x-mpegurl+x")
    HLSX,

    /** MPEG-DASH. */
    @SerializedName("application/dash+xml")
    DASH
}
