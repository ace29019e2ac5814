/*
 * Names the supported analytics integrations; each constant carries the same lowercase string
 * twice, once for Gson through SerializedName and once for getAnalyticsIntegration.
 */
package com.valsafen.android.api.source.analytics;

import com.google.gson.annotations.SerializedName;

public enum AnalyticsIntegration {

    @SerializedName("youbora")
    YOUBORA("youbora"),
    @SerializedName("moat")
    MOAT("moat"),
    @SerializedName("conviva")
    CONVIVA("conviva"),
    @SerializedName("agama")
    AGAMA("agama");

    /**
     * Set by the constructor, e.g. AGAMA holds "agama".
     */
    private final String analyticsIntegration;

    public String getAnalyticsIntegration() {
        return analyticsIntegration;
    }

    AnalyticsIntegration(String analyticsIntegration) {
        this.analyticsIntegration = analyticsIntegration;
    }
}
