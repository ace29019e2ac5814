/*
 * Lists the SSAI providers, each with a string ID that matches its Gson serialized name.
 */
package com.valsafen.android.api.source.ssai;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Stitched ad insertion provider integration identifiers.
 */
public enum SsaiIntegration {

    /** Yospace. */
    @SerializedName(value = "yospace")
    YOSPACE("yospace"),

    /** Google DAI. */
    @SerializedName(value = "google-dai")
    GOOGLE_DAI("google-dai");

    private final String integrationId;

    SsaiIntegration(String integrationId) {
        this.integrationId = integrationId;
    }

    /**
     * Scans the constants for an exact, case-sensitive match on the ID, so "google-dai" gives
     * GOOGLE_DAI while "Google-DAI" or null gives null.
     */
    @Nullable
    public static SsaiIntegration from(String ssaiIntegrationId) {
        for (SsaiIntegration ssaiIntegration : values()) {
            if (ssaiIntegration.integrationId.equals(ssaiIntegrationId)) {
                return ssaiIntegration;
            }
        }
        return null;
    }
}
