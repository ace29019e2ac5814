/*
 * Holds KeyOS DRM settings: an optional customdata string plus optional PlayReady and Widevine
 * configurations of type KeyOSKeySystemConfiguration, with FairPlay and ClearKey passed to the
 * parent as null. The Builder starts from keyOsDrm(). It accepts each key system either as a ready
 * object or as a license URL string, which it turns into a KeyOSKeySystemConfiguration.
 */
package com.valsafen.android.api.source.drm.preintegration;

import androidx.annotation.Nullable;

import com.valsafen.android.api.source.drm.DRMIntegrationId;

/**
 * Pre-integration configuration for KeyOS.
 */
public class KeyOSDRMConfiguration extends DRMPreIntegrationConfiguration {
    @Nullable
    private final String customdata;

    public KeyOSDRMConfiguration(@Nullable String customdata,
                                 @Nullable KeyOSKeySystemConfiguration playready,
                                 @Nullable KeyOSKeySystemConfiguration widevine) {
        // Because the parameters are typed as KeyOSKeySystemConfiguration, the parent only ever
        // receives KeyOS key systems for this integration.
        super(DRMIntegrationId.KEYOS, null, playready, widevine, null);
        this.customdata = customdata;
    }

    @Nullable
    public String getCustomdata() {
        return customdata;
    }

    /**
     * Builder for {@link KeyOSDRMConfiguration}.
     */
    public static class Builder {
        private String customdata;
        private KeyOSKeySystemConfiguration playready;
        private KeyOSKeySystemConfiguration widevine;

        public static Builder keyOsDrm() {
            return new Builder();
        }

        public Builder customdata(String customdata) {
            this.customdata = customdata;
            return this;
        }

        public Builder playready(KeyOSKeySystemConfiguration playready) {
            this.playready = playready;
            return this;
        }

        /**
         * The string is the license acquisition URL; the result has null customdata, headers and
         * query parameters and useCredentials false. A later call to either playready overload
         * replaces this value.
         */
        public Builder playready(String playready) {
            this.playready = KeyOSKeySystemConfiguration.Builder.keyOsKeySystemConfiguration(playready).build();
            return this;
        }

        public Builder widevine(KeyOSKeySystemConfiguration widevine) {
            this.widevine = widevine;
            return this;
        }

        public Builder widevine(String widevine) {
            this.widevine = KeyOSKeySystemConfiguration.Builder.keyOsKeySystemConfiguration(widevine).build();
            return this;
        }

        public KeyOSDRMConfiguration build() {
            return new KeyOSDRMConfiguration(customdata, playready, widevine);
        }
    }
}
