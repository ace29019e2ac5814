package com.valsafen.android.api.source.verizonmedia;

import android.support.annotation.Nullable;

import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.internal.source.SourceIntegration;
import com.valsafen.android.internal.util.ReadOnlyMapString;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

/**
 * Typed source for Verizon Media assets.
 * <p>
 * Either asset ids or an external id has to be provided through the {@link Builder}.
 *
 * @see Builder
 * @see VerizonMediaPingConfiguration
 */
public class VerizonMediaSource extends TypedSource {

    private final SourceIntegration integration = SourceIntegration.VERIZONMEDIA;
    private final String[] assetIds;
    private final VerizonMediaExternalId externalId;
    private final ReadOnlyMapString parameters;
    private final VerizonMediaAssetType assetType;
    private final boolean contentProtected;
    private final VerizonMediaPingConfiguration ping;

    private VerizonMediaSource(String[] assetIds, VerizonMediaExternalId externalId, ReadOnlyMapString parameters, VerizonMediaAssetType assetType, boolean contentProtected, VerizonMediaPingConfiguration ping) {
        super("", null, null, null, false, null, null);
        this.assetIds = assetIds;
        this.externalId = externalId;
        this.parameters = parameters;
        this.assetType = assetType;
        this.contentProtected = contentProtected;
        this.ping = ping;
    }

    @Nullable
    public String[] getAssetIds() {
        return assetIds;
    }

    /**
     * External id for a Verizon Media Asset.
     *
     * @return {@link VerizonMediaSource.Builder#externalId}
     */
    @Nullable
    public VerizonMediaExternalId getExternalId() {
        return externalId;
    }

    /**
     * A list of parameters that can be added to the source.
     *
     * @return {@link VerizonMediaSource.Builder#parameters}
     */
    public ReadOnlyMapString getParameters() {
        return parameters;
    }

    /**
     * The type of a Verizon Media asset.
     *
     * @return {@link VerizonMediaSource.Builder#assetType}
     */
    public VerizonMediaAssetType getAssetType() {
        return assetType;
    }

    /**
     * Enable or disable content protection for a Verizon Media asset.
     *
     * @return {@link VerizonMediaSource.Builder#contentProtected}
     */
    public boolean isContentProtected() {
        return contentProtected;
    }

    public VerizonMediaPingConfiguration getPing() {
        return ping;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        VerizonMediaSource that = (VerizonMediaSource) o;
        return contentProtected == that.contentProtected &&
                Arrays.equals(assetIds, that.assetIds) &&
                Objects.equals(externalId, that.externalId) &&
                Objects.equals(parameters, that.parameters) &&
                Objects.equals(ping, that.ping) &&
                assetType == that.assetType;
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(super.hashCode(), externalId, parameters, assetType, contentProtected);
        result = 31 * result + Arrays.hashCode(assetIds);
        return result;
    }

    public static class Builder {

        private String[] assetIds;
        private VerizonMediaExternalId externalId;
        private ReadOnlyMapString parameters;
        private VerizonMediaAssetType assetType = VerizonMediaAssetType.ASSET;
        private boolean contentProtected = false;
        private VerizonMediaPingConfiguration ping = new VerizonMediaPingConfiguration.Builder().build();

        private Builder() {
            // empty constructor
        }

        /**
         * Create a new Verizon Media Builder with the given {@param assetId}.
         *
         * @param assetId the Verizon Media Asset identifier
         */
        public Builder(String assetId) {
            this(new String[]{assetId});
        }

        /**
         * Create a new Verizon Media Builder with the given list of {@param assetIds}.
         *
         * @param assetIds the Verizon Media Asset identifiers
         */
        public Builder(String[] assetIds) {
            this.assetIds = assetIds;
        }

        /**
         * Create a new Verizon Media Builder with the given {@param externalId}.
         *
         * @param externalId the Verizon Media Asset external id
         */
        public Builder(VerizonMediaExternalId externalId) {
            this.externalId = externalId;
        }

        /**
         * Set parameters to be added to the source.
         *
         * @param parameters a set of String-to-String mappings
         * @return this
         */
        public Builder parameters(Map<String, String> parameters) {
            this.parameters = new ReadOnlyMapString(parameters);
            return this;
        }

        /**
         * Set the type of the Verizon Media asset.
         *
         * @param assetType an instance of {@link VerizonMediaAssetType}
         * @return this
         */
        public Builder assetType(VerizonMediaAssetType assetType) {
            this.assetType = assetType;
            return this;
        }

        /**
         * Set the content of the Verizon Media asset to be protected.
         *
         * @param contentProtected <code>true</code> to enable content protection, <code>false</code> to disable it
         * @return this
         */
        public Builder contentProtected(boolean contentProtected) {
            this.contentProtected = contentProtected;
            return this;
        }

        /**
         * Set the {@link VerizonMediaPingConfiguration} of the Verizon Media asset.
         *
         * @param ping an instance of {@link VerizonMediaPingConfiguration}
         * @return this
         */
        public Builder ping(VerizonMediaPingConfiguration ping) {
            this.ping = ping;
            return this;
        }

        /**
         * Build a {@link VerizonMediaSource} based on this builder.
         *
         * @return the built configuration
         */
        public VerizonMediaSource build() {
            return new VerizonMediaSource(assetIds, externalId, parameters, assetType, contentProtected, ping);
        }
    }

}
