package com.valsafen.android.api.ads.ima

import com.google.ads.interactivemedia.v3.api.Ad

/**
 * A Google IMA ad together with the IMA SDK's own ad.
 */
interface GoogleImaAd : com.valsafen.android.api.ads.GoogleImaAd {
    /** The IMA SDK's ad. */
    val imaAd: Ad

    /** The name of a custom integration, or null. */
    val customIntegration: String?

    /** The bitrate of the ad's media, in kbit/s. */
    val vastMediaBitrate: Int

    /** The universal ad ids of the ad. */
    val universalAdIds: List<String>

    /** The ad's trafficking parameters. */
    val traffickingParameters: String
}
