package com.valsafen.android.api.source.drm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * The DRMConfiguration is the class which contains all drm configuration information.
 * The actual drm system configuration is done via the {@link KeySystemConfiguration} classes which are put in this configuration object.
 *
 * There is a {@link Builder} available to make the construction of the DRMConfiguration easier.
 * @see Builder
 */
public class DRMConfiguration {

    private final FairPlayKeySystemConfiguration fairplay;
    private final KeySystemConfiguration playready;
    private final KeySystemConfiguration widevine;
    private final ClearkeyKeySystemConfiguration clearkey;

    /**
     * The public constructor of the DRMConfiguration
     *
     * @param fairplay The fairplay configuration
     * @param playready The playready configuration
     * @param widevine The widevine configuration
     * @param clearkey The clearkey configuration
     */
    public DRMConfiguration(@Nullable FairPlayKeySystemConfiguration fairplay,
                            @Nullable KeySystemConfiguration playready,
                            @Nullable KeySystemConfiguration widevine,
                            @Nullable ClearkeyKeySystemConfiguration clearkey) {
        this.fairplay = fairplay;
        this.playready = playready;
        this.widevine = widevine;
        this.clearkey = clearkey;
    }

    /**
     * Retrieve the fairplay configuration
     *
     * @return The fairplay configuration
     */
    @Nullable
    public FairPlayKeySystemConfiguration getFairplay() {
        return fairplay;
    }

    /**
     * Retrieve the playready configuration
     *
     * @return The playready configuration
     */
    @Nullable
    public KeySystemConfiguration getPlayready() {
        return playready;
    }

    /**
     * Retrieve the widevine configuration
     *
     * @return The widevine configuration
     */
    @Nullable
    public KeySystemConfiguration getWidevine() {
        return widevine;
    }

    /**
     * Retrieve the clearkey configuration
     *
     * @return The clearkey configuration
     */
    @Nullable
    public ClearkeyKeySystemConfiguration getClearkey() {
        return clearkey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DRMConfiguration)) return false;
        DRMConfiguration that = (DRMConfiguration) o;
        return Objects.equals(fairplay, that.fairplay) && Objects.equals(playready, that.playready) && Objects.equals(widevine, that.widevine) && Objects.equals(clearkey, that.clearkey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fairplay, playready, widevine, clearkey);
    }

    /**
     * The builder class which will help in constructing a DRMConfiguration
     */
    public static class Builder {

        private FairPlayKeySystemConfiguration fairplay;
        private KeySystemConfiguration playready;
        private KeySystemConfiguration widevine;
        private ClearkeyKeySystemConfiguration clearkey;

        /**
         * Static method to create a new builder instance
         *
         * @param fairplay The fairplay configuration
         * @return The builder so you can configure the builder in a fluent way
         */
        public static Builder fairplayDrm(@NonNull FairPlayKeySystemConfiguration fairplay) {
            return new Builder().fairplay(fairplay);
        }

        /**
         * Static method to create a new builder instance
         *
         * @param playready The playready configuration
         * @return The builder so you can configure the builder in a fluent way
         */
        public static Builder playreadyDrm(@NonNull KeySystemConfiguration playready) {
            return new Builder().playready(playready);
        }

        /**
         * Static method to create a new builder instance
         *
         * @param widevine The widevine configuration
         * @return The builder so you can configure the builder in a fluent way
         */
        public static Builder widevineDrm(@NonNull KeySystemConfiguration widevine) {
            return new Builder().widevine(widevine);
        }

        /**
         * Static method to create a new builder instance
         *
         * @param clearkey The clearkey configuration
         * @return The builder so you can configure the builder in a fluent way
         */
        public static Builder clearkeyDrm(@NonNull ClearkeyKeySystemConfiguration clearkey) {
            return new Builder().clearkey(clearkey);
        }

        /**
         * Set the fairplay configuration for the builder. Since this is optional the default is 'null'.
         *
         * @param fairplay The fairplay configuration
         * @return The builder instance
         */
        public Builder fairplay(@Nullable FairPlayKeySystemConfiguration fairplay) {
            this.fairplay = fairplay;
            return this;
        }

        /**
         * Set the playready configuration for the builder. Since this is optional the default is 'null'.
         *
         * @param playready The playready configuration
         * @return The builder instance
         */
        public Builder playready(@Nullable KeySystemConfiguration playready) {
            this.playready = playready;
            return this;
        }

        /**
         * Set the widevine configuration for the builder. Since this is optional the default is 'null'.
         *
         * @param widevine The widevine configuration
         * @return The builder instance
         */
        public Builder widevine(@Nullable KeySystemConfiguration widevine) {
            this.widevine = widevine;
            return this;
        }

        /**
         * Set the clearkey configuration for the builder. Since this is optional the default is 'null'.
         *
         * @param clearkey The clearkey configuration
         * @return The builder instance
         */
        public Builder clearkey(@Nullable ClearkeyKeySystemConfiguration clearkey) {
            this.clearkey = clearkey;
            return this;
        }

        /**
         * The method that constructs the {@link DRMConfiguration}
         *
         * @return the drm configuration that was build with this builder instance
         */
        public DRMConfiguration build() {
            return new DRMConfiguration(
                    this.fairplay,
                    this.playready,
                    this.widevine,
                    this.clearkey
            );
        }
    }
}
