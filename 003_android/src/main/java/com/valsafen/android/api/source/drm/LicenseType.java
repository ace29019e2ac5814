package com.valsafen.android.api.source.drm;

import com.google.gson.annotations.SerializedName;

/**
 * List of all supported license types for the license requests.
 */
public enum LicenseType {

    @SerializedName("persistent")
    PERSISTENT,

    @SerializedName("temporary")
    TEMPORARY
}
