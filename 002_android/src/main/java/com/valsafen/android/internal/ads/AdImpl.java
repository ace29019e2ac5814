/*
 * Holds the fields every ad shares; each is set once in the constructor and its getter returns it
 * unchanged, with no copying or defaults added here.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.CompanionAd;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.List;

class AdImpl implements Ad {
	private final String type;
	private final List<CompanionAd> companions;
	private final AdBreak adBreak;
	private final String id;
	private final int skipOffset;
	private final AdIntegrationKind integration;

	AdImpl(String type, List<CompanionAd> companions, AdBreak adBreak, String id, int skipOffset, AdIntegrationKind integration) {
		this.type = type;
		// The companion list is stored as given, so later changes by the caller show through
		// getCompanions.
		this.companions = companions;
		// The ad break may be null; this class adds no check.
		this.adBreak = adBreak;
		this.id = id;
		this.skipOffset = skipOffset;
		this.integration = integration;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public List<CompanionAd> getCompanions() {
		return companions;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public AdBreak getAdBreak() {
		return adBreak;
	}

	@Override
	public int getSkipOffset() {
		return skipOffset;
	}

	@Override
	public AdIntegrationKind getIntegration() {
		return integration;
	}
}
