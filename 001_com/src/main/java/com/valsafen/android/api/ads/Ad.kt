package com.valsafen.android.api.ads

import com.valsafen.android.api.event.ads.AdIntegrationKind

/**
 * An ad. Declared with properties so that Kotlin classes can implement it with properties;
 * Java classes implement the getters.
 */
interface Ad {
    /** The id of the ad. */
    val id: String

    /** The companion ads shown with the ad. */
    val companions: List<CompanionAd>

    /** The kind of ad: "linear" or "nonlinear". */
    val type: String

    /** The ad break the ad belongs to, or null. */
    val adBreak: AdBreak?

    /** The time in seconds after which the ad may be skipped. */
    val skipOffset: Int

    /** The integration that plays the ad. */
    val integration: AdIntegrationKind
}
