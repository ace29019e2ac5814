/*
 * Defines how ad event listeners are registered for an event type, and how ad and ad break events
 * are sent to them with optional data and an IMA error.
 */
package com.valsafen.android.api.ads.wrapper

import com.google.ads.interactivemedia.v3.api.AdError
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.ads.AdEvent

interface AdEventDispatcher {
    fun <T: AdEvent<*>> addEventListener(eventType: EventType<T>, eventListener: AdEventListener)

    fun <T: AdEvent<*>> removeEventListener(eventType: EventType<T>, eventListener: AdEventListener)

    /**
     * The dispatch methods differ only in their payload: one carries a single Ad, the other an
     * AdBreak.
     */
    fun <T: AdEvent<*>> dispatchAdEvent(type: EventType<T>, ad: Ad?, adData: Map<String, String>?, adError: AdError?)

    fun <T: AdEvent<*>> dispatchAdBreakEvent(type: EventType<T>, adBreak: AdBreak?, adData: Map<String, String>?, adError: AdError?)
}
