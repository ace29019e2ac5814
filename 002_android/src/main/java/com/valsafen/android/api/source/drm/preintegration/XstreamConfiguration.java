/*
 * Describes an xstream pre-integration: a required stream ID and ticket acquisition URL, an
 * optional session ID, and optional FairPlay, PlayReady and Widevine key system configurations
 * that go to the superclass. The constructor is private, so instances come only from the nested
 * Builder, which takes the two required strings up front and the rest through chained setters
 * before build(). Equality and hashing use the three strings alone, so two configurations with the
 * same strings but different key system settings compare equal.
 */
package com.valsafen.android.api.source.drm.preintegration;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.FairPlayKeySystemConfiguration;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;

import java.util.Objects;

/** Pre-integration configuration for xstream. */
public class XstreamConfiguration extends DRMPreIntegrationConfiguration {
    @Nullable
    private final String sessionId;
    @NonNull
    private final String streamId;
    @NonNull
    private final String ticketAcquisitionURL;

    /**
     * Create a new xstream pre-integration configuration.
     *
     * @param sessionId           (optional) session ID
     * @param streamId            id of the stream
     * @param ticketAcquisitionURL URL of the ticket acquisition page.
     * @param fairplay            (optional) specify a different key system configuration for
     *                            FairPlay.
     * @param playready          (optional) specify a different key system configuration
     *                            for PlayReady.
     * @param widevine            (optional) specify a different key system configuration
     *                            for Widevine.
     */
    private XstreamConfiguration(
            @Nullable String sessionId,
            @NonNull String streamId,
            @NonNull String ticketAcquisitionURL,
            @Nullable FairPlayKeySystemConfiguration fairplay,
            @Nullable KeySystemConfiguration playready,
            @Nullable KeySystemConfiguration widevine) {
        // The integration ID is fixed to XSTREAM, and the final null fills a superclass slot that
        // no xstream configuration sets.
        super(DRMIntegrationId.XSTREAM, fairplay, playready, widevine, null);
        this.sessionId = sessionId;
        this.streamId = streamId;
        this.ticketAcquisitionURL = ticketAcquisitionURL;
    }

    /*
     * Get the session ID string.
     */
    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Get the stream Id.
     */
    @NonNull
    public String getStreamId() {
        return streamId;
    }

    /**
     * Get the ticket acquisition URL.
     */
    @NonNull
    public String getTicketAcquisitionUrl() {
        return ticketAcquisitionURL;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also accepts subclasses, and a null obj fails this test, so equals(null)
        // returns false.
        if (!(obj instanceof XstreamConfiguration)) {
            return false;
        }
        XstreamConfiguration other = (XstreamConfiguration) obj;
        return Objects.equals(this.sessionId, other.sessionId) &&
                Objects.equals(this.streamId, other.streamId) &&
                Objects.equals(this.ticketAcquisitionURL, other.ticketAcquisitionURL);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields compared in equals, so equal objects get equal hash codes;
        // any of them may be null here.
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
        public XstreamConfiguration.Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public XstreamConfiguration.Builder fairplay(FairPlayKeySystemConfiguration fairplay) {
            this.fairplay = fairplay;
            return this;
        }

        public XstreamConfiguration.Builder playready(KeySystemConfiguration playready) {
            this.playready = playready;
            return this;
        }

        public XstreamConfiguration.Builder widevine(KeySystemConfiguration widevine) {
            this.widevine = widevine;
            return this;
        }

        @NonNull
        public XstreamConfiguration build() {
            // Each build call creates a new instance from the current builder state, so one
            // builder can produce several configurations.
            return new XstreamConfiguration(sessionId, streamId, ticketAcquisitionURL, fairplay, playready, widevine);
        }
    }
}
