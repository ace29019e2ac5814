/*
 * Forwards Google IMA ad events from the player's Ads API to an AdsApiWrapper dispatcher, with one
 * listener per type in ALL_IMA_AD_EVENTS. State queries are answered directly by Ads, and the
 * wrapper keeps no pods of its own. process() unregisters the listeners and empties the map.
 */
package com.valsafen.android.internal.ads.wrapper

import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.Ads
import com.valsafen.android.api.ads.GoogleImaAd
import com.valsafen.android.api.ads.ima.GoogleImaAdErrorEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import com.valsafen.android.api.ads.ima.GoogleImaIntegration
import com.valsafen.android.api.ads.wrapper.AdsApiWrapper
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.player.Player
import pribenex.adbreak.ImaAdBreak

/**
 * Add and keep track of registered event listeners for Google IMA events
 * that must be forwarded from Ads API to AdsApiWrapper dispatcher.
 */
class ImaAdsWrapper(
        player: Player,
        imaIntegration: GoogleImaIntegration,
        val eventDispatcher: AdsApiWrapper
) : AdBreakWrapper()
{
    val ads: Ads = player.ads
    val listeners = HashMap<GoogleImaAdEventType, EventListener<GoogleImaAdEvent>>()

    override fun getPods(): List<ImaAdBreak> = emptyList()
    override fun isActive(): Boolean = ads.isPlaying
    /**
     * Every current ad must be a GoogleImaAd; any other Ad makes the cast throw
     * ClassCastException.
     */
    override fun getCurrentAds(): List<GoogleImaAd> = ads.currentAds.map { it as GoogleImaAd }
    override fun getCurrentAdBreak(): AdBreak? = ads.currentAdBreak

    init {
        AdsApiWrapper.ALL_IMA_AD_EVENTS.forEach { eventType ->
            val listener = EventListener<GoogleImaAdEvent> { onImaAdEvent(this, it) }
            listeners[eventType] = listener
            ads.addEventListener(eventType, listener)
        }
    }

    override fun process() {
        adBreaks.clear()
        listeners.forEach { (eventType, listener) -> ads.removeEventListener(eventType, listener) }
        listeners.clear()
    }

    override fun reset() {
    }

    override fun clearAdBreak() {
    }

    companion object {
        fun onImaAdEvent(wrapper: ImaAdsWrapper, event: GoogleImaAdEvent) {
            // Only a GoogleImaAdErrorEvent carries an adError, so the error is null for all other
            // events; the ad and adData are passed on as the event holds them.
            val error = (event as? GoogleImaAdErrorEvent)?.adError
            wrapper.eventDispatcher.dispatchAdEvent(event.type as GoogleImaAdEventType, event.ad, event.adData, error)
        }
    }
}
