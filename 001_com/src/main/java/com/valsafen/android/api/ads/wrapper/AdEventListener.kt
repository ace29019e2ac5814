/*
 * Callback for ad and ad break events. Every parameter is nullable, so an implementation must cope
 * with a missing type, ad, break, data map or error.
 */
package com.valsafen.android.api.ads.wrapper

import com.google.ads.interactivemedia.v3.api.AdError
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.ads.AdEvent

interface AdEventListener {
    fun <E: AdEvent<*>?> onAdEvent(type: EventType<E>?, ad: Ad?, adData: Map<String, String>?, adError: AdError?)
    fun <E: AdEvent<*>?> onAdBreakEvent(type: EventType<E>?, adBreak: AdBreak?, adData: Map<String, String>?, adError: AdError?)
}
