/*
 * Holds the player's optional settings in final fields set once by the constructor: analytics
 * descriptions, cast, ads, UI, live offset, HLS date range and Verizon Media configuration. The
 * constructor copies the analytics entries into its own list and builds the cast part only when
 * there is an app ID or a cast strategy. No field is reassigned after construction.
 */
package com.valsafen.android.internal;

import android.support.annotation.Nullable;

import com.valsafen.android.api.ads.AdsConfiguration;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;
import com.valsafen.android.api.ui.UIConfiguration;
import com.valsafen.android.api.verizonmedia.VerizonMediaConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration object
 */
public class PlayerConfiguration {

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
	@Nullable
	private final VerizonMediaConfiguration verizonMedia;
	private final String libraryLocation = "valsafen/";
	private final List<AnalyticsDescription> analytics = new ArrayList<>();

	public PlayerConfiguration(@Nullable List<AnalyticsDescription> analytics,
							   @Nullable String chromecastAppID,
							   @Nullable AdsConfiguration adsConfiguration,
							   @Nullable UIConfiguration ui,
							   CastStrategy castStrategy, @Nullable Double liveOffset,
							   Boolean hlsDateRange,
							   @Nullable VerizonMediaConfiguration verizonMediaConfiguration) {
		// A null analytics argument leaves the list empty rather than null; entries are copied
		// into this object's own list, so later changes to the caller's list do not reach it.
		if (analytics != null) {
			this.analytics.addAll(analytics);
		}
		this.cast = attemptToCreateCast(chromecastAppID, castStrategy);
		this.ads = adsConfiguration;
		this.ui = ui;
		this.liveOffset = liveOffset;
		this.hlsDateRange = hlsDateRange;
		this.verizonMedia = verizonMediaConfiguration;
	}

	/**
	 * Returns a CastConfiguration when the app ID is non-null and non-empty or a strategy is
	 * given, otherwise null. For example, a null ID with a strategy still yields one whose
	 * Chromecast holds a null app ID, while an empty ID with no strategy yields null.
	 */
	private CastConfiguration attemptToCreateCast(String chromecastAppID, CastStrategy castStrategy) {
		if ((chromecastAppID != null && !chromecastAppID.equals("")) || castStrategy != null) {
			return new CastConfiguration(new CastConfiguration.Chromecast(chromecastAppID), castStrategy);
		}
		return null;
	}

	/**
	 * Groups the Chromecast app ID with the cast strategy; built only by attemptToCreateCast.
	 */
	private static class CastConfiguration {

		private final Chromecast chromecast;
		private final CastStrategy strategy;

		private CastConfiguration(Chromecast chromecast, CastStrategy strategy) {
			this.chromecast = chromecast;
			this.strategy = strategy;

		}

		private static class Chromecast {
			private final String appID;

			private Chromecast(String appID) {
				this.appID = appID;
			}
		}
	}

}
