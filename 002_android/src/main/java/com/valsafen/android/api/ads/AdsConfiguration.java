package com.valsafen.android.api.ads;

import android.support.annotation.Nullable;

/**
 * Configuration of ad playback.
 */
public class AdsConfiguration {

    @Nullable
    private final AdPreloadType preload;
    @Nullable
    private final Boolean showCountdown;

    private AdsConfiguration(@Nullable AdPreloadType preload, @Nullable Boolean showCountdown) {
        this.preload = preload;
        this.showCountdown = showCountdown;
    }

    public static class Builder {

        @Nullable
        private AdPreloadType preload = null;
        @Nullable
        private Boolean showCountdown = null;

        /**
         * @param preload which ads are preloaded; null leaves the player's default
         * @return a builder object.
         */
        public Builder preload(@Nullable AdPreloadType preload) {
            this.preload = preload;
            return this;
        }

        /**
         * @param showCountdown whether the time left in an ad is shown
         * @return a builder object.
         */
        public Builder showCountdown(boolean showCountdown) {
            this.showCountdown = showCountdown;
            return this;
        }

        public AdsConfiguration build() {
            return new AdsConfiguration(preload, showCountdown);
        }
    }
}
