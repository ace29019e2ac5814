/*
 * Holds the settings for the MOAT analytics integration, created only through the nested Builder
 * and read back through getters. The Builder takes a namespace and a partner code in its
 * constructor and collects three flags that start as false. build() hands them to a private
 * constructor. Only integration and partnerCode are non-transient. namespace and the three flags
 * are transient, so Java serialization skips them, as does Gson under its default handling of
 * transient fields, while equals and hashCode still include them.
 */
package com.valsafen.android.api.source.analytics;

import androidx.annotation.NonNull;

import java.util.Objects;

public class MoatOptions implements AnalyticsDescription {
    private final AnalyticsIntegration integration;
    /**
     * The false initializers are overwritten by the constructor, which sets all four transient
     * fields on every call.
     */
    private transient boolean disableAdIdCollection = false;
    private transient boolean disableLocationServices = false;
    private transient boolean loggingEnabled = false;
    private transient String namespace;
    private String partnerCode;

    /**
     * Private, so Builder.build() is the only way to create an instance; integration is always set
     * to MOAT here.
     */
    private MoatOptions(@NonNull String namespace, @NonNull String partnerCode, boolean disableAdIdCollection, boolean disableLocationServices, boolean loggingEnabled) {
        this.integration = AnalyticsIntegration.MOAT;
        this.namespace = namespace;
        this.partnerCode = partnerCode;
        this.disableAdIdCollection = disableAdIdCollection;
        this.disableLocationServices = disableLocationServices;
        this.loggingEnabled = loggingEnabled;
    }

    public boolean isAdIdCollectionDisabled() {
        return disableAdIdCollection;
    }

    public boolean isLocationServicesDisabled() {
        return disableLocationServices;
    }

    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getNamespace() {
        return namespace;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MoatOptions that = (MoatOptions) o;
        // Compares every field, transient ones included, so two options that differ only in one
        // flag are not equal.
        return disableAdIdCollection == that.disableAdIdCollection && disableLocationServices == that.disableLocationServices && loggingEnabled == that.loggingEnabled && integration == that.integration && Objects.equals(namespace, that.namespace) && Objects.equals(partnerCode, that.partnerCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(integration, disableAdIdCollection, disableLocationServices, loggingEnabled, namespace, partnerCode);
    }

    @Override
    public AnalyticsIntegration getIntegration() {
        return integration;
    }

    public static class Builder {
        private String partnerCode;
        private final String namespace;
        private boolean disableAdIdCollection = false;
        private boolean disableLocationServices = false;
        private boolean loggingEnabled = false;

        @Deprecated
        public Builder() {
            // Calling this constructor always throws, so the two-argument constructor is the only
            // working way to get a builder.
            throw new IllegalArgumentException("MOAT analytics requires namespace to be set! Please use Builder(namespace) constructor!");
        }

        /**
         * namespace is final in the builder and can only be set here; partnerCode can still be
         * replaced later through setPartnerCode.
         */
        public Builder(String namespace, String partnerCode) {
            this.namespace = namespace;
            this.partnerCode = partnerCode;
        }

        @Deprecated
        public Builder setPartnerCode(String partnerCode) {
            this.partnerCode = partnerCode;
            return this;
        }

        public Builder disableAdIdCollection(boolean disableAdIdCollection) {
            this.disableAdIdCollection = disableAdIdCollection;
            return this;
        }

        public Builder disableLocationServices(boolean disableLocationServices) {
            this.disableLocationServices = disableLocationServices;
            return this;
        }

        public Builder loggingEnabled(boolean loggingEnabled) {
            this.loggingEnabled = loggingEnabled;
            return this;
        }

        /**
         * Flags never set stay false; the builder is not reset, so another build() yields an equal
         * but separate object.
         */
        public MoatOptions build() {
            return new MoatOptions(
                namespace,
                partnerCode,
                disableAdIdCollection,
                disableLocationServices,
                loggingEnabled
            );
        }
    }
}
