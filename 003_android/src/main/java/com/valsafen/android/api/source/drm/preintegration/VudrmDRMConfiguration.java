/*
 * Holds a token next to optional PlayReady and Widevine key system configurations, tagged with the
 * VUDRM integration id. Instances come either from the public constructor or from the Builder,
 * whose only entry point is vudrmDrm(token) and whose build() hands the collected values to that
 * constructor.
 */
package com.valsafen.android.api.source.drm.preintegration;

import androidx.annotation.Nullable;

import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;

public class VudrmDRMConfiguration extends DRMPreIntegrationConfiguration {

    private final String token;

    public VudrmDRMConfiguration(String token, @Nullable KeySystemConfiguration playready, @Nullable KeySystemConfiguration widevine) {
        // Passes null in the slot where XstreamConfiguration passes its FairPlay configuration,
        // and null as the last argument as well.
        super(DRMIntegrationId.VUDRM, null, playready, widevine, null);
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static class Builder {

        private KeySystemConfiguration playready;
        private KeySystemConfiguration widevine;

        private String token;

        private Builder() {

        }

        public static VudrmDRMConfiguration.Builder vudrmDrm(String token) {
            Builder builder = new Builder();
            builder.token = token;
            return builder;
        }

        public VudrmDRMConfiguration.Builder playready(KeySystemConfiguration playready) {
            this.playready = playready;
            return this;
        }

        public VudrmDRMConfiguration.Builder widevine(KeySystemConfiguration widevine) {
            this.widevine = widevine;
            return this;
        }

        public VudrmDRMConfiguration build() {
            return new VudrmDRMConfiguration(token, playready, widevine);
        }
    }
}
