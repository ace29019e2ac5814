/*
 * Holds the settings for the CONVIVA analytics integration, with all fields final and set once
 * through the nested Builder. The Builder's public constructor takes the customer key and the
 * content metadata. heartbeatInterval, gatewayUrl and manualSessionControl are optional chained
 * setters, and build() copies the current values into a private constructor. equals compares
 * contentMetadata through ConvivaContentMetadata's own value-based equals, so two configurations
 * with separately built but identical metadata are equal.
 */
package com.valsafen.android.api.source.analytics;

import java.util.Objects;

public class ConvivaConfiguration implements AnalyticsDescription {

    /**
     * Fixed to CONVIVA for every instance and returned by getIntegration.
     */
    private final AnalyticsIntegration integration = AnalyticsIntegration.CONVIVA;
    private final String customerKey;
    private final ConvivaContentMetadata contentMetadata;
    private final int heartbeatInterval;
    private final String gatewayUrl;
    private final boolean manualSessionControl;

    /**
     * Private, so Builder.build() is the only way to create an instance; values are stored without
     * checks.
     */
    private ConvivaConfiguration(String customerKey, ConvivaContentMetadata contentMetadata, int heartbeatInterval, String gatewayUrl, boolean manualSessionControl) {
        this.customerKey = customerKey;
        this.contentMetadata = contentMetadata;
        this.heartbeatInterval = heartbeatInterval;
        this.gatewayUrl = gatewayUrl;
        this.manualSessionControl = manualSessionControl;
    }

    public String getCustomerKey() {
        return customerKey;
    }

    public ConvivaContentMetadata getContentMetadata() {
        return contentMetadata;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public String getGatewayUrl() {
        return gatewayUrl;
    }

    public boolean isManualSessionControl() {
        return manualSessionControl;
    }

    @Override
    public AnalyticsIntegration getIntegration() {
        return integration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConvivaConfiguration that = (ConvivaConfiguration) o;
        // Primitives compare with ==, the integration enum by identity, and the object fields
        // through Objects.equals, so nulls on both sides match.
        return heartbeatInterval == that.heartbeatInterval && manualSessionControl == that.manualSessionControl && integration == that.integration && Objects.equals(customerKey, that.customerKey) && Objects.equals(contentMetadata, that.contentMetadata) && Objects.equals(gatewayUrl, that.gatewayUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(integration, customerKey, contentMetadata, heartbeatInterval, gatewayUrl, manualSessionControl);
    }

    public static class Builder {

        private String customerKey;
        private ConvivaContentMetadata contentMetadata;
        private int heartbeatInterval;
        private String gatewayUrl;
        private boolean manualSessionControl;

        /**
         * Supplies the two values the builder needs up front; neither is checked for null.
         */
        public Builder(String customerKey, ConvivaContentMetadata contentMetadata) {
            this.customerKey = customerKey;
            this.contentMetadata = contentMetadata;
        }

        public Builder heartbeatInterval(int heartbeatInterval) {
            this.heartbeatInterval = heartbeatInterval;
            return this;
        }

        public Builder gatewayUrl(String gatewayUrl) {
            this.gatewayUrl = gatewayUrl;
            return this;
        }

        public Builder manualSessionControl(boolean manualSessionControl) {
            this.manualSessionControl = manualSessionControl;
            return this;
        }

        /**
         * Setters that were never called leave their Java defaults: heartbeatInterval 0,
         * gatewayUrl null and manualSessionControl false.
         */
        public ConvivaConfiguration build() {
            return new ConvivaConfiguration(
                    customerKey,
                    contentMetadata,
                    heartbeatInterval,
                    gatewayUrl,
                    manualSessionControl
             );
        }
    }

}
