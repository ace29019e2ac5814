/*
 * Builds a TypedSource whose SSAI description is a Google DAI configuration. daiTypedSource seeds
 * a Builder with it, the inherited setters fill the other fields, and build hands them to the
 * private constructor.
 */
package com.valsafen.android.api.source;

import android.support.annotation.Nullable;

import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration;
import com.valsafen.android.api.source.ssai.SsaiDescription;

public class GoogleDaiTypedSource extends TypedSource {

    private GoogleDaiTypedSource(String src, DRMConfiguration drm, SourceType type, Double liveOffset, boolean experimentalRendering, @Nullable SsaiDescription ssai, @Nullable Boolean hlsDateRange) {
        super(src, drm, type, liveOffset, experimentalRendering, ssai, hlsDateRange);
    }

    /**
     * Builder for defining Google DAI typed source.
     * <p>
     * The built source always has an empty src.
     */
    public static class Builder extends TypedSource.Builder {

        public static GoogleDaiTypedSource.Builder daiTypedSource(GoogleDaiConfiguration googleDaiConfiguration) {
            Builder builder = new Builder();
            builder.ssai(googleDaiConfiguration);
            return builder;
        }

        @Override
        public GoogleDaiTypedSource build() {
            // Passes an empty string rather than null, because the TypedSource constructor throws
            // NullPointerException on a null src; any src set on this builder is ignored.
            return new GoogleDaiTypedSource("", drm, type, liveOffset, experimentalRendering, ssai, hlsDateRange);
        }

    }
}
