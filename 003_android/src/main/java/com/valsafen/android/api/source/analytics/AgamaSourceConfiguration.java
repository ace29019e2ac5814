/*
 * Holds the per-source settings for the AGAMA analytics integration, built once through the nested
 * Builder and then read through getters. Builder.agamaSourceConfiguration(asset, streamType) is
 * the only entry point and takes the two required values. cdn, contentTitle, contentType,
 * contentDescription and serviceName are optional chained setters that stay null when skipped.
 * build() hands all seven values to a private constructor, and the instance adds the fixed
 * integration tag. equals and hashCode use the same eight fields, so two configurations built from
 * the same inputs are equal and hash alike.
 */
package com.valsafen.android.api.source.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.source.ssai.StreamType;

import java.util.Objects;

public class AgamaSourceConfiguration implements AnalyticsDescription {

    /**
     * Always AGAMA here; getIntegration returns it so callers holding an AnalyticsDescription can
     * tell which kind of configuration they have.
     */
    private AnalyticsIntegration integration = AnalyticsIntegration.AGAMA;
    @NonNull
    private String asset;
    @Nullable
    private String cdn;
    @Nullable
    private String contentTitle;
    @NonNull
    private StreamType streamType;
    @Nullable
    private String contentType;
    @Nullable
    private String contentDescription;
    @Nullable
    private AgamaServiceName serviceName;

    /**
     * Private, so instances come only from Builder.build(); the parameter order puts the required
     * values first, unlike the field order, so the argument list in build() must follow it.
     */
    private AgamaSourceConfiguration(@NonNull String asset, @NonNull StreamType streamType, @Nullable String cdn, @Nullable String contentTitle, @Nullable String contentType, @Nullable String contentDescription, @Nullable AgamaServiceName serviceName) {
        this.asset = asset;
        this.streamType = streamType;
        this.cdn = cdn;
        this.contentTitle = contentTitle;
        this.contentType = contentType;
        this.contentDescription = contentDescription;
        this.serviceName = serviceName;
    }

    @Override
    public AnalyticsIntegration getIntegration() {
        return integration;
    }

    @Nullable
    public String getCdn() {
        return cdn;
    }

    public String getAsset() {
        return asset;
    }

    @Nullable
    public String getContentTitle() {
        return contentTitle;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    @Nullable
    public String getContentType() {
        return contentType;
    }

    @Nullable
    public String getContentDescription() {
        return contentDescription;
    }

    @Nullable
    public AgamaServiceName getServiceName() {
        return serviceName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AgamaSourceConfiguration that = (AgamaSourceConfiguration) o;
        // Every field, including the enum serviceName, goes through Objects.equals, so null
        // optional values on both sides compare equal.
        return integration == that.integration && Objects.equals(asset, that.asset) && Objects.equals(streamType, that.streamType) && Objects.equals(cdn, that.cdn) && Objects.equals(contentTitle, that.contentTitle) && Objects.equals(contentType, that.contentType) && Objects.equals(contentDescription, that.contentDescription) && Objects.equals(serviceName, that.serviceName);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, which keeps the equals/hashCode contract.
        return Objects.hash(integration, asset, streamType, cdn, contentTitle, contentType, contentDescription, serviceName);
    }

    public static class Builder {

        private String asset;
        private StreamType streamType;
        private String cdn;
        private String contentTitle;
        private String contentType;
        private String contentDescription;
        private AgamaServiceName serviceName;

        private Builder() {
        }

        /**
         * The Builder constructor is private, so this is the only way to start one; it fixes asset
         * and streamType before any optional setter runs.
         */
        public static AgamaSourceConfiguration.Builder agamaSourceConfiguration(@NonNull String asset, @NonNull StreamType streamType) {
            AgamaSourceConfiguration.Builder builder = new AgamaSourceConfiguration.Builder();
            builder.asset = asset;
            builder.streamType = streamType;
            return builder;
        }

        public AgamaSourceConfiguration.Builder cdn(String cdn) {
            this.cdn = cdn;
            return this;
        }

        public AgamaSourceConfiguration.Builder contentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public AgamaSourceConfiguration.Builder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public AgamaSourceConfiguration.Builder contentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public AgamaSourceConfiguration.Builder serviceName(AgamaServiceName serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        /**
         * Reads the builder's current fields at call time; setters called after build() do not
         * change an object already returned.
         */
        public AgamaSourceConfiguration build() {
            return new AgamaSourceConfiguration(
                    asset,
                    streamType,
                    cdn,
                    contentTitle,
                    contentType,
                    contentDescription,
                    serviceName
            );
        }
    }

}
