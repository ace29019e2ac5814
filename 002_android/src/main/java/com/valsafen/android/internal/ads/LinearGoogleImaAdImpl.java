/*
 * Google IMA variant of a linear ad. It takes an existing LinearAd, copies its duration and media
 * files, and wraps it for the remaining common fields. It adds the IMA metadata: ad system,
 * creative id and the three wrapper chain lists. Integration is always reported as GOOGLE_IMA,
 * regardless of the wrapped ad.
 */
package com.valsafen.android.internal.ads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valsafen.android.api.ads.GoogleImaAd;
import com.valsafen.android.api.ads.LinearAd;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.ArrayList;
import java.util.List;

class LinearGoogleImaAdImpl extends LinearAdImpl implements GoogleImaAd {
	private final String adSystem;
	private final String creativeId;
	private final List<String> wrapperAdIds;
	private final List<String> wrapperAdSystems;
	private final List<String> wrapperCreativeIds;

	LinearGoogleImaAdImpl(@NonNull LinearAd linearAd,
						  String adSystem,
						  String creativeId,
						  List<String> wrapperAdIds,
						  List<String> wrapperAdSystems,
						  List<String> wrapperCreativeIds) {
		// The given linear ad becomes the wrapped ad, so the id and companions still come from it.
		super(linearAd, linearAd.getDuration(), linearAd.getMediaFiles());
		this.adSystem = adSystem;
		this.creativeId = creativeId;
		// Each wrapper list is copied into a new ArrayList, and a null becomes an empty list.
		// These getters therefore never return null, and later changes to the caller's lists do
		// not show here.
		this.wrapperAdIds = (wrapperAdIds != null) ? new ArrayList<>(wrapperAdIds) : new ArrayList<>();
		this.wrapperAdSystems = (wrapperAdSystems != null) ? new ArrayList<>(wrapperAdSystems) : new ArrayList<>();
		this.wrapperCreativeIds = (wrapperCreativeIds != null) ? new ArrayList<>(wrapperCreativeIds) : new ArrayList<>();
	}

	@Nullable
	@Override
	public String getAdSystem() {
		return adSystem;
	}

	@Nullable
	@Override
	public String getCreativeId() {
		return creativeId;
	}

	@Nullable
	@Override
	public List<String> getWrapperAdIds() {
		return wrapperAdIds;
	}

	@Nullable
	@Override
	public List<String> getWrapperAdSystems() {
		return wrapperAdSystems;
	}

	@Nullable
	@Override
	public List<String> getWrapperCreativeIds() {
		return wrapperCreativeIds;
	}

	@Override
	public AdIntegrationKind getIntegration() {
		// Replaces the integration that LinearAdImpl would forward from the wrapped ad.
		return AdIntegrationKind.GOOGLE_IMA;
	}
}
