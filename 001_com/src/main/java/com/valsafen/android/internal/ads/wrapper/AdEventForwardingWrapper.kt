/*
 * Relays every ad event from the player's Ads API to an AdsApiWrapper dispatcher without building
 * a break model of its own. The init block registers one listener for each type in ALL_AD_EVENTS
 * and ALL_IMA_AD_EVENTS, and each listener goes through a companion handler into dispatchEvent.
 * State queries are answered straight from Ads, and getPods stays empty. After process() detaches
 * the listeners, nothing more is forwarded.
 */
package com.valsafen.android.internal.ads.wrapper

import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.Ads
import com.valsafen.android.api.ads.wrapper.AdsApiWrapper
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.ads.AdBreakEvent
import com.valsafen.android.api.event.ads.AdEvent
import com.valsafen.android.api.event.ads.SingleAdEvent
import com.valsafen.android.api.player.Player
import pribenex.adbreak.ImaAdBreak

/**
 * Add and keep track of registered event listeners for all events types
 * that must be forwarded from Ads API to AdsApiWrapper dispatcher.
 */
class AdEventForwardingWrapper(
        player: Player,
        val eventDispatcher: AdsApiWrapper
) : AdBreakWrapper()
{
    val ads: Ads = player.ads
    /**
     * Holds the exact listener instance for each type, so process() can pass the same objects back
     * to removeEventListener.
     */
    val listeners = HashMap<EventType<out AdEvent<*>>, EventListener<AdEvent<*>>>()

    override fun getPods(): List<ImaAdBreak> = emptyList()
    override fun isActive(): Boolean = ads.isPlaying
    override fun getCurrentAds(): List<Ad> = ads.currentAds
    override fun getCurrentAdBreak(): AdBreak? = ads.currentAdBreak

    init {
        AdsApiWrapper.ALL_AD_EVENTS.forEach { eventType ->
            val listener = EventListener<AdEvent<*>> { onAdEvent(this, it) }
            listeners[eventType] = listener
            ads.addEventListener(eventType, listener)
        }

        AdsApiWrapper.ALL_IMA_AD_EVENTS.forEach { eventType ->
            val listener = EventListener<AdEvent<*>> { onAdBreakEvent(this, it) }
            listeners[eventType] = listener
            ads.addEventListener(eventType, listener)
        }
    }

    override fun process() {
        adBreaks.clear()
        // Listeners are removed before the map is cleared; clearing first would leave them
        // attached to Ads with no reference left to remove them.
        listeners.forEach { (eventType, listener) -> ads.removeEventListener(eventType, listener) }
        listeners.clear()
    }

    override fun reset() {
    }

    override fun clearAdBreak() {
    }

    /**
     * Routes by runtime type. A single-ad event goes to dispatchAdEvent with its ad, and an
     * ad-break event goes to dispatchAdBreakEvent with its break. An event of both kinds goes to
     * both, and any other event is dropped. Extra data is always an empty map and the error is
     * null.
     */
    fun dispatchEvent(event: AdEvent<*>) {
        (event as? SingleAdEvent<*>)?.let {
            eventDispatcher.dispatchAdEvent(event.type, it.ad, emptyMap(), null)
        }
        (event as? AdBreakEvent<*>)?.let {
            eventDispatcher.dispatchAdBreakEvent(event.type, it.adBreak, emptyMap(), null)
        }
    }

    companion object {
        /**
         * Forward ad event.
         */
        fun onAdEvent(wrapper: AdEventForwardingWrapper, event: AdEvent<*>) {
            wrapper.dispatchEvent(event)
        }

        /**
         * Forward Google IMA ad event.
         */
        fun onAdBreakEvent(wrapper: AdEventForwardingWrapper, event: AdEvent<*>) {
            wrapper.dispatchEvent(event)
        }
    }
}
