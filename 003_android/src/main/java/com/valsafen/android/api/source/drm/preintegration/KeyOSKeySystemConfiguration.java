/*
 * Extends the general key-system configuration with an optional customdata string for KeyOS. One
 * constructor takes only customdata and the license URL. The other also forwards headers, a
 * credentials flag and query parameters to the parent. The Builder is reachable only through
 * keyOsKeySystemConfiguration(url); it collects these values and always calls the longer
 * constructor.
 */
package com.valsafen.android.api.source.drm.preintegration;

import androidx.annotation.Nullable;

import com.valsafen.android.api.source.drm.KeySystemConfiguration;

import java.util.Map;

/**
 * Key system configuration for {@link KeyOSDRMConfiguration}.
 */
public class KeyOSKeySystemConfiguration extends KeySystemConfiguration {
    @Nullable
    private final String customdata;

    /**
     * Delegates to the parent's URL-only constructor and leaves the other request settings to
     * whatever that constructor applies.
     */
    public KeyOSKeySystemConfiguration(@Nullable String customdata, String licenseAcquisitionURL) {
        super(licenseAcquisitionURL);
        this.customdata = customdata;
    }

    public KeyOSKeySystemConfiguration(@Nullable String customdata,
                                       String licenseAcquisitionURL,
                                       @Nullable Map<String, String> headers,
                                       boolean useCredentials,
                                       @Nullable Map<String, String> queryParameters) {
        super(licenseAcquisitionURL, headers, useCredentials, queryParameters);
        this.customdata = customdata;
    }

    @Nullable
    public String getCustomdata() {
        return customdata;
    }

    /**
     * Builder for {@link KeyOSKeySystemConfiguration}.
     */
    public static class Builder {
        private String customdata;
        private String licenseAcquisitionURL;
        private Map<String, String> headers;
        /**
         * A primitive, so it starts as false, and build() without a useCredentials() call passes
         * false.
         */
        private boolean useCredentials;
        private Map<String, String> queryParameters;

        private Builder() {

        }

        public static Builder keyOsKeySystemConfiguration(String licenseAcquisitionURL) {
            Builder b = new Builder();
            b.licenseAcquisitionURL = licenseAcquisitionURL;
            return b;
        }

        public Builder customdata(String customdata) {
            this.customdata = customdata;
            return this;
        }

        /**
         * The map reference is kept as given; if this setter is never called, null is passed to
         * the parent constructor.
         */
        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder useCredentials(boolean useCredentials) {
            this.useCredentials = useCredentials;
            return this;
        }

        public Builder queryParameters(Map<String, String> queryParameters) {
            this.queryParameters = queryParameters;
            return this;
        }

        /**
         * Always uses the five-argument constructor, so any map or customdata that was never set
         * arrives as null.
         */
        public KeyOSKeySystemConfiguration build() {
            return new KeyOSKeySystemConfiguration(customdata, licenseAcquisitionURL, headers, useCredentials, queryParameters);
        }
    }
}
