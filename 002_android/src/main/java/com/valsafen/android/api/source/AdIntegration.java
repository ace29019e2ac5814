package com.valsafen.android.api.source;

import com.google.gson.annotations.SerializedName;

/**
 * Ad integration identifiers of an ad description.
 */
public enum AdIntegration {

    /** The player's own ad playback. */
    @SerializedName("valsafen")
    STANDARD,

    /** Google IMA. */
    @SerializedName("google-ima")
    GOOGLE_IMA,

    /** SpotX. */
    @SerializedName("spotx")
    SPOTX
}
