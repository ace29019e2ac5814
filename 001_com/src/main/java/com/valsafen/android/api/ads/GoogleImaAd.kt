package com.valsafen.android.api.ads

/**
 * An ad played by Google IMA, with what IMA tells of it.
 */
interface GoogleImaAd : Ad {
    /** The ad system that served the ad. */
    val adSystem: String?

    /** The id of the ad's creative. */
    val creativeId: String?

    /** The ids of the wrapper ads, outermost first. */
    val wrapperAdIds: List<String>?

    /** The ad systems of the wrapper ads. */
    val wrapperAdSystems: List<String>?

    /** The creative ids of the wrapper ads. */
    val wrapperCreativeIds: List<String>?
}
