/*
 * Describes an XSTREAM DRM setup: a required stream id and ticket acquisition URL, an optional
 * session id, and optional FairPlay, PlayReady and Widevine key system configurations. The
 * constructor is private, so instances come only from Builder, which takes the two required
 * strings up front and the rest through chained setters before build(). Equality and hashing use
 * the three strings only.
 */
package com.valsafen.android.api.source.drm.preintegration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.FairPlayKeySystemConfiguration;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;

import java.util.Objects;

public class XstreamConfiguration extends DRMPreIntegrationConfiguration {

    @Nullable
    private final String sessionId;
    @NonNull
    private final String streamId;
    @NonNull
    private final String ticketAcquisitionURL;

    private XstreamConfiguration(@Nullable String sessionId,
                                 @NonNull String streamId,
                                 @NonNull String ticketAcquisitionURL,
                                 @Nullable FairPlayKeySystemConfiguration fairplay,
                                 @Nullable KeySystemConfiguration playready,
                                 @Nullable KeySystemConfiguration widevine) {
        // The three key system configurations go to the superclass; this class keeps just the
        // strings.
        super(DRMIntegrationId.XSTREAM, fairplay, playready, widevine,null);
        this.sessionId = sessionId;
        this.streamId = streamId;
        this.ticketAcquisitionURL = ticketAcquisitionURL;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    @NonNull
    public String getStreamId() {
        return streamId;
    }

    @NonNull
    public String getTicketAcquisitionUrl() {
        return ticketAcquisitionURL;
    }

    /**
     * Compares sessionId, streamId and ticketAcquisitionURL only, through Objects.equals so a null
     * sessionId matches another null; two configurations that differ only in key system
     * configurations compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof XstreamConfiguration)) return false;
        XstreamConfiguration that = (XstreamConfiguration) o;
        return Objects.equals(sessionId, that.sessionId) && Objects.equals(streamId, that.streamId) && Objects.equals(ticketAcquisitionURL, that.ticketAcquisitionURL);
    }

    /**
     * Hashes exactly the fields equals compares, so equal configurations get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(sessionId, streamId, ticketAcquisitionURL);
    }

    public static class Builder {
        @Nullable
        private String sessionId;

        @NonNull
        private final String streamId;

        @NonNull
        private final String ticketAcquisitionURL;

        @Nullable
        private FairPlayKeySystemConfiguration fairplay;

        @Nullable
        private KeySystemConfiguration playready;

        @Nullable
        private KeySystemConfiguration widevine;

        public Builder(@NonNull String streamId, @NonNull String ticketAcquisitionURL) {
            this.streamId = streamId;
            this.ticketAcquisitionURL = ticketAcquisitionURL;
        }

        @NonNull
        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /**
         * Setters may be called in any order and any number of times; the last value wins, and
         * anything never set stays null.
         */
        public Builder fairplay(FairPlayKeySystemConfiguration fairplay) {
            this.fairplay = fairplay;
            return this;
        }

        public Builder playready(KeySystemConfiguration playready) {
            this.playready = playready;
            return this;
        }

        public Builder widevine(KeySystemConfiguration widevine) {
            this.widevine = widevine;
            return this;
        }

        @NonNull
        public XstreamConfiguration build() {
            return new XstreamConfiguration(sessionId, streamId, ticketAcquisitionURL, fairplay, playready, widevine);
        }
    }
}
