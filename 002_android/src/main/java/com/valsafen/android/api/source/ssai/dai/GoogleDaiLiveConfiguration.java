/*
 * Holds Google DAI settings for a live stream, which is identified by an asset key on top of the
 * shared fields of the base configuration. Instances come only from the nested Builder: its
 * constructor takes the two required keys, and build() passes the inherited optional fields and
 * the asset key to the private constructor.
 */
package com.valsafen.android.api.source.ssai.dai;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valsafen.android.api.source.SourceType;
import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration;
import com.valsafen.android.api.source.ssai.StreamType;

import java.util.Map;
import java.util.Objects;

/**
 * Immutable configuration class for STREAM_TYPE=LIVE
 */
public class GoogleDaiLiveConfiguration extends GoogleDaiConfiguration {

    @NonNull
    private String assetKey;

    private GoogleDaiLiveConfiguration(@NonNull String apiKey, @Nullable String authToken,
                                       @Nullable String streamActivityMonitorID,
                                       @Nullable Map<String, String> adTagParameters,
                                       @Nullable SourceType source,
                                       @NonNull String assetKey) {
        // The stream type is fixed to LIVE here, so callers cannot choose it.
        super(StreamType.LIVE, apiKey, authToken, streamActivityMonitorID, adTagParameters, source);
        this.assetKey = assetKey;
    }

    @NonNull
    public String getAssetKey() {
        return assetKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so a live configuration never equals a VOD one even
        // when their shared fields match.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        GoogleDaiLiveConfiguration that = (GoogleDaiLiveConfiguration) o;
        // This throws if assetKey is null, because the annotation alone does not block a null from
        // the builder.
        return assetKey.equals(that.assetKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), assetKey);
    }

    public static class Builder extends GoogleDaiConfiguration.Builder {

        @NonNull
        private String assetKey;

        public Builder(@NonNull String apiKey, @NonNull String assetKey) {
            super(apiKey);
            this.assetKey = assetKey;
        }

        public GoogleDaiLiveConfiguration build() {
            return new GoogleDaiLiveConfiguration(apiKey, authToken, streamActivityMonitorID, adTagParameters, sourceType, assetKey);
        }
    }
}
