/*
 * Holds one ad break as AdBreakFactory read it; each field is set once in the constructor and its
 * getter returns it unchanged.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.List;

class AdBreakImpl implements AdBreak {
	private final int timeOffset;
	private final int maxDuration;
	/**
	 * Kept as a double, unlike the int offset and duration; the factory gives 0 when the page
	 * sends none.
	 */
	private final double maxRemainingDuration;
	private final List<Ad> ads;
	private final AdIntegrationKind integration;
	/**
	 * Null when the page sent no customIntegration, as the factory maps both absent and JSON null
	 * to null.
	 */
	private final String customIntegration;

	AdBreakImpl(int timeOffset, int maxDuration, double maxRemainingDuration, List<Ad> ads, AdIntegrationKind integration, String customIntegration) {
		this.timeOffset = timeOffset;
		this.maxDuration = maxDuration;
		this.maxRemainingDuration = maxRemainingDuration;
		// The list is stored as passed, not copied, so getAds hands out the factory's own list.
		this.ads = ads;
		this.integration = integration;
		this.customIntegration = customIntegration;
	}

	@Override
	public int getTimeOffset() {
		return timeOffset;
	}

	@Override
	public int getMaxDuration() {
		return maxDuration;
	}

	@Override
	public double getMaxRemainingDuration() {
		return maxRemainingDuration;
	}

	@Override
	public List<Ad> getAds() {
		return ads;
	}

	@Override
	public AdIntegrationKind getIntegration() {
		return integration;
	}

	@Override
	public String getCustomIntegration() {
		return customIntegration;
	}
}
