/*
 * Turns the page's JSON of ads into the player's Ad objects. createAd first builds a base ad with
 * the fields every ad has, then rebuilds it with the linear or non-linear fields, and for a Google
 * IMA integration wraps that once more with the IMA fields. An ad's adBreak goes through
 * AdBreakFactory, which builds its ads back through createAds. createGoogleImaAd takes a separate
 * path, letting Gson fill ImaAdImpl.
 */
package com.valsafen.android.internal.ads;

import com.google.gson.Gson;
import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.MediaFile;
import com.valsafen.android.api.ads.ima.GoogleImaAd;
import com.valsafen.android.api.event.ads.AdIntegrationKind;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds ads from the page's JSON: id, type ("linear" or "nonlinear"), skipOffset, integration and
 * adBreak; a linear ad adds duration and mediaFiles, a non-linear one clickThrough and resourceURI,
 * and a Google IMA ad adSystem, creativeId, wrapperAdIds, wrapperAdSystems and wrapperCreativeIds.
 */
public class AdFactory extends AdFactoryHelper {

	public static List<Ad> createAds(ExceptionPrintingJSONArray jsonAds) {
		List<Ad> ads = new ArrayList<>();
		// Keeps the array's order; an empty array gives an empty list.
		for (int i = 0; i < jsonAds.length(); ++i) {
			ads.add(createAd(jsonAds.getJSONObject(i)));
		}
		return ads;
	}

	public static Ad createAd(JSONObject json) {
		String type = json.optString("type");
		AdIntegrationKind integration = AdIntegrationKind.from(json.optString("integration"));
		JSONObject jsonAdBreak = json.optJSONObject("adBreak");
		// A missing id and skipOffset become the empty string and 0; the break is null when the ad
		// has no adBreak object.
		Ad ad = AdBuilder.newAdBuilder(integration, type)
			.id(json.optString("id"))
			.skipOffset(json.optInt("skipOffset"))
			.adBreak(jsonAdBreak != null ? AdBreakFactory.createAdBreak(new ExceptionPrintingJSONObject(jsonAdBreak)) : null)
			.build();
		if ("linear".equals(type)) {
			ad = LinearAdBuilder.newAdBuilder(ad).duration(json.optInt("duration")).mediaFiles(createMediaFiles(json.optJSONArray("mediaFiles"))).build();
		} else if ("nonlinear".equals(type)) {
			ad = NonLinearAdBuilder.newAdBuilder(ad).clickThrough(json.optString("clickThrough")).resourceURI(json.optString("resourceURI")).build();
		} else {
			// An ad that is neither linear nor non-linear returns the base ad, skipping the IMA
			// step even when its integration is Google IMA.
			return ad;
		}
		if (integration != AdIntegrationKind.GOOGLE_IMA) {
			return ad;
		}
		// Starts from the linear or non-linear ad just built; adSystem and creativeId stay null
		// when absent, unlike the other strings, which default to empty.
		return GoogleImaAdBuilder.newAdBuilder(ad)
			.setAdSystem(json.optString("adSystem", null))
			.setCreativeId(json.optString("creativeId", null))
			.setWrapperAdIds(createStrings(json.optJSONArray("wrapperAdIds")))
			.setWrapperAdSystems(createStrings(json.optJSONArray("wrapperAdSystems")))
			.setWrapperCreativeIds(createStrings(json.optJSONArray("wrapperCreativeIds")))
			.build();
	}

	/**
	 * Builds the ad of a Google IMA SDK event, as the IMA SDK describes it (see {@link ImaAdImpl}).
	 */
	public static GoogleImaAd createGoogleImaAd(JSONObject json) {
		return new Gson().fromJson(json.toString(), ImaAdImpl.class);
	}

	private static List<MediaFile> createMediaFiles(JSONArray jsonMediaFiles) {
		List<MediaFile> mediaFiles = new ArrayList<>();
		// A null array gives an empty list; each entry supplies delivery, resourceURI, type,
		// height and width, with missing fields empty or 0.
		for (int i = 0; jsonMediaFiles != null && i < jsonMediaFiles.length(); ++i) {
			JSONObject json = jsonMediaFiles.optJSONObject(i);
			mediaFiles.add(new MediaFileImpl(json.optString("delivery"), json.optString("resourceURI"), json.optString("type"), json.optInt("height"), json.optInt("width")));
		}
		return mediaFiles;
	}

	private static List<String> createStrings(JSONArray jsonStrings) {
		List<String> strings = new ArrayList<>();
		// A null array gives an empty list, so the IMA builder always receives a list for each
		// wrapper field.
		for (int i = 0; jsonStrings != null && i < jsonStrings.length(); ++i) {
			strings.add(jsonStrings.optString(i));
		}
		return strings;
	}
}
