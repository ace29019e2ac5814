/*
 * Stream kinds, serialized through Gson as "live" or "vod".
 */
package com.valsafen.android.api.source.ssai;

import com.google.gson.annotations.SerializedName;

public enum StreamType {
    @SerializedName("live")
    LIVE,
    @SerializedName("vod")
    VOD;
}
