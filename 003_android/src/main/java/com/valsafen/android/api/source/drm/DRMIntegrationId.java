package com.valsafen.android.api.source.drm;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * List of all supported manual drm integration ids
 */
public enum DRMIntegrationId {

    /**
     * TITANIUM
     */
    @SerializedName("titanium")
    TITANIUM("titanium"),

    /**
     * VUDRM
     */
    @SerializedName("vudrm")
    VUDRM("vudrm"),

    /**
     * KEYOS
     */
    @SerializedName("keyos")
    KEYOS("keyos"),

    /**
     * CONAX
     */
    @SerializedName("conax")
    CONAX("conax"),

    /**
     * DRMTODAY
     */
    @SerializedName("drmtoday")
    DRMTODAY("drmtoday"),

    /**
     * IRDETO
     */
    @SerializedName("irdeto")
    IRDETO("irdeto"),

    /**
     * XSTREAM
     */
    @SerializedName("xstream")
    XSTREAM("xstream"),

    /**
     * AXINOM
     */
    @SerializedName("axinom")
    AXINOM("axinom"),

    /**
     * AZURE
     */
    @SerializedName("azure")
    AZURE("azure");


    private final String integrationId;

    DRMIntegrationId(String integrationId) {
        this.integrationId = integrationId;
    }

    /**
     * Get the integration id value
     *
     * @return the manual integration id
     */
    public String getIntegrationId() {
        return integrationId;
    }

    /**
     * Retrieve the {@link DRMIntegrationId} for the specified integrationId.
     * If none is found for the specified {@code integrationId} null is returned instead.
     *
     * @param integrationId The manual integration id/type for which you want to retrieve the matching {@link DRMIntegrationId}.
     * @return The {@link DRMIntegrationId} found for the integrationId or null if none was found.
     */
    @Nullable
    public static DRMIntegrationId from(String integrationId) {
        for (DRMIntegrationId integrationType : DRMIntegrationId.values()) {
            if (integrationType.integrationId.equals(integrationId)) {
                return integrationType;
            }
        }
        return null;
    }
}
