package com.valsafen.android.api.source.ssai;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valsafen.android.api.source.SourceType;

import java.util.Map;
import java.util.Objects;

/** Pre-integration configuration for Google DAI SSAI integrations. */
public abstract class GoogleDaiConfiguration extends SsaiDescription {

    @NonNull
    private StreamType availabilityType;

    @NonNull
    private String apiKey;

    @Nullable
    private String authToken;

    @Nullable
    private String streamActivityMonitorID;

    @Nullable
    private Map<String, String> adTagParameters;

    @Nullable
    private String format;

    @Nullable
    private SourceType sourceType;

    /**
     * Create a new GoogleDaiConfiguration.
     *
     * @param availabilityType        "vod" or "live"
     * @param apiKey                  API Key
     * @param authToken               (optional) Auth token.
     * @param streamActivityMonitorID (optional) Stream Activity Monitor ID.
     * @param adTagParameters         (optional) Ad tag parameters.
     * @param sourceType              (optional) Source type of the manifest
     */
    protected GoogleDaiConfiguration(@NonNull StreamType availabilityType,
                                     @NonNull String apiKey,
                                     @Nullable String authToken,
                                     @Nullable String streamActivityMonitorID,
                                     @Nullable Map<String, String> adTagParameters,
                                     @Nullable SourceType sourceType) {
        super(SsaiIntegration.GOOGLE_DAI);

        this.availabilityType = availabilityType;
        this.apiKey = apiKey;
        this.authToken = authToken;
        this.streamActivityMonitorID = streamActivityMonitorID;
        this.adTagParameters = adTagParameters;
        this.sourceType = sourceType;
    }

    /**
     * Get the availability type, "vod" or "live".
     */
    @NonNull
    public StreamType getAvailabilityType() {
        return availabilityType;
    }

    /**
     * Get the API key.
     */
    @NonNull
    public String getApiKey() {
        return apiKey;
    }

    /**
     * Get the authentication token.
     */
    @Nullable
    public String getAuthToken() {
        return authToken;
    }

    /**
     * Get the stream activity monitor ID.
     */
    @Nullable
    public String getStreamActivityMonitorID() {
        return streamActivityMonitorID;
    }

    /**
     * Get the ad tag parameters.
     */
    @Nullable
    public Map<String, String> getAdTagParameters() {
        return adTagParameters;
    }

    /**
     * Get the stream format.
     */
    @Nullable
    public String getFormat() {
        return format;
    }

    /**
     * Get the source type.
     */
    @Nullable
    public SourceType getSourceType() {
        return sourceType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        GoogleDaiConfiguration that = (GoogleDaiConfiguration) obj;
        return availabilityType == that.availabilityType &&
                apiKey.equals(that.apiKey) &&
                Objects.equals(authToken, that.authToken) &&
                Objects.equals(streamActivityMonitorID, that.streamActivityMonitorID) &&
                Objects.equals(adTagParameters, that.adTagParameters) &&
                Objects.equals(format, that.format) &&
                sourceType == that.sourceType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(availabilityType, apiKey, authToken, streamActivityMonitorID, adTagParameters, format, sourceType);
    }

    protected abstract static class Builder {

        @NonNull
        protected String apiKey;

        @Nullable
        protected String authToken;

        @Nullable
        protected String streamActivityMonitorID;

        @Nullable
        protected Map<String, String> adTagParameters;

        @Nullable
        protected SourceType sourceType;

        /**
         * Create a Google DAI pre-integration configuration builder.
         */
        public Builder(@NonNull String apiKey) {
            this.apiKey = apiKey;
        }

        /**
         * Set the authentication token.
         */
        public Builder authToken(String authToken) {
            this.authToken = authToken;
            return this;
        }

        /**
         * Set the stream activity monitor ID.
         */
        public Builder streamActivityMonitorID(String streamActivityMonitorID) {
            this.streamActivityMonitorID = streamActivityMonitorID;
            return this;
        }

        /**
         * Set the ad tag parameters.
         */
        public Builder adTagParameters(Map<String, String> adTagParameters) {
            this.adTagParameters = adTagParameters;
            return this;
        }

        /**
         * Set the source type.
         */
        public Builder sourceType(SourceType sourceType) {
            this.sourceType = sourceType;
            return this;
        }
    }
}
