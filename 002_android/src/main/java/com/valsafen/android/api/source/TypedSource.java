package com.valsafen.android.api.source;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.api.source.ssai.SsaiDescription;

import java.util.Objects;

public class TypedSource {

    private final String src;
    private final DRMConfiguration drm;
    private final SourceType type;
    private final Double liveOffset;
    private final boolean experimentalRendering;
    private final SsaiDescription ssai;
    private final Boolean hlsDateRange;

    //<editor-fold desc="Constructors">

    protected TypedSource(String src, DRMConfiguration drm, SourceType type, Double liveOffset, boolean experimentalRendering, @Nullable SsaiDescription ssai, @Nullable Boolean hlsDateRange) {
        if (src == null) {
            throw new NullPointerException("The src parameter can not be null");
        }
        this.src = src;
        this.drm = drm;
        this.type = type;
        this.liveOffset = liveOffset;
        this.experimentalRendering = experimentalRendering;
        this.ssai = ssai;
        this.hlsDateRange = hlsDateRange;
    }

    /**
     * Create a new typed source from a url.
     * <p>
     * Note: the type, liveOffset and drm are not set
     *
     * @param src the source url
     */
    public TypedSource(String src) {
        this(src, null, null, null, false, null, null);
    }

    public TypedSource(String src, @Nullable DRMConfiguration drm, @Nullable SourceType type) {
        this(src, drm, type, null, false, null, null);
    }
    //</editor-fold>

    //<editor-fold desc="Factory Methods">
    @NonNull
    private static TypedSource createTypedSource(String src, DRMConfiguration drm, SourceType type, Double liveOffset, boolean experimentalRendering, @Nullable SsaiDescription ssai, @Nullable Boolean hlsDateRange) {
        return new TypedSource(src, drm, type, liveOffset, experimentalRendering, ssai, hlsDateRange);
    }
    //</editor-fold>

    //<editor-fold desc="Getters">

    /**
     * Return the url of the source.
     *
     * @return the url of the source
     */
    public String getSrc() {
        return src;
    }

    /**
     * Return the source drm configuration.
     *
     * @return the source drm configuration, or null
     */
    @Nullable
    public DRMConfiguration getDrm() {
        return drm;
    }

    /**
     * Return the source type.
     *
     * @return the source type
     */
    @Nullable
    public SourceType getType() {
        return type;
    }

    /**
     * Return the live offset (distance from the end of a live stream).
     *
     * @return the live offset
     */
    @Nullable
    public Double getLiveOffset() {
        return liveOffset;
    }

    @Nullable
    public SsaiDescription getSsai() {
        return ssai;
    }

    public boolean isExperimentalRenderingEnabled() {
        return experimentalRendering;
    }

    @Nullable
    public Boolean isHlsDateRange() {
        return hlsDateRange;
    }

    //</editor-fold>

    /**
     * Create a copy of the given typed source with another source url.
     *
     * @param originalSource the source to replace
     * @param sourceUrl      the source url to switch to
     * @return the replaced typed source
     */
    protected static TypedSource replaceSource(TypedSource originalSource, String sourceUrl) {
        return createTypedSource(
                sourceUrl,
                originalSource.drm,
                originalSource.type,
                originalSource.liveOffset,
                originalSource.experimentalRendering,
                originalSource.ssai,
                originalSource.hlsDateRange);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof TypedSource)) {
            return false;
        }

        var other = (TypedSource) o;
        return experimentalRendering == other.experimentalRendering
                && src.equals(other.src)
                && Objects.equals(drm, other.drm)
                && type == other.type
                && Objects.equals(liveOffset, other.liveOffset)
                && Objects.equals(ssai, other.ssai)
                && Objects.equals(hlsDateRange, other.hlsDateRange);
    }

    @Override
    public int hashCode() {
        return Objects.hash(src, drm, type, liveOffset, experimentalRendering, ssai, hlsDateRange);
    }

    /**
     * Typed source builder.
     */
    public static class Builder {

        protected String src;
        protected DRMConfiguration drm;
        protected SourceType type;
        protected Double liveOffset;
        protected boolean experimentalRendering;
        protected SsaiDescription ssai;
        protected Boolean hlsDateRange;

        public static Builder typedSource() {
            return new Builder();
        }

        public static Builder typedSource(String src) {
            return typedSource().src(src);
        }

        public Builder src(String src) {
            this.src = src;
            return this;
        }

        /**
         * @see TypedSource#TypedSource(String, DRMConfiguration, SourceType)
         */
        public Builder drm(DRMConfiguration drm) {
            this.drm = drm;
            return this;
        }

        /**
         * @see TypedSource#TypedSource(String, DRMConfiguration, SourceType)
         */
        public Builder type(SourceType type) {
            this.type = type;
            return this;
        }

        /**
         * @see TypedSource#getLiveOffset()
         */
        public Builder liveOffset(Double liveOffset) {
            this.liveOffset = liveOffset;
            return this;
        }

        public Builder setExperimentalRenderingEnabled(boolean experimentalRenderingEnabled) {
            this.experimentalRendering = experimentalRenderingEnabled;
            return this;
        }

        public Builder ssai(SsaiDescription ssai) {
            this.ssai = ssai;
            return this;
        }

        /**
         * @see TypedSource#isHlsDateRange()
         */
        public Builder hlsDateRange(boolean hlsDateRange) {
            this.hlsDateRange = hlsDateRange;
            return this;
        }


        public TypedSource build() {
            return new TypedSource(src, drm, type, liveOffset, experimentalRendering, ssai, hlsDateRange);
        }
    }
}
