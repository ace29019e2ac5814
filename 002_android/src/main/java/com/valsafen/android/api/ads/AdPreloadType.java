/*
 * Lists the ad preload modes, each mapped by Gson to its lower-case serialized name.
 */
package com.valsafen.android.api.ads;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Defines the sources for which ads should be preloaded
 */
public enum AdPreloadType {
    /**
     * No preload
     */
    @SerializedName("none")
    NONE,
    /**
     * Preloading midroll and postroll ads
     */
    @SerializedName("midroll-and-postroll")
    MIDROLL_AND_POSTROLL;

    @Nullable
    public static AdPreloadType from(String adPreloadType) {
        for (AdPreloadType preloadType: AdPreloadType.values()) {
            // Matches against the Java constant name, case-sensitively: "MIDROLL_AND_POSTROLL"
            // yields that constant, while "midroll-and-postroll" or null falls through and returns
            // null.
            if (preloadType.name().equals(adPreloadType)) {
                return preloadType;
            }
        }
        return null;
    }
}
