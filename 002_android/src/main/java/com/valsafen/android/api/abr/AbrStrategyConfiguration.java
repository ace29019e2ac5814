/*
 * Holds an immutable pairing of an ABR strategy type and its metadata, which can only be created
 * through the nested Builder because the constructor is private. Callers get a Builder from
 * abrStrategyConfiguration(), set the type and the metadata in any order, then call build().
 * Either part stays null if its setter was never called.
 */
package com.valsafen.android.api.abr;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * ABR strategy configuration. An configuration consists of a
 * {@link AbrStrategyType} and {@link AbrStrategyMetadata}.
 */
public class AbrStrategyConfiguration {
    /**
     * Both fields are final and may be null; nothing checks that a type was supplied before build.
     */
    @Nullable
    private final AbrStrategyType type;
    @Nullable
    private final AbrStrategyMetadata metadata;

    private AbrStrategyConfiguration(
            @Nullable AbrStrategyType type,
            @Nullable AbrStrategyMetadata metadata) {
        this.type = type;
        this.metadata = metadata;
    }

    /**
     * Returns the strategy type.
     * @return type
     */
    @Nullable
    public AbrStrategyType getType() {
        return type;
    }

    /**
     * Returns the {@link AbrStrategyMetadata} associated with the ABR strategy
     * @return metadata
     */
    @Nullable
    public AbrStrategyMetadata getMetadata() {
        return metadata;
    }

    /**
     * Builder for an {@link AbrStrategyConfiguration}.
     */
    public static class Builder {
        @Nullable
        private AbrStrategyType type;
        @Nullable
        private AbrStrategyMetadata metadata;

        @NonNull
        public static Builder abrStrategyConfiguration() {
            return new Builder();
        }

        @NonNull
        public Builder setType(@NonNull AbrStrategyType type) {
            this.type = type;
            return this;
        }

        @NonNull
        public Builder setMetadata(@NonNull AbrStrategyMetadata metadata) {
            this.metadata = metadata;
            return this;
        }

        @NonNull
        public AbrStrategyConfiguration build() {
            // Each build copies the builder's current references into a new instance, so later
            // setter calls on the same builder do not change configurations already built.
            return new AbrStrategyConfiguration(type, metadata);
        }
    }
}
