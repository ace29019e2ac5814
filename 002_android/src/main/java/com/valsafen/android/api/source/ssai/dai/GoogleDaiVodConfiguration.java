/*
 * Holds Google DAI settings for a video-on-demand stream, which needs a content source ID and a
 * video ID on top of the base configuration's fields. The nested Builder takes the API key and
 * both IDs up front. Its build() hands those and the inherited optional fields to the private
 * constructor, which fixes the stream type to VOD.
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
 * Immutable configuration class for STREAM_TYPE=VOD
 */
public class GoogleDaiVodConfiguration extends GoogleDaiConfiguration {

    @NonNull
    private String contentSourceID;

    @NonNull
    private String videoID;

    private GoogleDaiVodConfiguration(@NonNull String apiKey, @Nullable String authToken,
                                      @Nullable String streamActivityMonitorID,
                                      @Nullable Map<String, String> adTagParameters,
                                      @Nullable SourceType source,
                                      @NonNull String contentSourceID,
                                      @NonNull String videoID) {
        // The subclass sets the stream type to VOD, so the caller does not choose it.
        super(StreamType.VOD, apiKey, authToken, streamActivityMonitorID, adTagParameters, source);
        this.contentSourceID = contentSourceID;
        this.videoID = videoID;
    }

    @NonNull
    public String getContentSourceID() {
        return contentSourceID;
    }

    @NonNull
    public String getVideoID() {
        return videoID;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Base fields are compared first, and both IDs are compared only if those match; each ID
        // is compared with equals, so neither may be null.
        if (!super.equals(o)) return false;
        GoogleDaiVodConfiguration that = (GoogleDaiVodConfiguration) o;
        return contentSourceID.equals(that.contentSourceID) &&
                videoID.equals(that.videoID);
    }

    @Override
    public int hashCode() {
        // Combines the base hash with both IDs, the same fields that equals uses.
        return Objects.hash(super.hashCode(), contentSourceID, videoID);
    }

    public static class Builder extends GoogleDaiConfiguration.Builder {

        @NonNull
        private String contentSourceID;

        @NonNull
        private String videoID;

        public Builder(@NonNull String apiKey, @NonNull String contentSourceID, @NonNull String videoID) {
            super(apiKey);
            this.contentSourceID = contentSourceID;
            this.videoID = videoID;
        }

        public GoogleDaiVodConfiguration build() {
            // Each call makes a new instance from the builder's current values, so the builder can
            // be reused.
            return new GoogleDaiVodConfiguration(apiKey, authToken, streamActivityMonitorID, adTagParameters, sourceType, contentSourceID, videoID);
        }
    }

}
