package com.valsafen.android.api.cast;

import com.google.gson.annotations.SerializedName;

/**
 * When the player joins a cast session. The order is that of the castStrategy XML attribute's values.
 */
public enum CastStrategy {
    /**
     * Join a cast session as soon as one is available.
     */
    @SerializedName("auto")
    AUTO,
    /**
     * Cast only when the user asks for it.
     */
    @SerializedName("manual")
    MANUAL,
    /**
     * Never cast.
     */
    @SerializedName("disabled")
    DISABLED
}
