package com.valsafen.android.api.source.verizonmedia;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Objects;

/**
 * Ping configuration for Verizon Media assets.
 */
public class VerizonMediaPingConfiguration {

    private final boolean adImpressions;
    private final boolean freeWheelVideoViews;
    private final Boolean linearAdData;

    private VerizonMediaPingConfiguration(boolean adImpressions, boolean freeWheelVideoViews, Boolean linearAdData) {
        this.adImpressions = adImpressions;
        this.freeWheelVideoViews = freeWheelVideoViews;
        this.linearAdData = linearAdData;
    }

    @NonNull
    public boolean isAdImpressionsEnabled() {
        return adImpressions;
    }

    @NonNull
    public boolean isFreeWheelVideoViewsEnabled() {
        return freeWheelVideoViews;
    }

    @Nullable
    public Boolean isLinearAdDataEnabled() {
        return linearAdData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VerizonMediaPingConfiguration that = (VerizonMediaPingConfiguration) o;
        return adImpressions == that.adImpressions &&
                freeWheelVideoViews == that.freeWheelVideoViews &&
                Objects.equals(linearAdData, that.linearAdData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(adImpressions, freeWheelVideoViews, linearAdData);
    }

    /**
     * Builder class for {@link VerizonMediaPingConfiguration}.
     */
    public static class Builder {
        private boolean adImpressions = false;
        private boolean freeWheelVideoViews = false;
        private Boolean linearAdData = null;

        public Builder() {
        }

        /**
         * Enable sending linear ad data pings.
         *
         * @param enable <code>true</code> to enable linear ad data pings, <code>false</code> to disable it
         * @return this
         */
        public Builder linearAdData(boolean enable) {
            linearAdData = enable;
            return this;
        }

        /**
         * Enable sending ad impression pings.
         *
         * @param enable <code>true</code> to enable ad impressions, <code>false</code> to disable it
         * @return this
         */
        public Builder adImpressions(boolean enable) {
            adImpressions = enable;
            return this;
        }

        /**
         * Enable sending freewheel video views.
         *
         * @param enable <code>true</code> to enable freewheel video views, <code>false</code> to disable it
         * @return this
         */
        public Builder freeWheelVideoViews(boolean enable) {
            freeWheelVideoViews = enable;
            return this;
        }

        /**
         * Build a {@link VerizonMediaPingConfiguration} based on this builder.
         *
         * @return the built configuration
         */
        public VerizonMediaPingConfiguration build() {
            return new VerizonMediaPingConfiguration(adImpressions, freeWheelVideoViews, linearAdData);
        }
    }
}
