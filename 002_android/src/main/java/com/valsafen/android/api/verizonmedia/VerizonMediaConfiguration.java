package com.valsafen.android.api.verizonmedia;

import java.util.Objects;

/**
 * Configuration of Verizon Media module.
 *
 * @see Builder
 */
public class VerizonMediaConfiguration {

    private final int defaultSkipOffset;
    private final SkippedAdStrategy onSeekOverAd;
    private final VerizonMediaUiConfiguration ui;

    private VerizonMediaConfiguration(int defaultSkipOffset, SkippedAdStrategy onSeekOverAd, VerizonMediaUiConfiguration ui) {
        this.defaultSkipOffset = defaultSkipOffset;
        this.onSeekOverAd = onSeekOverAd;
        this.ui = ui;
    }

    /**
     * The "skip offset" of a linear ad is a time (in seconds) that determines the minimum amount of time before an advertisement can be skipped, and the moment when the skip button appears on screen.
     *
     * @return {@link Builder#defaultSkipOffset}
     */
    public int getDefaultSkipOffset() {
        return defaultSkipOffset;
    }

    /**
     * Determine the strategy when seeking over ads.
     * <p>
     * By default, skipped ads are not played when seeking over ads.
     *
     * @return {@link Builder#skippedAdStrategy}
     */
    public SkippedAdStrategy getOnSeekOverAd() {
        return onSeekOverAd;
    }

    /**
     * Controls the on-screen elements of the Verizon Media SDK.
     *
     * @return {@link Builder#ui}
     */
    public VerizonMediaUiConfiguration getUI() {
        return ui;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VerizonMediaConfiguration that = (VerizonMediaConfiguration) o;
        return defaultSkipOffset == that.defaultSkipOffset &&
                onSeekOverAd == that.onSeekOverAd &&
                Objects.equals(ui, that.ui);
    }

    @Override
    public int hashCode() {
        return Objects.hash(defaultSkipOffset, onSeekOverAd, ui);
    }

    /**
     * Builder class for {@link VerizonMediaConfiguration}.
     */
    public static class Builder {

        private int defaultSkipOffset = -1;
        private SkippedAdStrategy skippedAdStrategy = SkippedAdStrategy.PLAY_NONE;
        private VerizonMediaUiConfiguration ui = new VerizonMediaUiConfiguration.Builder().build();

        public Builder() {
        }

        /**
         * Set the minimum amount of time before an advertisement can be skipped, and the moment when the skip button appears on screen.
         *
         * @param defaultSkipOffset skip offset in seconds
         * @return this
         */
        public Builder defaultSkipOffset(int defaultSkipOffset) {
            this.defaultSkipOffset = defaultSkipOffset;
            return this;
        }

        /**
         * Set whether the Verizon Media SDK should play any skipped ad.
         *
         * @param skippedAdStrategy an instance of {@link SkippedAdStrategy}.
         * @return this
         */
        public Builder skippedAdStrategy(SkippedAdStrategy skippedAdStrategy) {
            this.skippedAdStrategy = skippedAdStrategy;
            return this;
        }

        /**
         * Set the UI configuration of the Verizon Media SDK.
         *
         * @param ui an instance of {@link VerizonMediaUiConfiguration}.
         * @return this
         */
        public Builder ui(VerizonMediaUiConfiguration ui) {
            this.ui = ui;
            return this;
        }

        /**
         * Build a {@link VerizonMediaConfiguration} based on this builder.
         *
         * @return the built configuration
         */
        public VerizonMediaConfiguration build() {
            return new VerizonMediaConfiguration(defaultSkipOffset, skippedAdStrategy, ui);
        }
    }
}
