/*
 * Presents an ad in an ImaAdBreak as a GoogleImaAd. It keeps its own id, skip offset, companions
 * and state, and forwards creative and wrapper metadata to wrappedAd. Until wrappedAd is set,
 * those getters return null, empty values or -1.
 */
package pribenex.adbreak

import com.google.ads.interactivemedia.v3.api.Ad
import com.valsafen.android.api.ads.CompanionAd
import com.valsafen.android.api.ads.ima.GoogleImaAd
import com.valsafen.android.api.event.ads.AdIntegrationKind

class ImaAdWrapper(override val adBreak: ImaAdBreak) : GoogleImaAd {
  var adId: String? = null
  override var skipOffset = 0
  override var companions: List<CompanionAd> = ArrayList()
  var state = AdState.NONE

  /**
   * Stays null until assigned, and the delegating getters below fall back to defaults while it is
   * null.
   */
  var wrappedAd: GoogleImaAd? = null


  // Wrapped ads are always reported as linear.
  override val type:String
    get() {
      return "linear"
    }
  override val id: String
    get() = adId ?: ""
  override val imaAd: Ad
    get() {
      // Throws when wrappedAd or its imaAd is null, so wrappedAd must be set first.
      wrappedAd?.imaAd?.let { imaAd -> return imaAd }
      throw Exception("No imaAd info yet")
    }
  override val customIntegration: String?
    get() = wrappedAd?.customIntegration
  override val creativeId: String?
    get() = wrappedAd?.creativeId
  override val wrapperCreativeIds: List<String>
    get() = wrappedAd?.wrapperCreativeIds ?: emptyList()
  override val wrapperAdSystems: List<String>
    get() = wrappedAd?.wrapperAdSystems ?: emptyList()
  override val wrapperAdIds: List<String>
    get() = wrappedAd?.wrapperAdIds ?: emptyList()
  override val vastMediaBitrate: Int
    get() = wrappedAd?.vastMediaBitrate ?: -1
  override val universalAdIds: List<String>
    get() = wrappedAd?.universalAdIds ?: emptyList()
  override val integration: AdIntegrationKind
    get() = AdIntegrationKind.GOOGLE_IMA
  override val adSystem: String?
    get() = wrappedAd?.adSystem
  override val traffickingParameters: String
    get() = wrappedAd?.traffickingParameters ?: ""
}
