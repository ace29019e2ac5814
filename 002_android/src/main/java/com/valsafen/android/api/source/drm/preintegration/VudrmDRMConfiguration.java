/*
 * Holds a VUDRM pre-integration DRM setup: a token plus optional PlayReady and Widevine key system
 * configurations, built either directly through the constructor or through the nested Builder,
 * whose vudrmDrm factory is its only entry point.
 */
package com.valsafen.android.api.source.drm.preintegration;

import android.support.annotation.Nullable;

import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;

public class VudrmDRMConfiguration extends DRMPreIntegrationConfiguration {
    private final String token;

    public VudrmDRMConfiguration(String token,
                                 @Nullable KeySystemConfiguration playReady,
                                 @Nullable KeySystemConfiguration widevine) {
        // The slots that XstreamConfiguration fills with FairPlay and with its last argument are
        // passed null here, so only PlayReady and Widevine can be supplied.
        super(DRMIntegrationId.VUDRM, null, playReady, widevine, null);

        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static class Builder {
        private String token;
        private KeySystemConfiguration playReady;
        private KeySystemConfiguration widevine;

        /**
         * Private, so a builder can only be obtained from vudrmDrm, which fixes the token before
         * any key system is added.
         */
        private Builder() {}

        public static VudrmDRMConfiguration.Builder vudrmDrm(String token) {
            Builder builder = new Builder();
            builder.token = token;
            return builder;
        }

        public VudrmDRMConfiguration.Builder playready(KeySystemConfiguration playReady) {
            this.playReady = playReady;
            return this;
        }

        public VudrmDRMConfiguration.Builder widevine(KeySystemConfiguration widevine) {
            this.widevine = widevine;
            return this;
        }

        public VudrmDRMConfiguration build() {
            return new VudrmDRMConfiguration(token, playReady, widevine);
        }
    }
}
