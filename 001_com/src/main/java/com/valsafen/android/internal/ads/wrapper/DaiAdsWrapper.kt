/*
 * Rebuilds ad breaks and ads from Google DAI/IMA events and re-emits start, quartile, end and
 * error events through eventDispatcher. Cue-point changes create breaks ahead of time from the
 * integration's cue points. Each ad event finds or creates the break for its pod, fills it with
 * one ImaAdWrapper per pod ad and marks the positioned ad READY the first time it is seen. The
 * callbacks share adBreaks, adBreak, currentAd, adPlaying and the currentTime fed by TIMEUPDATE,
 * and dispatchEvent reads adBreak and currentAd, so those must be set before it runs. process()
 * closes any open ad and break, then detaches every listener.
 */
package com.valsafen.android.internal.ads.wrapper

import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.Ads
import com.valsafen.android.api.ads.dai.GoogleDaiIntegration
import com.valsafen.android.api.ads.ima.GoogleImaAdErrorEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import com.valsafen.android.api.ads.wrapper.AdsApiWrapper
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.TimeUpdateEvent
import com.valsafen.android.api.player.Player
import pribenex.adbreak.AdState
import pribenex.adbreak.ImaAdBreak
import pribenex.adbreak.ImaAdWrapper

class DaiAdsWrapper(
        val player: Player,
        val daiIntegration: GoogleDaiIntegration,
        val eventDispatcher: AdsApiWrapper
) : AdBreakWrapper()
{
    val ads: Ads = player.ads
    /**
     * One listener per IMA event type, kept so process() can remove the same instances.
     */
    val listeners = HashMap<GoogleImaAdEventType, EventListener<GoogleImaAdEvent>>()

    /**
     * Wrapper of the ad now playing; set by onImaAdEvent and cleared by onAdBreakEnded and
     * process().
     */
    var currentAd : ImaAdWrapper? = null
    /**
     * Latest player time from TIMEUPDATE; it gives the start of breaks that no cue point announced
     * and gates onAdProgress.
     */
    var currentTime = 0.0
    private val timeUpdateListener = EventListener<TimeUpdateEvent> { currentTime = it.currentTime }

    override fun getPods(): List<ImaAdBreak> {
        return adBreaks.filterNot { it.completed }
    }

    /**
     * Either the single current ad or an empty list, so at most one ad is reported.
     */
    override fun getCurrentAds(): List<Ad> = currentAd?.let { listOf(it) } ?: emptyList()

    init {
        player.addEventListener(PlayerEventTypes.TIMEUPDATE, timeUpdateListener)
        PROGRESS_EVENT_TYPES.forEach { eventType ->
            val listener = EventListener<GoogleImaAdEvent> { onImaAdEvent(this, it) }
            listeners[eventType] = listener
            ads.addEventListener(eventType, listener)
        }

        GoogleImaAdEventType.AD_BREAK_ENDED.let { eventType ->
            val listener = EventListener<GoogleImaAdEvent> { onAdBreakEnded(this, it) }
            listeners[eventType] = listener
            ads.addEventListener(eventType, listener)
        }

        GoogleImaAdEventType.AD_PROGRESS.let { eventType ->
            val listener = EventListener<GoogleImaAdEvent> { onAdProgress(this, it) }
            listeners[eventType] = listener
            ads.addEventListener(eventType, listener)
        }

        GoogleImaAdEventType.CUEPOINTS_CHANGED.let { eventType ->
            val listener = EventListener<GoogleImaAdEvent> { onCuePointsChanged(this, it) }
            listeners[eventType] = listener
            ads.addEventListener(eventType, listener)
        }

        // Every interaction type goes to onAdError, which forwards only SKIPPED, AD_ERROR,
        // AD_BUFFERING and AD_BREAK_FETCH_ERROR.
        INTERACTION_EVENT_TYPES.forEach { eventType ->
            val listener = EventListener<GoogleImaAdEvent> { onAdError(this, it) }
            listeners[eventType] = listener
            ads.addEventListener(eventType, listener)
        }
    }

    override fun process() {
        // Closing events are sent before the fields are nulled, because the dispatcher receives
        // the ad and the break as arguments. For example, an open break with a current ad yields
        // COMPLETED, then AD_BREAK_ENDED.
        currentAd?.let {
            eventDispatcher.dispatchAdEvent(GoogleImaAdEventType.COMPLETED, it, null, null)
            currentAd = null
        }
        adBreak?.let {
            eventDispatcher.dispatchAdBreakEvent(GoogleImaAdEventType.AD_BREAK_ENDED, it, null, null)
            adBreak = null
        }
        adBreaks.clear()
        clearAdBreak()
        reset()
        // Each stored listener is removed from Ads, and the TIMEUPDATE listener from the player,
        // so currentTime stops changing.
        listeners.forEach { (eventType, listener) -> ads.removeEventListener(eventType, listener) }
        listeners.clear()
        player.removeEventListener(PlayerEventTypes.TIMEUPDATE, timeUpdateListener)
    }

    /**
     * Adds start events ahead of a progress-type event: startAdBreak adds AD_BREAK_STARTED and
     * startAd adds STARTED. The first STARTED of a new pod arrives with both flags true and yields
     * AD_BREAK_STARTED, then STARTED. The when then sends STARTED to the empty branch, so it is
     * not sent twice. A later MIDPOINT arrives with both flags false and yields only MIDPOINT.
     */
    fun dispatchEvent(type: GoogleImaAdEventType, startAdBreak: Boolean, startAd: Boolean, adData: Map<String, String>?) {
        if (PROGRESS_EVENT_TYPES.contains(type)) {
            if (startAdBreak) {
                eventDispatcher.dispatchAdBreakEvent(GoogleImaAdEventType.AD_BREAK_STARTED, adBreak, adData, null)
            }
            if (startAd) {
                eventDispatcher.dispatchAdEvent(GoogleImaAdEventType.STARTED, currentAd, adData, null)
            }
        }
        when (type) {
            GoogleImaAdEventType.AD_BREAK_ENDED -> {
                eventDispatcher.dispatchAdBreakEvent(type, adBreak, adData, null)
            }
            GoogleImaAdEventType.FIRST_QUARTILE,
            GoogleImaAdEventType.MIDPOINT,
            GoogleImaAdEventType.THIRD_QUARTILE,
            GoogleImaAdEventType.COMPLETED -> {
                eventDispatcher.dispatchAdEvent(type, currentAd, adData, null)
            }
            else -> {
            }
        }
    }

    companion object {
        val PROGRESS_EVENT_TYPES = arrayOf(
                GoogleImaAdEventType.STARTED,
                GoogleImaAdEventType.FIRST_QUARTILE,
                GoogleImaAdEventType.MIDPOINT,
                GoogleImaAdEventType.THIRD_QUARTILE,
                GoogleImaAdEventType.COMPLETED)
        val INTERACTION_EVENT_TYPES = arrayOf(
                GoogleImaAdEventType.SKIPPED,
                GoogleImaAdEventType.AD_ERROR,
                GoogleImaAdEventType.AD_BUFFERING,
                GoogleImaAdEventType.AD_BREAK_FETCH_ERROR,
                GoogleImaAdEventType.CLICKED,
                GoogleImaAdEventType.TAPPED,
                GoogleImaAdEventType.ICON_TAPPED,
                GoogleImaAdEventType.ICON_FALLBACK_IMAGE_CLOSED)

        fun onImaAdEvent(wrapper: DaiAdsWrapper, event: GoogleImaAdEvent) {
            when (event.type as GoogleImaAdEventType) {
                GoogleImaAdEventType.STARTED -> wrapper.adPlaying = true
                GoogleImaAdEventType.AD_BREAK_ENDED -> wrapper.adPlaying = false
                else -> {}
            }

            event.ad?.let { googleAd ->
                val startTimeOffset = googleAd.imaAd.adPodInfo.timeOffset
                // The open break wins. Otherwise the first uncompleted break matches if its
                // timeOffset equals the pod offset truncated to Int, so a pod offset of 30.7
                // matches a break at 30.
                var currentAdBreak = wrapper.adBreak ?: wrapper.adBreaks.firstOrNull { it.timeOffset == startTimeOffset.toInt() && !it.completed }
                // With no match, a new break is built from the pod's maxDuration (truncated and as
                // given), the truncated currentTime and the pod info, then appended to adBreaks.
                if (currentAdBreak == null) {
                    val duration = googleAd.imaAd.adPodInfo.maxDuration
                    val startTime = wrapper.currentTime
                    currentAdBreak = ImaAdBreak(duration.toInt(), duration, startTime.toInt(), googleAd.imaAd.adPodInfo)
                    wrapper.adBreaks.add(currentAdBreak)
                } else {
                    // Breaks created from cue points start with no pod info; the first matching
                    // event supplies it and later events keep it.
                    if (currentAdBreak.imaAdPodInfo == null) {
                        currentAdBreak.imaAdPodInfo = googleAd.imaAd.adPodInfo
                    }
                }
                // True only when this event fills an empty break, which dispatchEvent turns into
                // AD_BREAK_STARTED.
                var loaded = false
                // create all ImaAdWrapper if this pod has just started
                if (currentAdBreak.ads.isEmpty()) {
                    loaded = true
                    googleAd.imaAd.adPodInfo.let { podInfo ->
                        for (i in 0 until podInfo.totalAds) {
                            val adWrapper = ImaAdWrapper(currentAdBreak)
                            currentAdBreak.ads.add(adWrapper)
                        }
                    }
                }
                // adPosition is 1-based, so position 2 maps to index 1; it must lie within the
                // placeholder count taken from totalAds or the lookup throws. An ad not yet READY
                // is filled in once and sets started, so its later quartile events do not start it
                // again.
                var started = false
                (currentAdBreak.ads[googleAd.imaAd.adPodInfo.adPosition - 1] as ImaAdWrapper).let { adWrapper ->
                    if (adWrapper.state != AdState.READY) {
                        adWrapper.wrappedAd = googleAd
                        val imaAd = googleAd.imaAd
                        adWrapper.companions = ArrayList()
                        adWrapper.adId = imaAd.adId
                        adWrapper.skipOffset = -1
                        adWrapper.state = AdState.READY
                        started = true
                    }
                    wrapper.currentAd = adWrapper
                }
                // The break is stored before dispatching because dispatchEvent reads adBreak and
                // currentAd from the wrapper.
                wrapper.adBreak = currentAdBreak
                wrapper.dispatchEvent(event.type as GoogleImaAdEventType, loaded, started, event.adData)
            }
        }

        fun onAdBreakEnded(wrapper: DaiAdsWrapper, event: GoogleImaAdEvent) {
            // The playing flag and current ad are cleared even when no break is open and the
            // method returns early.
            wrapper.adPlaying = false
            wrapper.currentAd = null
            val currentAdBreak = wrapper.adBreak ?: return
            currentAdBreak.maxRemainingDuration = 0.0
            // Dispatch comes before adBreak is nulled, because dispatchEvent passes adBreak to the
            // dispatcher.
            wrapper.dispatchEvent(event.type as GoogleImaAdEventType, false, false, event.adData)
            wrapper.adBreak = null
        }

        fun onAdProgress(wrapper: DaiAdsWrapper, event: GoogleImaAdEvent) {
            // The open break is flagged completed only once playback time is above zero. This
            // removes it from getPods and from the timeOffset lookup in onImaAdEvent.
            if (wrapper.currentTime > 0.0) {
                wrapper.adBreak?.completed = true
            }
        }

        fun onCuePointsChanged(wrapper: DaiAdsWrapper, event: GoogleImaAdEvent) {
            // Cue point times are converted from milliseconds. For example, startTimeMs 90500 and
            // endTimeMs 120500 give a start of 90.5, matched as 90, and a duration of 30.0. A
            // break is created only if none already has that timeOffset, so repeated events add no
            // duplicates, and no break is removed here.
            wrapper.daiIntegration.cuePoints.forEach { cuePoint ->
                val startTime = (cuePoint.startTimeMs * 0.001).toInt()
                var adBreak = wrapper.adBreaks.firstOrNull {
                    it.timeOffset == startTime
                }
                if (adBreak == null) {
                    val commercialBreakStartTime = cuePoint.startTimeMs * 0.001
                    val commercialBreakEndTime = cuePoint.endTimeMs * 0.001
                    val duration = commercialBreakEndTime - commercialBreakStartTime
                    adBreak = ImaAdBreak(
                            duration.toInt(),
                            duration,
                            commercialBreakStartTime.toInt(),
                            null)
                    wrapper.adBreaks.add(adBreak)
                }
            }
        }

        fun onAdError(wrapper: DaiAdsWrapper, event: GoogleImaAdEvent) {
            // Only a GoogleImaAdErrorEvent supplies an adError; for the other types the error
            // passed on is null.
            val error = (event as? GoogleImaAdErrorEvent)?.adError
            // Ad-level types are sent with currentAd, and the fetch error with the open break.
            // CLICKED, TAPPED and the icon types fall to the empty branch.
            when (event.type as GoogleImaAdEventType) {
                GoogleImaAdEventType.SKIPPED,
                GoogleImaAdEventType.AD_ERROR,
                GoogleImaAdEventType.AD_BUFFERING ->
                    wrapper.eventDispatcher.dispatchAdEvent(event.type as GoogleImaAdEventType, wrapper.currentAd, event.adData, error)
                GoogleImaAdEventType.AD_BREAK_FETCH_ERROR ->
                    wrapper.eventDispatcher.dispatchAdBreakEvent(event.type as GoogleImaAdEventType, wrapper.adBreak, event.adData, error)
                else -> {
                }
            }
        }
    }
}
