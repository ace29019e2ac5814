package com.valsafen.android.api.abr;

import com.google.gson.annotations.SerializedName;

/**
 * The kind of algorithm the player uses to pick a quality.
 */
public enum AbrStrategyType {

    /** The quality follows the measured bandwidth. */
    @SerializedName("adaptive")
    ADAPTIVE,
    /** The quality stays at the bitrate of the strategy's metadata. */
    @SerializedName("static")
    STATIC
}
