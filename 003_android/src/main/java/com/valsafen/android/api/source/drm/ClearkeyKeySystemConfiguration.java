package com.valsafen.android.api.source.drm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * The clearkey key system configuration is used to configure the playback of the valsafen video.
 * There is a {@link Builder} available to make the construction of the ClearkeyKeySystemConfiguration easier.
 * @see Builder
 */
public class ClearkeyKeySystemConfiguration extends KeySystemConfiguration {

    private final ClearkeyDecryptionKey[] keys;

    public ClearkeyKeySystemConfiguration(@Nullable ClearkeyDecryptionKey[] keys,
                                          @NonNull String licenseAcquisitionURL) {
        super(licenseAcquisitionURL);
        this.keys = keys;
    }

    public ClearkeyKeySystemConfiguration(@Nullable ClearkeyDecryptionKey[] keys,
                                          @NonNull String licenseAcquisitionURL,
                                          @Nullable Map<String, String> headers,
                                          boolean useCredentials,
                                          @Nullable Map<String,String> queryParameters) {
        super(licenseAcquisitionURL, headers, useCredentials, queryParameters);
        this.keys = keys;
    }

    public ClearkeyDecryptionKey[] getKeys() {
        return keys;
    }

    /**
     * The key and id object which are used for the clearkey configuration.
     */
    public static class ClearkeyDecryptionKey {

        private String id;
        private String value;

        public ClearkeyDecryptionKey(@NonNull String id,@NonNull String value) {
            this.id = id;
            this.value = value;
        }

        @NonNull
        public String getId() {
            return id;
        }

        @NonNull
        public String getValue() {
            return value;
        }
    }

    /**
     * The builder class which will help in constructing a ClearkeyKeySystemConfiguration
     */
    public static class Builder {

        private String licenseAcquisitionURL;
        private Map<String, String> headers;
        private boolean useCredentials;
        private Map<String, String> queryParameters;
        private ClearkeyDecryptionKey[] keys;

        private Builder() {
        }

        /**
         * Static method to create a new builder instance
         *
         * @param licenseAcquisitionURL The url that comes from your key system (required)
         * @return The builder so you can configure the builder in a fluent way
         */
        public static Builder clearkeyKeySystemConfiguration(@NonNull String licenseAcquisitionURL) {
            Builder builder = new Builder();
            builder.licenseAcquisitionURL = licenseAcquisitionURL;
            return builder;
        }

        /**
         * Set the clearkey keys for the builder. Since this is optional the default is null.
         *
         * @param keys The keys to set
         * @return The builder instance
         */
        public Builder keys(@Nullable ClearkeyDecryptionKey[] keys) {
            this.keys = keys;
            return this;
        }

        /**
         * Set the headers that must be send with every licence request. Since this is optional the default is null.
         *
         * @param headers The headers to set
         * @return The builder instance
         */
        public Builder headers(@Nullable Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * Set whether the drm system must use credentials or not. Since this is optional the default is false.
         *
         * @param useCredentials The boolean indicating whether the drm system must use credentials or not.
         * @return The builder instance
         */
        public Builder useCredentials(boolean useCredentials) {
            this.useCredentials = useCredentials;
            return this;
        }

        /**
         * Set the query parameters that must be set for the license requests. Since this is optional the default is null.
         *
         * @param queryParameters The query parameters to set
         * @return The builder instance
         */
        public Builder queryParameters(@Nullable Map<String, String> queryParameters) {
            this.queryParameters = queryParameters;
            return this;
        }

        /**
         * The method that constructs the {@link ClearkeyKeySystemConfiguration}
         *
         * @return the clearkey key system configuration that was build with this builder instance
         */
        public ClearkeyKeySystemConfiguration build() {
            return new ClearkeyKeySystemConfiguration(
                    keys,
                    this.licenseAcquisitionURL,
                    this.headers,
                    this.useCredentials,
                    this.queryParameters);
        }
    }
}
