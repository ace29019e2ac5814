package com.valsafen.android.api.source.drm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class KeySystemConfiguration {

    private final String licenseAcquisitionURL;
    private Map<String, String> headers = new HashMap<>();
    private final boolean useCredentials;
    private Map<String, String> queryParameters = null;
    private LicenseType licenseType = null;

    /**
     * Constructor for only a mandatory licenseAcquisitionURL
     *
     * @param licenseAcquisitionURL The url that comes from your key system (required)
     */
    public KeySystemConfiguration(String licenseAcquisitionURL) {
        this(licenseAcquisitionURL, null, false, null);
    }

    /**
     * Constructor for all parameters at once.
     *
     * @param licenseAcquisitionURL The url that comes from your key system (required)
     * @param headers The headers to set
     * @param useCredentials The boolean indicating whether the drm system must use credentials or not.
     * @param queryParameters The query parameters to set
     */
    public KeySystemConfiguration(String licenseAcquisitionURL,
                                  @Nullable Map<String, String> headers,
                                  boolean useCredentials,
                                  @Nullable Map<String,String> queryParameters) {
        this(licenseAcquisitionURL, headers, useCredentials, queryParameters, null);
    }

    /**
     * Constructor for all parameters at once.
     *
     * @param licenseAcquisitionURL The url that comes from your key system (required)
     * @param headers The headers to set
     * @param useCredentials The boolean indicating whether the drm system must use credentials or not.
     * @param queryParameters The query parameters to set
     * @param licenseType The licenseType to set
     */
    private KeySystemConfiguration(String licenseAcquisitionURL,
                                  @Nullable Map<String, String> headers,
                                  boolean useCredentials,
                                  @Nullable Map<String,String> queryParameters,
                                  @Nullable LicenseType licenseType) {
        super();
        if (licenseAcquisitionURL == null) {
            throw new NullPointerException("The licenseAcquisitionURL is not allowed to be null");
        }
        this.licenseAcquisitionURL = licenseAcquisitionURL;
        if (headers != null) {
            this.headers = headers;
        }
        this.useCredentials = useCredentials;
        this.queryParameters = queryParameters;
        this.licenseType = licenseType;
    }

    public String getLicenseAcquisitionURL() {
        return licenseAcquisitionURL;
    }

    public Map<String, String> getHeaders() {
        return Collections.unmodifiableMap(headers);
    }

    public boolean isUseCredentials() {
        return useCredentials;
    }

    @Nullable
    public LicenseType getLicenseType() {
        return licenseType;
    }

    @Nullable
    public Map<String, String> getQueryParameters() {
        return queryParameters != null ? Collections.unmodifiableMap(queryParameters) : null;
    }

    /**
     * The builder class which will help in constructing a KeySystemConfiguration
     */
    public static class Builder {

        private String licenseAcquisitionURL;
        private Map<String, String> headers;
        private boolean useCredentials;
        private Map<String, String> queryParameters;
        private LicenseType licenseType;


        private Builder() {
        }

        /**
         * Static method to create a new builder instance
         *
         * @param licenseAcquisitionURL The url that comes from your key system (required)
         * @return The builder so you can configure the builder in a fluent way
         */
        public static Builder keySystemConfiguration(@NonNull String licenseAcquisitionURL) {
            Builder builder = new Builder();
            builder.licenseAcquisitionURL = licenseAcquisitionURL;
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
         * Set the license type for the license requests. Since this is optional the default is null.
         *
         * @param licenseType The license type to set
         * @return The builder instance
         */
        public Builder licenseType(@NonNull LicenseType licenseType) {
            this.licenseType = licenseType;
            return this;
        }

        /**
         * The method that constructs the {@link KeySystemConfiguration}
         *
         * @return the key system configuration that was build with this builder instance
         */
        public KeySystemConfiguration build() {
            return new KeySystemConfiguration(
                    this.licenseAcquisitionURL,
                    this.headers,
                    this.useCredentials,
                    this.queryParameters,
                    this.licenseType
            );
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof KeySystemConfiguration)) return false;
        KeySystemConfiguration that = (KeySystemConfiguration) o;
        return useCredentials == that.useCredentials && Objects.equals(licenseAcquisitionURL, that.licenseAcquisitionURL) && Objects.equals(headers, that.headers) && Objects.equals(queryParameters, that.queryParameters) && licenseType == that.licenseType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(licenseAcquisitionURL, useCredentials, headers, queryParameters, licenseType);
    }
}
