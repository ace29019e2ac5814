/*
 * Holds Axinom DRM settings: a token plus optional FairPlay, PlayReady, Widevine and ClearKey
 * key-system configurations, with the integration id fixed to AXINOM by the constructor. The
 * constructor is private, so instances come only from the nested Builder. The Builder takes the
 * token up front, gathers the key systems through chained setters, and passes them all to the
 * constructor in build(). Equality and hashing extend the parent's checks with the token.
 */
package com.valsafen.android.api.source.drm.preintegration;

import androidx.annotation.Nullable;

import com.valsafen.android.api.source.drm.ClearkeyKeySystemConfiguration;
import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.FairPlayKeySystemConfiguration;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;

import java.util.Objects;

/**
 * Pre-integration configuration for Axinom.
 */
public class AxinomDRMConfiguration extends DRMPreIntegrationConfiguration {
    private final String token;

    /**
     * Private, so Builder is the only way to create an instance; the token is stored as given,
     * with no null check.
     */
    private AxinomDRMConfiguration(String token,
                                  @Nullable FairPlayKeySystemConfiguration fairplay,
                                  @Nullable KeySystemConfiguration playready,
                                  @Nullable KeySystemConfiguration widevine,
                                  @Nullable ClearkeyKeySystemConfiguration clearkey) {
        super(DRMIntegrationId.AXINOM, fairplay, playready, widevine, clearkey);
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, and another pre-integration subclass is never equal here
        // even when it holds the same key systems.
        if (!(o instanceof AxinomDRMConfiguration)) return false;
        if (!super.equals(o)) return false;
        AxinomDRMConfiguration that = (AxinomDRMConfiguration) o;
        return Objects.equals(token, that.token);
    }

    @Override
    public int hashCode() {
        // Folds the parent hash in with the token, so objects that are equal under equals() share
        // a hash; Objects.hash accepts a null token.
        return Objects.hash(super.hashCode(), token);
    }

    /**
     * Builder for {@link AxinomDRMConfiguration}.
     */
    public static class Builder {
        private String token;
        private FairPlayKeySystemConfiguration fairplay;
        private KeySystemConfiguration playready;
        private KeySystemConfiguration widevine;
        private ClearkeyKeySystemConfiguration clearkey;

        /**
         * The token is the only value the builder requires up front; any key system left unset
         * reaches the constructor as null.
         */
        public Builder(String token) {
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

        public AxinomDRMConfiguration build() {
            return new AxinomDRMConfiguration(token, fairplay, playready, widevine, clearkey);
        }
    }
}
