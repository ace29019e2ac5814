/*
 * Fluent builders that assemble ad objects in layers. AdBuilder makes the base ad with its id,
 * companions, break, skip offset and integration kind. The linear and non-linear builders wrap a
 * finished ad to add their type-specific data. The Google IMA builder then wraps an already typed
 * ad, so construction runs base, then typed, then IMA.
 */
package com.valsafen.android.internal.ads;

import android.support.annotation.NonNull;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.CompanionAd;
import com.valsafen.android.api.ads.GoogleImaAd;
import com.valsafen.android.api.ads.LinearAd;
import com.valsafen.android.api.ads.MediaFile;
import com.valsafen.android.api.ads.NonLinearAd;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.ArrayList;
import java.util.List;

public class AdFactoryHelper {
	protected static class AdBuilder {
		/**
		 * These defaults let build succeed with no setters called: an empty id, an empty companion
		 * list, skip offset 0 and a null ad break.
		 */
		private String id = "";
		private List<CompanionAd> companionAds = new ArrayList<>();
		private String type;
		private AdBreak adBreak;
		private int skipOffset = 0;
		private AdIntegrationKind integration;

		private AdBuilder(AdIntegrationKind integration, String type) {
			this.integration = integration;
			this.type = type;
		}

		public static AdBuilder newAdBuilder(AdIntegrationKind integration, String type) {
			return new AdBuilder(integration, type);
		}

		public AdBuilder id(@NonNull String id) {
			this.id = id;
			return this;
		}

		public AdBuilder companionAds(@NonNull List<CompanionAd> companionAds) {
			this.companionAds = companionAds;
			return this;
		}

		public AdBuilder skipOffset(int skipOffset) {
			this.skipOffset = skipOffset;
			return this;
		}

		public AdBuilder adBreak(AdBreak adBreak) {
			this.adBreak = adBreak;
			return this;
		}

		public Ad build() {
			// The base ad keeps the type string given to newAdBuilder. The linear and non-linear
			// wrappers later report their own fixed type instead of it.
			return new AdImpl(type, companionAds, adBreak, id, skipOffset, integration);
		}
	}

	protected static class LinearAdBuilder {
		/**
		 * If no setter is called, duration is 0 and the media file list is empty.
		 */
		private int duration = 0;
		private Ad wrappedAd;
		List<MediaFile> mediaFiles = new ArrayList<>();

		private LinearAdBuilder(@NonNull Ad wrappedAd) {
			this.wrappedAd = wrappedAd;
		}

		public static LinearAdBuilder newAdBuilder(@NonNull Ad wrappedAd) {
			return new LinearAdBuilder(wrappedAd);
		}

		public LinearAdBuilder duration(int duration) {
			this.duration = duration;
			return this;
		}

		public LinearAdBuilder mediaFiles(@NonNull List<MediaFile> mediaFiles) {
			this.mediaFiles = mediaFiles;
			return this;
		}

		public LinearAd build() {
			// Only duration and media files are stored by the result. Every common Ad field is
			// answered by the wrapped base ad.
			return new LinearAdImpl(wrappedAd,
				duration,
				mediaFiles);
		}
	}

	protected static class NonLinearAdBuilder {
		/**
		 * Both strings default to empty rather than null.
		 */
		private String clickThrough = "";
		private String resourceURI = "";
		private Ad wrappedAd;

		private NonLinearAdBuilder(@NonNull Ad wrappedAd) {
			this.wrappedAd = wrappedAd;
		}

		public static NonLinearAdBuilder newAdBuilder(@NonNull Ad wrappedAd) {
			return new NonLinearAdBuilder(wrappedAd);
		}

		public NonLinearAdBuilder clickThrough(@NonNull String clickThrough) {
			this.clickThrough = clickThrough;
			return this;
		}

		public NonLinearAdBuilder resourceURI(@NonNull String resourceURI) {
			this.resourceURI = resourceURI;
			return this;
		}

		public NonLinearAd build() {
			return new NonLinearAdImpl(wrappedAd,
				clickThrough,
				resourceURI);
		}
	}

	protected static class GoogleImaAdBuilder {
		/**
		 * Any of these may stay null. The IMA ad constructors turn null wrapper lists into empty
		 * ones, but keep a null adSystem or creativeId as it is.
		 */
		private String adSystem;
		private String creativeId;
		private List<String> wrapperAdIds;
		private List<String> wrapperAdSystems;
		private List<String> wrapperCreativeIds;
		private Ad wrappedAd;

		private GoogleImaAdBuilder(@NonNull Ad wrappedAd) {
			this.wrappedAd = wrappedAd;
		}

		public static GoogleImaAdBuilder newAdBuilder(@NonNull Ad wrappedAd) {
			return new GoogleImaAdBuilder(wrappedAd);
		}

		public GoogleImaAdBuilder setAdSystem(String adSystem) {
			this.adSystem = adSystem;
			return this;
		}

		public GoogleImaAdBuilder setCreativeId(String creativeId) {
			this.creativeId = creativeId;
			return this;
		}

		public GoogleImaAdBuilder setWrapperAdIds(List<String> wrapperAdIds) {
			this.wrapperAdIds = wrapperAdIds;
			return this;
		}

		public GoogleImaAdBuilder setWrapperAdSystems(List<String> wrapperAdSystems) {
			this.wrapperAdSystems = wrapperAdSystems;
			return this;
		}

		public GoogleImaAdBuilder setWrapperCreativeIds(List<String> wrapperCreativeIds) {
			this.wrapperCreativeIds = wrapperCreativeIds;
			return this;
		}

		public GoogleImaAd build() {
			// The wrapped ad's type chooses the class. "linear" needs an ad that implements
			// LinearAd, such as one from LinearAdBuilder. "nonlinear" needs one that implements
			// NonLinearAd. Otherwise the cast throws ClassCastException. Any other type, including
			// null, makes build return null.
			if ("linear".equals(wrappedAd.getType())) {
				return new LinearGoogleImaAdImpl((LinearAd) wrappedAd,
					adSystem,
					creativeId,
					wrapperAdIds,
					wrapperAdSystems,
					wrapperCreativeIds);
			} else if ("nonlinear".equals(wrappedAd.getType())) {
				return new NonLinearGoogleImaAdImpl(
					(NonLinearAd) wrappedAd,
					adSystem,
					creativeId,
					wrapperAdIds,
					wrapperAdSystems,
					wrapperCreativeIds);
			} else
				return null;
		}
	}
}
