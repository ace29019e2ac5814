/*
 * Serves as the ad of a Google IMA event, filled by Gson from JSON whose keys match the private
 * field names. One object answers both the IMA SDK's Ad interface and the player's GoogleImaAd:
 * the IMA getters return fields as read, while the player getters turn arrays into lists and
 * return fixed values for what this JSON lacks, such as type, break and skip offset. Fields
 * missing from the JSON keep their initializers, since the default constructor runs them and Gson
 * leaves those fields alone.
 */
package com.valsafen.android.internal.ads;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.CompanionAd;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.ima.GoogleImaAd;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The ad of a Google IMA SDK event from the page, read by Gson from the JSON of the IMA ad (the shape
 * the DAI bridge sends to the page: adId, adPodInfo, adSystem, companionAds, wrapperAdIds, …). It is
 * both the IMA SDK's ad and the player's {@link GoogleImaAd}; an IMA ad is always linear.
 */
class ImaAdImpl implements GoogleImaAd, com.google.ads.interactivemedia.v3.api.Ad {

	/**
	 * Read by Gson from the adPodInfo object, so its field names must stay equal to that object's
	 * keys.
	 */
	private static class PodInfo implements AdPodInfo {
		private int adPosition;
		private double maxDuration;
		private int podIndex;
		private double timeOffset;
		private int totalAds;

		@Override public int getAdPosition() { return adPosition; }
		@Override public double getMaxDuration() { return maxDuration; }
		@Override public int getPodIndex() { return podIndex; }
		@Override public double getTimeOffset() { return timeOffset; }
		@Override public int getTotalAds() { return totalAds; }
	}

	/**
	 * Read from each entry of companionAds; the JSON's content key becomes the IMA resource value.
	 */
	private static class Companion implements CompanionAd {
		private String content;
		private int height;
		private int width;

		@Override public String getResourceValue() { return content; }
		@Override public int getHeight() { return height; }
		@Override public int getWidth() { return width; }
	}

	private String adId;
	private PodInfo adPodInfo;
	private String adSystem;
	private String advertiserName;
	/**
	 * Starts empty so getCompanionAds gives an empty list when the JSON has no companionAds.
	 */
	private List<Companion> companionAds = new ArrayList<>();
	private String creativeAdId;
	private String dealId;
	private String description;
	private double duration;
	private String title;
	private String universalAdIdRegistry;
	private String universalAdIdValue;
	private int vastMediaHeight;
	private int vastMediaWidth;
	/**
	 * Stays -1 when the JSON carries no vastMediaBitrate, and getVastMediaBitrate then returns -1.
	 */
	private int vastMediaBitrate = -1;
	/**
	 * The three wrapper arrays start empty, so both their IMA getters and list getters work
	 * without a null check when the JSON leaves them out.
	 */
	private String[] wrapperAdIds = new String[0];
	private String[] wrapperAdSystems = new String[0];
	private String[] wrapperCreativeIds = new String[0];
	private String customIntegration;
	/**
	 * Empty, not null, when the JSON has no traffickingParameters.
	 */
	private String traffickingParameters = "";

	// The IMA SDK's ad
	@Override public String getAdId() { return adId; }
	@Override public AdPodInfo getAdPodInfo() { return adPodInfo; }
	@Override public String getAdSystem() { return adSystem; }
	@Override public String getAdvertiserName() { return advertiserName; }
	/**
	 * Builds a new list on each call, typed as the IMA CompanionAd, so callers can change it
	 * without touching the stored companions.
	 */
	@Override public List<CompanionAd> getCompanionAds() { return new ArrayList<CompanionAd>(companionAds); }
	@Override public String getCreativeAdId() { return creativeAdId; }
	@Override public String getDealId() { return dealId; }
	@Override public String getDescription() { return description; }
	@Override public double getDuration() { return duration; }
	@Override public String getTitle() { return title; }
	@Override public String getUniversalAdIdRegistry() { return universalAdIdRegistry; }
	@Override public String getUniversalAdIdValue() { return universalAdIdValue; }
	@Override public int getVastMediaHeight() { return vastMediaHeight; }
	@Override public int getVastMediaWidth() { return vastMediaWidth; }
	/**
	 * The stored arrays go out as they are, so writing into one changes what the matching list
	 * getter below returns.
	 */
	@Override public String[] getAdWrapperIds() { return wrapperAdIds; }
	@Override public String[] getAdWrapperSystems() { return wrapperAdSystems; }
	@Override public String[] getAdWrapperCreativeIds() { return wrapperCreativeIds; }

	// The player's Google IMA ad
	@Override public com.google.ads.interactivemedia.v3.api.Ad getImaAd() { return this; }
	/**
	 * Returns the same adId as getAdId, and getCreativeId below likewise reuses creativeAdId.
	 */
	@Override public String getId() { return adId; }
	@Override public List<com.valsafen.android.api.ads.CompanionAd> getCompanions() { return Collections.emptyList(); }
	/**
	 * Fixed values: an ad built here is always linear, belongs to no AdBreak, has no companions of
	 * the player's kind and has -1 as skip offset.
	 */
	@Override public String getType() { return "linear"; }
	@Override public AdBreak getAdBreak() { return null; }
	@Override public int getSkipOffset() { return -1; }
	@Override public AdIntegrationKind getIntegration() { return AdIntegrationKind.GOOGLE_IMA; }
	@Override public String getCreativeId() { return creativeAdId; }
	/**
	 * Arrays.asList views the stored array: the list has a fixed size and writes go through to the
	 * array.
	 */
	@Override public List<String> getWrapperAdIds() { return Arrays.asList(wrapperAdIds); }
	@Override public List<String> getWrapperAdSystems() { return Arrays.asList(wrapperAdSystems); }
	@Override public List<String> getWrapperCreativeIds() { return Arrays.asList(wrapperCreativeIds); }
	@Override public String getCustomIntegration() { return customIntegration; }
	@Override public int getVastMediaBitrate() { return vastMediaBitrate; }
	/**
	 * Wraps the one universalAdIdValue in a one-element list, or gives an empty list when the JSON
	 * lacks it; the registry is not part of this list.
	 */
	@Override public List<String> getUniversalAdIds() { return universalAdIdValue != null ? Collections.singletonList(universalAdIdValue) : Collections.<String>emptyList(); }
	@Override public String getTraffickingParameters() { return traffickingParameters; }
}
