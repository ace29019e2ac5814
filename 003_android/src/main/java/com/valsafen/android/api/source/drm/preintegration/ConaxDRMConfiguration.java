/*
 * Carries Conax DRM settings: a device id and a token plus optional FairPlay, PlayReady, Widevine
 * and ClearKey key systems, with the integration id fixed to CONAX. The constructor is public and
 * can be called directly. The nested Builder offers a static conaxDrm(deviceId, token) factory,
 * and also deprecated no-argument construction with separate deviceId and token setters. build()
 * forwards all six values to the constructor.
 */
package com.valsafen.android.api.source.drm.preintegration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.source.drm.ClearkeyKeySystemConfiguration;
import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.FairPlayKeySystemConfiguration;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;

/**
 * Pre-integration configuration for Conax.
 */
public class ConaxDRMConfiguration extends DRMPreIntegrationConfiguration {
    private final String token;
    private final String deviceId;

    /**
     * Note the argument order: deviceId comes before token, the reverse of the field declaration
     * order, and both are Strings, so swapped arguments would compile silently.
     */
    public ConaxDRMConfiguration(@NonNull String deviceId,
                                 @NonNull String token,
                                 @Nullable FairPlayKeySystemConfiguration fairplay,
                                 @Nullable KeySystemConfiguration playready,
                                 @Nullable KeySystemConfiguration widevine,
                                 @Nullable ClearkeyKeySystemConfiguration clearkey) {
        super(DRMIntegrationId.CONAX, fairplay, playready, widevine, clearkey);
        this.deviceId = deviceId;
        this.token = token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getToken() {
        return token;
    }

    public static class Builder {
        private String deviceId;
        private String token;

        @Nullable
        private KeySystemConfiguration widevine;
        @Nullable
        private ClearkeyKeySystemConfiguration clearkey;
        @Nullable
        private FairPlayKeySystemConfiguration fairplay;
        @Nullable
        private KeySystemConfiguration playready;

        /**
         * Deprecated entry point; with it, deviceId and token stay null unless the deprecated
         * setters below are called before build().
         */
        @Deprecated
        public Builder() {

        }

        /**
         * Preferred entry point: writes the two required fields straight into a fresh builder and
         * leaves every key system null until it is set.
         */
        public static Builder conaxDrm(String deviceId, String token) {
            Builder b = new Builder();
            b.deviceId = deviceId;
            b.token = token;
            return b;
        }

        @Deprecated
        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        @Deprecated
        public Builder token(String token) {
            this.token = token;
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
         * Spelled fairPlay, unlike the fairplay setters of the Axinom and Azure builders.
         */
        public Builder fairPlay(FairPlayKeySystemConfiguration fairplay) {
            this.fairplay = fairplay;
            return this;
        }

        public Builder playready(KeySystemConfiguration playready) {
            this.playready = playready;
            return this;
        }

        /**
         * Nothing is validated here, so a builder made through the no-argument constructor yields
         * a configuration with null deviceId and token unless they were set.
         */
        public ConaxDRMConfiguration build() {
            return new ConaxDRMConfiguration(deviceId, token, fairplay, playready, widevine, clearkey);
        }
    }
}
