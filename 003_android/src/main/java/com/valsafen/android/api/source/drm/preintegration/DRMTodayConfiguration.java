/*
 * Holds DRM Today settings: optional token, user id, session id and merchant strings plus a
 * required Widevine key-system configuration. Widevine is the only key system it supplies;
 * FairPlay, PlayReady and ClearKey go to the parent as null. The Builder has a private constructor
 * and two static drmToday factories, one taking a ready KeySystemConfiguration and one taking only
 * a license URL. The strings are then set by chained calls before build().
 */
package com.valsafen.android.api.source.drm.preintegration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;

/**
 * DRM Configuration for DRM Today.
 */
public class DRMTodayConfiguration extends DRMPreIntegrationConfiguration {

    private final String token;
    private final String userId;
    private final String sessionId;
    private final String merchant;

    public DRMTodayConfiguration(@Nullable String token,
                                 @Nullable String userId,
                                 @Nullable String sessionId,
                                 @Nullable String merchant,
                                 @NonNull KeySystemConfiguration widevine) {
        // Only the Widevine slot is filled; the other three key systems are always null for this
        // integration.
        super(DRMIntegrationId.DRMTODAY, null, null, widevine, null);
        this.token = token;
        this.userId = userId;
        this.sessionId = sessionId;
        this.merchant = merchant;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getMerchant() {
        return merchant;
    }

    /**
     * Builder for {@link DRMTodayConfiguration}.
     */
    public static class Builder {
        private String token;
        private String userId;
        private String sessionId;
        private String merchant;
        @NonNull
        private KeySystemConfiguration widevine;

        private Builder() {

        }

        public static Builder drmToday(KeySystemConfiguration widevine) {
            Builder b = new Builder();
            b.widevine = widevine;
            return b;
        }

        /**
         * Shortcut that wraps the URL with the one-argument KeySystemConfiguration constructor, so
         * no other Widevine options can be given through this path.
         */
        public static Builder drmToday(String licenseAcquisitionUrl) {
            Builder b = new Builder();
            b.widevine = new KeySystemConfiguration(licenseAcquisitionUrl);
            return b;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder merchant(String merchant) {
            this.merchant = merchant;
            return this;
        }

        /**
         * The four strings may still be null here; Widevine is set only by the factory that
         * created the builder.
         */
        public DRMTodayConfiguration build() {
            return new DRMTodayConfiguration(token, userId, sessionId, merchant, widevine);
        }
    }

}
