/*
 * Fronts the player's ads API by keeping one state holder per source or IMA schedule: DAI, IMA or
 * forwarding, each built with the player, its integration and this object as dispatcher.
 * isPlaying, getCurrentAds and getCurrentAdBreak ask the holder first and use player.ads only when
 * no holder exists. Listeners are stored per event type, and dispatch reaches only those
 * registered for that exact type. initialize must run before setSource or schedule, since both
 * return early without a player. Replacing or clearing the holder always calls process() on the
 * old one first.
 */
package com.valsafen.android.api.ads.wrapper

import com.google.ads.interactivemedia.v3.api.AdError
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.Omid
import com.valsafen.android.api.ads.dai.GoogleDaiIntegration
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import com.valsafen.android.api.ads.ima.GoogleImaIntegration
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.ads.AdEvent
import com.valsafen.android.api.event.ads.AdsEventTypes
import com.valsafen.android.api.player.Player
import com.valsafen.android.api.source.AdIntegration
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.addescription.AdDescription
import com.valsafen.android.api.source.ssai.SsaiIntegration
import com.valsafen.android.internal.ads.wrapper.AdBreakWrapper
import com.valsafen.android.internal.ads.wrapper.AdEventForwardingWrapper
import com.valsafen.android.internal.ads.wrapper.DaiAdsWrapper
import com.valsafen.android.internal.ads.wrapper.ImaAdsWrapper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Wraps the player's ads API, picking an IMA, DAI or forwarding state holder per source,
 * and dispatches ad events to the registered listeners.
 */
class AdsApiWrapper: AdEventDispatcher {
    /**
     * Null until initialize and again after destroy; while null, setSource and schedule do nothing
     * beyond processing the old holder.
     */
    private var player: Player? = null
    /**
     * Dispatch iterates a copy-on-write snapshot, so a listener that adds or removes itself during
     * a callback does not disturb the running loop.
     */
    private val eventListenersMap = HashMap<EventType<*>, CopyOnWriteArrayList<AdEventListener>>()
    /**
     * Null before the first setSource or schedule, after reset, or when the chosen integration was
     * missing.
     */
    private var stateHolder: AdBreakWrapper? = null

    /**
     * Either integration may be null; a matching source then leaves stateHolder null and queries
     * fall back to player.ads.
     */
    private var imaIntegration: GoogleImaIntegration? = null
    private var daiIntegration: GoogleDaiIntegration? = null

    companion object {
        val ALL_IMA_AD_EVENTS = arrayOf(
            GoogleImaAdEventType.LOADED,
            GoogleImaAdEventType.AD_BREAK_STARTED,
            GoogleImaAdEventType.STARTED,
            GoogleImaAdEventType.FIRST_QUARTILE,
            GoogleImaAdEventType.MIDPOINT,
            GoogleImaAdEventType.THIRD_QUARTILE,
            GoogleImaAdEventType.COMPLETED,
            GoogleImaAdEventType.AD_BREAK_ENDED,
            GoogleImaAdEventType.SKIPPED,
            GoogleImaAdEventType.AD_ERROR,
            GoogleImaAdEventType.AD_BUFFERING,
            GoogleImaAdEventType.AD_BREAK_FETCH_ERROR,
            GoogleImaAdEventType.CONTENT_PAUSE_REQUESTED,
            GoogleImaAdEventType.CONTENT_RESUME_REQUESTED,
            GoogleImaAdEventType.CLICKED,
            GoogleImaAdEventType.TAPPED,
            GoogleImaAdEventType.ICON_TAPPED,
            GoogleImaAdEventType.ICON_FALLBACK_IMAGE_CLOSED
        )
        /**
         * Together with the IMA list above, these are the types that addAllEventsListener and
         * removeAllEventsListener walk.
         */
        val ALL_AD_EVENTS = arrayOf<EventType<out AdEvent<*>>>(
            AdsEventTypes.AD_LOADED,
            AdsEventTypes.ADD_AD,
            AdsEventTypes.AD_BEGIN,
            AdsEventTypes.AD_FIRST_QUARTILE,
            AdsEventTypes.AD_MIDPOINT,
            AdsEventTypes.AD_THIRD_QUARTILE,
            AdsEventTypes.AD_IMPRESSION,
            AdsEventTypes.AD_END,
            AdsEventTypes.ADD_AD_BREAK,
            AdsEventTypes.REMOVE_AD_BREAK,
            AdsEventTypes.AD_BREAK_CHANGE,
            AdsEventTypes.AD_BREAK_BEGIN,
            AdsEventTypes.AD_BREAK_END,
            AdsEventTypes.AD_SKIP,
            AdsEventTypes.AD_ERROR
        )
    }

    /**
     * Only the first source entry's SSAI integration is checked; a null source, sources list or
     * ssai yields false.
     */
    private fun isDAISource(source: SourceDescription?): Boolean {
        return source
            ?.sources
            ?.get(0)
            ?.ssai
            ?.integration == SsaiIntegration.GOOGLE_DAI
    }

    private fun isIMAAdDescription(description: AdDescription?): Boolean {
        return description?.integration == AdIntegration.GOOGLE_IMA
    }

    /**
     * Only the first ad description decides; a null or empty ads list yields false.
     */
    private fun isIMASource(source: SourceDescription?): Boolean {
        return source?.ads?.let { it.isNotEmpty() && isIMAAdDescription(it[0])} ?: false
    }

    fun initialize(player: Player, ima: GoogleImaIntegration?, dai: GoogleDaiIntegration?) {
        // Clears the previous holder and player before the new integrations are stored; registered
        // listeners are kept.
        destroy()
        this.imaIntegration = ima
        this.daiIntegration = dai
        this.player = player
    }

    fun setSource(source: SourceDescription?) {
        stateHolder?.process()
        val player = player ?: return
        // DAI is tested first, so a source with both DAI SSAI and IMA ads gets the DAI wrapper; a
        // source with neither gets the forwarding wrapper, which needs no integration.
        if (isDAISource(source)) {
            stateHolder = daiIntegration?.let { DaiAdsWrapper(player, it, this) }
        } else if (!isIMASource(source)) {
            stateHolder = AdEventForwardingWrapper(player, this)
        } else {
            stateHolder = imaIntegration?.let { ImaAdsWrapper(player, it, this) }
        }
    }

    fun destroy() {
        reset()
        player = null
    }

    fun isPlaying(): Boolean {
        // For example, with a holder the answer is its isActive(); without one it is
        // player.ads.isPlaying, or false when no player is set.
        stateHolder?.let { return it.isActive() }
        return player?.ads?.isPlaying ?: false
    }

    fun getCurrentAds(): List<Ad> {
        stateHolder?.let { return it.currentAds ?: emptyList() }
        return player?.ads?.currentAds ?: emptyList()
    }

    fun getCurrentAdBreak(): AdBreak? {
        stateHolder?.let { return it.currentAdBreak }
        return player?.ads?.currentAdBreak
    }

    fun getScheduledAdBreaks(): List<AdBreak> {
        // Unlike the other queries, this has no player.ads fallback and returns an empty list when
        // no holder exists.
        stateHolder?.let { return it.pods ?: emptyList() }
        return emptyList()
    }

    fun schedule(adDescription: AdDescription?) {
        val player = player ?: return
        val ima = imaIntegration
        // Only an IMA description with an IMA integration replaces the holder; any description,
        // IMA or not, is still passed to player.ads.schedule.
        if (isIMAAdDescription(adDescription) && ima != null) {
            stateHolder?.process()
            stateHolder = ImaAdsWrapper(player, ima , this)
        }
        player.ads.schedule(adDescription)
    }

    fun skip() {
        player?.ads?.skip()
    }

    fun getOmid(): Omid? {
        return player?.ads?.omid
    }

    fun reset() {
        // process() runs before the reference is dropped, so the old holder gets its final call.
        stateHolder?.process()
        stateHolder = null
    }

    /**
     * Lists allow duplicates, so calling this twice makes the listener receive every event twice.
     */
    fun addAllEventsListener(eventListener: AdEventListener) {
        for (eventType in ALL_IMA_AD_EVENTS) {
            addEventListener(eventType, eventListener)
        }
        for (eventType in ALL_AD_EVENTS) {
            addEventListener(eventType, eventListener)
        }
    }

    fun removeAllEventsListener(eventListener: AdEventListener) {
        for (eventType in ALL_IMA_AD_EVENTS) {
            removeEventListener(eventType, eventListener)
        }
        for (eventType in ALL_AD_EVENTS) {
            removeEventListener(eventType, eventListener)
        }
    }

    override fun <T: AdEvent<*>> addEventListener(eventType: EventType<T>, eventListener: AdEventListener) {
        // No duplicate check: the same listener may sit in one type's list more than once.
        if (!eventListenersMap.containsKey(eventType)) {
            eventListenersMap[eventType] = CopyOnWriteArrayList()
        }
        eventListenersMap[eventType]?.add(eventListener)
    }

    override fun <T: AdEvent<*>> removeEventListener(eventType: EventType<T>, eventListener: AdEventListener) {
        if (eventListenersMap.containsKey(eventType)) {
            eventListenersMap[eventType]?.let {
                // Removes one occurrence; once the list is empty the key is dropped, so dispatch
                // for that type then finds nothing.
                it.remove(eventListener)
                if (it.isEmpty()) {
                    eventListenersMap.remove(eventType)
                }
            }
        }
    }

    override fun <T: AdEvent<*>> dispatchAdEvent(type: EventType<T>, ad: Ad?, adData: Map<String, String>?, adError: AdError?) {
        // Only listeners registered for this exact type are called, in registration order; if
        // there are none, nothing happens.
        if (eventListenersMap.containsKey(type)) {
            eventListenersMap[type]?.let {
                for (eventListener in it) {
                    eventListener.onAdEvent(type, ad, adData, adError)
                }
            }
        }
    }

    override fun <T: AdEvent<*>> dispatchAdBreakEvent(type: EventType<T>, adBreak: AdBreak?, adData: Map<String, String>?, adError: AdError?) {
        // Mirrors dispatchAdEvent but calls onAdBreakEvent, so the same listener list serves both
        // ad and ad break events of a type.
        if (eventListenersMap.containsKey(type)) {
            eventListenersMap[type]?.let {
                for (eventListener in it) {
                    eventListener.onAdBreakEvent(type, adBreak, adData, adError)
                }
            }
        }
    }

}
