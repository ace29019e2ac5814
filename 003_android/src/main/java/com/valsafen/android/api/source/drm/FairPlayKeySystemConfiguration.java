package com.valsafen.android.api.source.drm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * The fairplay key system configuration is used to configure the playback of the valsafen video.
 * There is a {@link Builder} available to make the construction of the FairPlayKeySystemConfiguration easier.
 * @see Builder
 */
public class FairPlayKeySystemConfiguration extends KeySystemConfiguration {

    private final String certificateURL;

    public FairPlayKeySystemConfiguration(@NonNull String certificateURL,
                                          @NonNull String licenseAcquisitionURL) {
        super(licenseAcquisitionURL);
        this.certificateURL = certificateURL;
    }

    public FairPlayKeySystemConfiguration(@NonNull String certificateURL,
                                          @NonNull String licenseAcquisitionURL,
                                          @Nullable Map<String, String> headers,
                                          boolean useCredentials,
                                          @Nullable Map<String,String> queryParameters) {
        super(licenseAcquisitionURL, headers, useCredentials, queryParameters);
        this.certificateURL = certificateURL;
    }

    @NonNull
    public String getCertificateURL() {
        return certificateURL;
    }

    /**
     * The builder class which will help in constructing a FairplayKeySystemConfiguration
     */
    public static class Builder {

        private String licenseAcquisitionURL;
        private Map<String, String> headers;
        private boolean useCredentials;
        private Map<String, String> queryParameters;
        private String certificateURL;

        private Builder() {
        }

        /**
         * Static method to create a new builder instance
         *
         * @param licenseAcquisitionURL The url that comes from your key system (required)
         * @param certificateURL The fairplay certificate url (required)
         * @return The builder so you can configure the builder in a fluent way
         */
        public static Builder fairPlayKeySystemConfiguration(@NonNull String licenseAcquisitionURL,
                                                             @NonNull String certificateURL) {
            Builder builder = new Builder();
            builder.licenseAcquisitionURL = licenseAcquisitionURL;
            builder.certificateURL = certificateURL;
            return builder;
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
         * The method that constructs the {@link FairPlayKeySystemConfiguration}
         *
         * @return the fairplay key system configuration that was build with this builder instance
         */
        public FairPlayKeySystemConfiguration build() {
            return new FairPlayKeySystemConfiguration(
                    this.certificateURL,
                    this.licenseAcquisitionURL,
                    this.headers,
                    this.useCredentials,
                    this.queryParameters);
        }
    }
}
