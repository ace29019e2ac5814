/*
 * Carries optional ABR strategy metadata, at present only a bitrate, built through the nested
 * Builder since the constructor is private.
 */
package com.valsafen.android.api.abr;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class AbrStrategyMetadata {
    /**
     * Null means no bitrate was set; the getter returns it unchanged, so callers must check it
     * before unboxing.
     */
    @Nullable private final Integer bitrate;

    private AbrStrategyMetadata(@Nullable Integer bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * For a static bitrate algorithm we can specify a fixed bitrate here.
     * @return bitrate
     */
    @Nullable
    public Integer getBitrate() {
        return bitrate;
    }

    /**
     * AbrStrategyMetadata builder.
     */
    public static class Builder {
        @Nullable private Integer bitrate;

        @NonNull
        public static Builder abrStrategyMetadata() {
            return new Builder();
        }

        /**
         * Sets or changes the bitrate for a (static) ABR config.
         * @param bitrate bitrate.
         * @return this
         */
        @NonNull
        public Builder setBitrate(int bitrate) {
            // The int argument is autoboxed into the Integer field with no range check, so zero or
            // negative values are stored as given.
            this.bitrate = bitrate;
            return this;
        }

        @NonNull
        public AbrStrategyMetadata build() {
            return new AbrStrategyMetadata(bitrate);
        }
    }
}
