/*
 * Linear ad built around a base ad. Id, companions, ad break, skip offset and integration are
 * forwarded to the wrapped ad. Duration and media files are stored here, and the type is fixed.
 */
package com.valsafen.android.internal.ads;

import android.support.annotation.NonNull;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.CompanionAd;
import com.valsafen.android.api.ads.LinearAd;
import com.valsafen.android.api.ads.MediaFile;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.List;

class LinearAdImpl implements Ad, LinearAd {
	private final int duration;
	private final List<MediaFile> mediaFiles;
	/**
	 * The wrapped base ad answers every common Ad query.
	 */
	private final Ad ad;

	public LinearAdImpl(@NonNull Ad ad, int duration, List<MediaFile> mediaFiles) {
		this.ad = ad;
		this.duration = duration;
		this.mediaFiles = mediaFiles;
	}

	@Override
	public String getId() {
		return ad.getId();
	}

	@Override
	public List<CompanionAd> getCompanions() {
		return ad.getCompanions();
	}

	@Override
	public String getType() {
		// Always "linear", whatever the wrapped ad reports. GoogleImaAdBuilder.build checks this
		// value before it casts to LinearAd.
		return "linear";
	}

	@Override
	public AdBreak getAdBreak() {
		return ad.getAdBreak();
	}

	@Override
	public int getSkipOffset() {
		return ad.getSkipOffset();
	}

	@Override
	public AdIntegrationKind getIntegration() {
		return ad.getIntegration();
	}

	@Override
	public int getDuration() {
		return duration;
	}

	@Override
	public List<MediaFile> getMediaFiles() {
		return mediaFiles;
	}
}
