/*
 * Describes Azure DRM settings: a certificate URL and a token, both required, plus optional
 * FairPlay, PlayReady, Widevine and ClearKey key systems, with the integration id fixed to AZURE.
 * The nested Builder takes the two required strings in its constructor and gathers the key systems
 * through chained setters. It then hands everything to the private constructor in build().
 * Equality and hashing add both strings to the parent's checks.
 */
package com.valsafen.android.api.source.drm.preintegration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.source.drm.ClearkeyKeySystemConfiguration;
import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.FairPlayKeySystemConfiguration;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;

import java.util.Objects;

/**
 * Pre-integration configuration for Azure.
 */
public class AzureDRMConfiguration extends DRMPreIntegrationConfiguration {
    @NonNull
    private final String certificateURL;
    @NonNull
    private final String token;

    private AzureDRMConfiguration(@NonNull String certificateURL,
                                  @NonNull String token,
                                  @Nullable FairPlayKeySystemConfiguration fairplay,
                                  @Nullable KeySystemConfiguration playready,
                                  @Nullable KeySystemConfiguration widevine,
                                  @Nullable ClearkeyKeySystemConfiguration clearkey) {
        super(DRMIntegrationId.AZURE, fairplay, playready, widevine, clearkey);
        this.certificateURL = certificateURL;
        this.token = token;
    }

    public String getCertificateURL() {
        return certificateURL;
    }

    public String getToken() {
        return token;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AzureDRMConfiguration)) return false;
        // The parent equality runs first, so the integration id and whatever DRMConfiguration
        // compares must match before the two strings are checked.
        if (!super.equals(o)) return false;
        AzureDRMConfiguration that = (AzureDRMConfiguration) o;
        return Objects.equals(certificateURL, that.certificateURL) && Objects.equals(token, that.token);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals() compares, so equal objects get equal hashes.
        return Objects.hash(super.hashCode(), certificateURL, token);
    }

    public static class Builder {
        @NonNull
        private String certificateURL;
        @NonNull
        private String token;
        @Nullable
        private FairPlayKeySystemConfiguration fairplay;
        @Nullable
        private KeySystemConfiguration playready;
        @Nullable
        private KeySystemConfiguration widevine;
        @Nullable
        private ClearkeyKeySystemConfiguration clearkey;

        /**
         * Both required strings are fixed here; the setters below may be called in any order, and
         * a repeated call replaces the earlier value.
         */
        public Builder(@NonNull String certificateURL, @NonNull String token) {
            this.certificateURL = certificateURL;
            this.token = token;
        }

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

        public Builder clearkey(ClearkeyKeySystemConfiguration clearkey) {
            this.clearkey = clearkey;
            return this;
        }

        /**
         * Each call makes a new configuration from the builder's current fields, so one builder
         * can produce several instances.
         */
        public AzureDRMConfiguration build() {
            return new AzureDRMConfiguration(certificateURL, token, fairplay, playready, widevine, clearkey);
        }
    }
}
