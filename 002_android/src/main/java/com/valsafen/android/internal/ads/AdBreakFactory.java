/*
 * Turns the page's JSON of an ad break into an AdBreakImpl and builds its ads through AdFactory,
 * which in turn calls createAdBreak for each ad that has its own adBreak object.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.event.ads.AdIntegrationKind;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds an ad break from the page's JSON: timeOffset, maxDuration, maxRemainingDuration, ads,
 * integration and customIntegration.
 */
public class AdBreakFactory {

	public static AdBreak createAdBreak(ExceptionPrintingJSONObject jsonAdBreak) {
		JSONObject json = jsonAdBreak.getInternalJSONObject();
		// A missing ads array becomes an empty one, so the break always gets a list, possibly
		// empty, and never null.
		JSONArray jsonAds = json.optJSONArray("ads");
		// Missing numbers fall back to 0, and customIntegration is null both when absent and when
		// JSON null, as isNull covers both cases, rather than optString's empty string.
		return new AdBreakImpl(json.optInt("timeOffset"),
			json.optInt("maxDuration"),
			json.optDouble("maxRemainingDuration", 0),
			AdFactory.createAds(new ExceptionPrintingJSONArray(jsonAds != null ? jsonAds : new JSONArray())),
			AdIntegrationKind.from(json.optString("integration")),
			json.isNull("customIntegration") ? null : json.optString("customIntegration"));
	}
}
