package com.valsafen.android.api.verizonmedia;

import java.util.Objects;

/**
 * UI configuration of Verizon Media.
 */
public class VerizonMediaUiConfiguration {

    private final boolean contentNotification;
    private final boolean adNotification;
    private final boolean assetMarkers;
    private final boolean adBreakMarkers;

    private VerizonMediaUiConfiguration(boolean contentNotification, boolean adNotification, boolean assetMarkers, boolean adBreakMarkers) {
        this.contentNotification = contentNotification;
        this.adNotification = adNotification;
        this.assetMarkers = assetMarkers;
        this.adBreakMarkers = adBreakMarkers;
    }

    /**
     * @return the value provided in {@link Builder#contentNotification}
     */
    public boolean isContentNotificationEnabled() {
        return contentNotification;
    }

    /**
     * @return the value provided in {@link Builder#adNotification}
     */
    public boolean isAdNotificationEnabled() {
        return adNotification;
    }

    /**
     * @return the value provided in {@link Builder#assetMarkers}
     */
    public boolean isAssetMarkersEnabled() {
        return assetMarkers;
    }

    /**
     * @return the value provided in {@link Builder#adBreakMarkers}
     */
    public boolean isAdBreakMarkersEnabled() {
        return adBreakMarkers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VerizonMediaUiConfiguration that = (VerizonMediaUiConfiguration) o;
        return contentNotification == that.contentNotification &&
                adNotification == that.adNotification &&
                assetMarkers == that.assetMarkers &&
                adBreakMarkers == that.adBreakMarkers;
    }

    @Override
    public int hashCode() {
        return Objects.hash(contentNotification, adNotification, assetMarkers, adBreakMarkers);
    }

    /**
     * Builder class for {@link VerizonMediaUiConfiguration}.
     */
    public static class Builder {

        private boolean contentNotification = true;
        private boolean adNotification = true;
        private boolean assetMarkers = true;
        private boolean adBreakMarkers = true;

        public Builder() {
        }

        /**
         * Enable the display of a content heads-up notification.
         *
         * @param enable <code>true</code> to enable content heads-up notification, <code>false</code> to disable it
         * @return this
         */
        public Builder contentNotification(boolean enable) {
            contentNotification = enable;
            return this;
        }

        /**
         * Enable the display of an ad heads-up notification.
         *
         * @param enable <code>true</code> to enable ad heads-up notification, <code>false</code> to disable it
         * @return this
         */
        public Builder adNotification(boolean enable) {
            adNotification = enable;
            return this;
        }

        /**
         * Enable the display of asset markers on the seekbar.
         *
         * @param enable <code>true</code> to enable asset markers on the seekbar, <code>false</code> to disable it
         * @return this
         */
        public Builder assetMarkers(boolean enable) {
            assetMarkers = enable;
            return this;
        }

        /**
         * Enable the display of ad break markers on the seekbar.
         *
         * @param enable <code>true</code> to enable ad break markers on the seekbar, <code>false</code> to disable it
         * @return this
         */
        public Builder adBreakMarkers(boolean enable) {
            adBreakMarkers = enable;
            return this;
        }

        /**
         * Build a {@link VerizonMediaUiConfiguration} based on this builder.
         *
         * @return the built configuration
         */
        public VerizonMediaUiConfiguration build() {
            return new VerizonMediaUiConfiguration(contentNotification, adNotification, assetMarkers, adBreakMarkers);
        }
    }
}
