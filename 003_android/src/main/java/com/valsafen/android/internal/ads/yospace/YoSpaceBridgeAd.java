/*
 * Gson serializes it to JSON for the page script, and the fields have no getters, so they are read
 * only through serialization.
 */
package com.valsafen.android.internal.ads.yospace;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Used to push info about current ads to js
 */
public class YoSpaceBridgeAd {
    private final String type;
    private final String imageUrl;
    private final String index;
    /**
     * Serialized under the key "clickThrough" rather than under the Java field name.
     */
    @SerializedName("clickThrough")
    private final String clickThroughUrl;

    public YoSpaceBridgeAd(String type, String clickThroughUrl, @Nullable String imageUrl, @Nullable String index) {
        this.type = type;
        this.clickThroughUrl = clickThroughUrl;
        this.imageUrl = imageUrl;
        this.index = index;
    }
}
