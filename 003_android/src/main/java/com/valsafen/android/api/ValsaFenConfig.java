package com.valsafen.android.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.ads.AdsConfiguration;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;
import com.valsafen.android.api.ui.UIConfiguration;
import com.valsafen.android.api.verizonmedia.VerizonMediaConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Use this class to configure the ValsaFenView
 * <pre><code>
 *   java:
 *   ValsaFenConfig config = new ValsaFenConfig.Builder().build();
 *   ValsaFenView valsafenView = new ValsaFenView(context, config);
 *   ...
 *   kotlin:
 *   val config = ValsaFenConfig.Builder().build()
 *   val valsafenView = ValsaFenView(context, config)
 * </code></pre>
 */
public class ValsaFenConfig {

    private final boolean chromeless;
    @NonNull
    private final List<String> cssPaths = new ArrayList<>();
    @NonNull
    private final List<String> jsPaths = new ArrayList<>();
    @NonNull
    private final boolean multiSession;
    private final List<String> jsPathsPre = new ArrayList<>();
    private final boolean defaultCss;
    @NonNull
    private final CastStrategy castStrategy;
    private final boolean googleIma;
    @NonNull
    private final List<AnalyticsDescription> analytics = new ArrayList<>();
    @Nullable
    private final AdsConfiguration ads;
    @Nullable
    private final UIConfiguration ui;
    @Nullable
    private final Double liveOffset;
    @Nullable
    private final Boolean hlsDateRange;
    @Nullable
    private final VerizonMediaConfiguration verizonMediaConfiguration;

    private ValsaFenConfig(
            boolean chromeless,
            boolean defaultCss,
            @Nullable List<String> cssPaths,
            @Nullable List<String> jsPaths,
            @Nullable List<String> jsPathsPre,
            boolean googleIma,
            @Nullable List<AnalyticsDescription> analytics,
            @Nullable AdsConfiguration ads,
            @Nullable UIConfiguration ui,
            @Nullable CastStrategy castStrategy,
            @Nullable Double liveOffset,
            boolean multiSession,
            @Nullable Boolean hlsDateRange,
            @Nullable VerizonMediaConfiguration verizonMediaConfiguration
    ) {
        this.multiSession = multiSession;
        this.chromeless = chromeless;
        this.defaultCss = defaultCss;
        if (castStrategy == null) {
            this.castStrategy = CastStrategy.MANUAL;
        } else {
            this.castStrategy = castStrategy;
        }
        if (cssPaths != null) {
            this.cssPaths.addAll(cssPaths);
        }
        if (jsPaths != null) {
            this.jsPaths.addAll(jsPaths);
        }
        if (jsPathsPre != null) {
            this.jsPathsPre.addAll(jsPathsPre);
        }
        this.googleIma = googleIma;
        if (analytics != null) {
            this.analytics.addAll(analytics);
        }
        this.ads = ads;
        this.ui = ui;
        this.liveOffset = liveOffset;
        this.hlsDateRange = hlsDateRange;
        this.verizonMediaConfiguration = verizonMediaConfiguration;
    }

    /**
     * @param chromeless   whether or not to have a singlePage web view instead of default.
     * @param defaultCss   whether or not to have default ValsaFen CSS styling.
     * @param cssPaths     a {@link List} of custom css paths.
     * @param jsPaths      a {@link List} of custom js paths.
     * @param googleIma    whether or not to enable GoogleIma.
     * @param analytics    a {@link List} of {@link AnalyticsDescription}s to the player.
     */
    public ValsaFenConfig(
            boolean chromeless,
            boolean defaultCss,
            @Nullable List<String> cssPaths,
            @Nullable List<String> jsPaths,
            boolean googleIma,
            @Nullable List<AnalyticsDescription> analytics
    ) {
        this(chromeless,
                defaultCss,
                cssPaths,
                jsPaths,
                null,
                googleIma,
                analytics,
                null,
                null,
                null,
                null,
                false,
                null,
                null);
    }

    public boolean isChromeless() {
        return chromeless;
    }

    public boolean isMultiSession() {
        return multiSession;
    }

    /**
     * Returns whether this ValsaFenConfig instance wants to add default css styling.
     *
     * @return a boolean indicating applying default css styling.
     */
    public boolean defaultCss() {
        return defaultCss;
    }

    /**
     * Returns a List containing the css paths that were provided to the Builder.
     *
     * @return a {@link List} of css paths.
     */
    @NonNull
    public List<String> getCssPaths() {
        return Collections.unmodifiableList(cssPaths);
    }

    /**
     * Returns a List containing the js paths that were provided to the Builder.
     *
     * @return a {@link List} of js path.
     */
    @NonNull
    public List<String> getJsPaths() {
        return Collections.unmodifiableList(jsPaths);
    }

    public boolean isGoogleIma() {
        return googleIma;
    }

    @NonNull
    public List<AnalyticsDescription> getAnalytics() {
        return Collections.unmodifiableList(analytics);
    }

    @Nullable
    public AdsConfiguration getAds() {
        return ads;
    }

    @Nullable
    public UIConfiguration getUi() {
        return ui;
    }

    public List<String> getJsPathsPre() {
        return jsPathsPre;
    }

    @NonNull
    public CastStrategy getCastStrategy() {
        return castStrategy;
    }

    @Nullable
    public Double getLiveOffset() {
        return liveOffset;
    }

    @Nullable
    public Boolean isHlsDateRange() {
        return hlsDateRange;
    }

    @Nullable
    public VerizonMediaConfiguration getVerizonMediaConfiguration() {
        return verizonMediaConfiguration;
    }

    public static class Builder {

        private boolean multiSession = false;
        private boolean defaultCss = true;
        private boolean chromeless = false;
        private String[] cssPaths = null;
        private String[] jsPaths = null;
        private String[] jsPathsPre = null;
        private boolean googleIma = false;
        private List<AnalyticsDescription> analytics = new ArrayList<>();
        private AdsConfiguration ads = null;
        private UIConfiguration ui = null;
        private CastStrategy castStrategy = null;
        private Double liveOffset = null;
        private Boolean hlsDateRange = null;
        private VerizonMediaConfiguration verizonMediaConfiguration = null;

        /**
         * @param defaultCss whether to have default ValsaFen CSS styling or not.
         *                   Optional, default value is <strong>{@code true}</strong>.
         * @return a builder object.
         */
        public Builder defaultCss(boolean defaultCss) {
            this.defaultCss = defaultCss;
            return this;
        }

        /**
         * @param multiSession whether to allow this player view to be part of a multi session.
         *                     Optional, default value is <strong>{@code false}</strong>.
         * @return a builder object.
         */
        public Builder multiSession(boolean multiSession) {
            this.multiSession = multiSession;
            return this;
        }

        /**
         * @param cssPaths a varargs parameter containing all custom css file paths.
         *                 This can be local paths, remote urls or assets.
         *                 Optional, default value is <strong>{@code null}</strong>.
         * @return a builder object.
         */
        public Builder cssPaths(String... cssPaths) {
            this.cssPaths = cssPaths;
            return this;
        }

        /**
         * @param jsPaths a varargs parameter containing all custom JavaScript file paths.
         *                This can be local paths, remote urls or assets.
         *                Optional, default value is <strong>{@code null}</strong>.
         * @return a builder object.
         */
        public Builder jsPaths(String... jsPaths) {
            this.jsPaths = jsPaths;
            return this;
        }

        public Builder jsPathsPre(String... jsPaths) {
            this.jsPathsPre = jsPaths;
            return this;
        }

        /**
         * @param chromeless whether to use singlePage web view instead of default.
         *                   Optional, default value is <strong>{@code false}</strong>.
         * @return a builder object.
         */
        public Builder chromeless(boolean chromeless) {
            this.chromeless = chromeless;
            return this;
        }

        /**
         * @param googleIma indicates whether the IMA SDK should be loaded in the web view.
         *                  Optional, default value is <strong>{@code false}</strong>.
         * @return a builder object.
         */
        public Builder googleIma(boolean googleIma) {
            this.googleIma = googleIma;
            return this;
        }

        /**
         * @param analytics vararg of {@link AnalyticsDescription}s to be added to the player.
         * @return a builder object.
         */
        public Builder analytics(AnalyticsDescription... analytics) {
            this.analytics.addAll(Arrays.asList(analytics));
            return this;
        }

        /**
         * @param adsConfig {@link AdsConfiguration}s to configure the player view.
         * @return a builder object.
         */
        public Builder ads(AdsConfiguration adsConfig) {
            this.ads = adsConfig;
            return this;
        }

        /**
         * @param castStrategy the casting strategy to be used. Defaults to CastStrategy.MANUAL.
         * @return a builder object.
         */
        public Builder castStrategy(CastStrategy castStrategy) {
            this.castStrategy = castStrategy;
            return this;
        }

        /**
         * @param uiConfiguration the {@link UIConfiguration} object to be used.
         * @return a builder object.
         */
        public Builder ui(UIConfiguration uiConfiguration) {
            this.ui = uiConfiguration;
            return this;
        }

        /**
         * @param liveOffset The default distance from the live edge for live media.
         * @return a builder object.
         */
        public Builder liveOffset(double liveOffset) {
            this.liveOffset = liveOffset;
            return this;
        }

        /**
         * This setting is no longer used.
         *
         * @param allowMixedContent Whether to allow mixed content or not.
         * @return a builder object.
         * @deprecated This setting is no longer used.
         */
        @Deprecated
        public Builder allowMixedContent(boolean allowMixedContent) {
            return this;
        }

        /**
         * @param hlsDateRange setting this to {@code false}
         *                     disables the HLS.js Date Range Extension.
         * @return a builder object.
         */
        public Builder hlsDateRange(boolean hlsDateRange) {
            this.hlsDateRange = hlsDateRange;
            return this;
        }

        /**
         * @param verizonMediaConfiguration the configuration of the Verizon Media module.
         * @return a builder object.
         */
        public Builder verizonMediaConfiguration(VerizonMediaConfiguration verizonMediaConfiguration) {
            this.verizonMediaConfiguration = verizonMediaConfiguration;
            return this;
        }

        /**
         * @return a {@link ValsaFenConfig} object with the builder's parameters
         */
        public ValsaFenConfig build() {
            List<String> cssPaths = this.cssPaths == null ? null : Arrays.asList(this.cssPaths);
            List<String> jsPaths = this.jsPaths == null ? null : Arrays.asList(this.jsPaths);
            List<String> jsPathsPre = this.jsPathsPre == null ? null : Arrays.asList(this.jsPathsPre);
            return new ValsaFenConfig(
                    chromeless,
                    defaultCss,
                    cssPaths,
                    jsPaths,
                    jsPathsPre,
                    googleIma,
                    analytics,
                    ads,
                    ui,
                    castStrategy,
                    liveOffset,
                    multiSession,
                    hlsDateRange,
                    verizonMediaConfiguration);
        }
    }
}
