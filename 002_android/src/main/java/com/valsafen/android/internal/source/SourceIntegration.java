/*
 * Maps source integration ids to constants, with Gson reading the same ids through SerializedName.
 */
package com.valsafen.android.internal.source;

import com.google.gson.annotations.SerializedName;

public enum SourceIntegration {
    @SerializedName("none")
    NONE("none"),
    @SerializedName("verizon-media")
    VERIZONMEDIA("verizon-media");

    private final String integrationId;

    SourceIntegration(String integrationId) {
        this.integrationId = integrationId;
    }

    /**
     * Compares the given id with each constant's id in order and returns null when none matches.
     */
    public static SourceIntegration from(String integrationId) {
        for (SourceIntegration sourceIntegration : SourceIntegration.values()) {
            if (sourceIntegration.integrationId.equals(integrationId)) {
                return sourceIntegration;
            }
        }
        return null;
    }
}
