/*
 * Maps the three asset-type strings to enum constants, for Gson through SerializedName and in code
 * through from().
 */
package com.valsafen.android.api.source.verizonmedia;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Verizon Media asset type.
 *
 * @see VerizonMediaSource
 * @see VerizonMediaSource.Builder#assetType(VerizonMediaAssetType)
 */
public enum VerizonMediaAssetType {
    @SerializedName("asset")
    ASSET("asset"),
    @SerializedName("channel")
    CHANNEL("channel"),
    @SerializedName("event")
    EVENT("event");

    private final String assetType;

    VerizonMediaAssetType(String string) {
        assetType = string;
    }

    @Nullable
    public static VerizonMediaAssetType from(String assetTypeId) {
        for (VerizonMediaAssetType currentAssetType : values()) {
            if (currentAssetType.assetType.equals(assetTypeId)) {
                return currentAssetType;
            }
        }
        return null;
    }
}
