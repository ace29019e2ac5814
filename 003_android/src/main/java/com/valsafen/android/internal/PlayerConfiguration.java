/*
 * Gathers player-level settings (analytics, cast, ads, UI, live offset, HLS date range) into one
 * object whose nullable fields stay null when not supplied. The constructor copies the analytics
 * list into its own list and decides whether a cast section exists at all.
 */
package com.valsafen.android.internal;

import androidx.annotation.Nullable;

import com.valsafen.android.api.ads.AdsConfiguration;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;
import com.valsafen.android.api.ui.UIConfiguration;

import java.util.ArrayList;
import java.util.List;

public class PlayerConfiguration {
    private static class CastConfiguration {
        private static class Chromecast {
            private final String appID;

            private Chromecast(String appID) {
                this.appID = appID;
            }
        }

        private final Chromecast chromecast;
        private final CastStrategy strategy;

        private CastConfiguration(Chromecast chromecast, CastStrategy strategy) {
            this.chromecast = chromecast;
            this.strategy = strategy;
        }
    }

    /**
     * Starts empty, so a null analytics argument leaves an empty list rather than null.
     */
    private final List<AnalyticsDescription> analytics = new ArrayList<>();
    private final String libraryLocation = "valsafen/";
    @Nullable
    private final CastConfiguration cast;
    @Nullable
    private final AdsConfiguration ads;
    @Nullable
    private final UIConfiguration ui;
    @Nullable
    private final Double liveOffset;
    @Nullable
    private final Boolean hlsDateRange;

    /**
     * Unlike the other nullable arguments, castStrategy is not treated as absent here; it only
     * affects whether a cast section is built.
     */
    public PlayerConfiguration(@Nullable List<AnalyticsDescription> analytics, @Nullable String chromecastAppID, @Nullable AdsConfiguration adsConfiguration, @Nullable UIConfiguration ui, CastStrategy castStrategy, @Nullable Double liveOffset, Boolean hlsDateRange) {
        if (analytics != null) {
            this.analytics.addAll(analytics);
        }

        cast = attemptToCreateCast(chromecastAppID, castStrategy);
        this.ads = adsConfiguration;
        this.ui = ui;
        this.liveOffset = liveOffset;
        this.hlsDateRange = hlsDateRange;
    }

    private CastConfiguration attemptToCreateCast(String chromecastAppID, CastStrategy castStrategy) {
        // A cast section exists when either a non-empty app ID or a strategy is given. With ID ""
        // and strategy null the result is null; with ID null and a strategy set, the Chromecast
        // part still wraps a null ID. An empty ID counts as absent, like null.
        if ((chromecastAppID != null && !chromecastAppID.equals("")) || castStrategy != null) {
            return new CastConfiguration(new CastConfiguration.Chromecast(chromecastAppID), castStrategy);
        }
        return null;
    }
}
