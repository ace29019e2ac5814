/*
 * Connects the player's ad events to a Moat measurement helper. handleNewSource takes the global
 * Moat options, or else the source's MOAT analytics entry, and restarts the helper when options
 * exist or stops it otherwise. While the helper runs, an ad break begin arms the ad-begin
 * processor. A linear GDFP ad then starts tracking and attaches processors that report mapped Moat
 * events with the playback time. Ad end reports completion and stops tracking, and ad break end
 * removes the per-ad processors. Every registration is recorded in a map so that stop removes
 * exactly what this class added.
 */
package com.valsafen.android.internal.source.moat;

import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.View;

import com.valsafen.android.api.ads.GoogleImaAd;
import com.valsafen.android.api.ads.LinearAd;
import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdBeginEvent;
import com.valsafen.android.api.event.ads.AdBreakBeginEvent;
import com.valsafen.android.api.event.ads.AdBreakEndEvent;
import com.valsafen.android.api.event.ads.AdEndEvent;
import com.valsafen.android.api.event.ads.AdsEventTypes;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.VolumeChangeEvent;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;
import com.valsafen.android.api.source.analytics.AnalyticsIntegration;
import com.valsafen.android.api.source.analytics.MoatOptions;
import com.valsafen.android.internal.ads.AdsImpl;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.global.ValsaFenGlobalImpl;
import com.valsafen.android.internal.player.AsyncSourceChangePreProcessor;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.source.moat.reflection.MoatAdEventTypeEnum;
import com.valsafen.android.internal.util.ThreadUtil;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MoatAnalyticsManager checks if the source description has moat options available,
 * initializes MoatHelper (communication with moat SDK), attaches player and ad events and routes them to the
 * corresponding moat event types, including volume changes.
 */
public class MoatAnalyticsManager implements AsyncSourceChangePreProcessor {

    /**
     * Sent as the time of every reported event while the duration workaround is active, instead of
     * the player's current time.
     */
    private static final Integer TIME_UNAVAILABLE = Integer.MIN_VALUE;
    private static final String GDFP_STRING = "GDFP";
    /**
     * Assumed ad duration in seconds when a linear ad reports a non-positive duration; it is
     * multiplied by 1000 before trackVideoAd.
     */
    private static final int MAX_AD_DURATION = 20;
    private final PlayerImpl player;
    private final MoatOptions globalMoatOptions;
    private final ValsaFenGlobalImpl valsaFenGlobal;
    private MoatInterface moatHelper;
    /**
     * True only after the helper started successfully; it makes a second start a no-op and makes
     * stop run at most once per start.
     */
    private boolean isRunning;
    /**
     * True between a successful trackVideoAd and stopTracking; reportEvent drops events while it
     * is false.
     */
    private boolean isTracking;
    /**
     * Set when MAX_AD_DURATION replaces a missing duration; cleared when tracking fails to start
     * or after the ad ends.
     */
    private boolean isTimeAndDurationWorkaroundApplied;
    private View adHolderView;

    public MoatAnalyticsManager(@NonNull View adHolderView,
                                @NonNull PlayerImpl player, MoatOptions globalMoatOptions) {
        this.player = player;
        this.adHolderView = adHolderView;
        this.globalMoatOptions = globalMoatOptions;
        // The shared instance supplies the Application that start passes to the helper.
        this.valsaFenGlobal = (ValsaFenGlobalImpl) ValsaFenGlobalImpl.getSharedInstance(adHolderView.getContext());
    }

    /**
     * Does nothing if already running; otherwise it creates a helper for the options' namespace
     * and attaches the ad break listeners only if the helper reports a successful start.
     */
    protected synchronized void start(@NonNull MoatOptions theoMoatOptions) {
        if (isRunning()) {
            return;
        }
        moatHelper = new MoatHelper(theoMoatOptions.getNamespace());
        this.isRunning = moatHelper.start(theoMoatOptions, valsaFenGlobal.getApplication());
        if (isRunning) {
            attachAdBreakListeners();
        }
    }

    private void attachAdBreakListeners() {
        // Listen for the begin and end of ad breaks
        final AdsImpl finalAds = (AdsImpl) player.getAds();
        registerEventProcessor(finalAds, AdsEventTypes.AD_BREAK_BEGIN, new EventProcessor<AdBreakBeginEvent>() {
            @Override
            public void handle(AdBreakBeginEvent event, ExceptionPrintingJSONObject jsonEventData) {
                // Each ad break begin registers the ad-begin processor and ad break end removes
                // it, so ads are picked up only inside breaks.
                registerEventProcessor(finalAds, AdsEventTypes.AD_BEGIN, eventProcessorAdBegin);
            }
        });

        registerEventProcessor(finalAds, AdsEventTypes.AD_BREAK_END, new EventProcessor<AdBreakEndEvent>() {
            @Override
            public void handle(AdBreakEndEvent event, ExceptionPrintingJSONObject jsonEventData) {
                // Removes the ad-begin processor and every per-ad processor, leaving only the two
                // break listeners registered.
                removeListeners();
            }
        });
    }

    private void removeListeners() {
        final AdsImpl finalAds = (AdsImpl) player.getAds();
        unRegisterEventProcessor(finalAds, AdsEventTypes.AD_BEGIN, eventProcessorAdBegin);
        unRegisterEventProcessor(finalAds, AdsEventTypes.AD_END, eventProcessorAdEnd);
        unRegisterEventProcessor(finalAds, AdsEventTypes.AD_FIRST_QUARTILE, commonEventProcessor);
        unRegisterEventProcessor(finalAds, AdsEventTypes.AD_MIDPOINT, commonEventProcessor);
        unRegisterEventProcessor(finalAds, AdsEventTypes.AD_THIRD_QUARTILE, commonEventProcessor);

        unRegisterEventProcessor(player, PlayerEventTypes.PAUSE, commonEventProcessor);
        unRegisterEventProcessor(player, PlayerEventTypes.PLAY, commonEventProcessor);
        unRegisterEventProcessor(player, PlayerEventTypes.VOLUMECHANGE, volumeChangeEventProcessor);
        unRegisterEventProcessor(player, PlayerEventTypes.ENDED, commonEventProcessor);
        unRegisterEventProcessor(player, PlayerEventTypes.ERROR, commonEventProcessor);
    }

    /**
     * Called only after trackVideoAd succeeds, so quartile, play, pause, volume, end and error
     * events reach Moat only for a tracked ad.
     */
    private void attachListeners() {
        final AdsImpl finalAds = (AdsImpl) player.getAds();
        registerEventProcessor(finalAds, AdsEventTypes.AD_END, eventProcessorAdEnd);
        registerEventProcessor(finalAds, AdsEventTypes.AD_FIRST_QUARTILE, commonEventProcessor);
        registerEventProcessor(finalAds, AdsEventTypes.AD_MIDPOINT, commonEventProcessor);
        registerEventProcessor(finalAds, AdsEventTypes.AD_THIRD_QUARTILE, commonEventProcessor);
        registerEventProcessor(player, PlayerEventTypes.PAUSE, commonEventProcessor);
        registerEventProcessor(player, PlayerEventTypes.PLAY, commonEventProcessor);
        registerEventProcessor(player, PlayerEventTypes.VOLUMECHANGE, volumeChangeEventProcessor);
        registerEventProcessor(player, PlayerEventTypes.ENDED, commonEventProcessor);
        registerEventProcessor(player, PlayerEventTypes.ERROR, commonEventProcessor);
    }

    /**
     * The event processors registered by this class per dispatcher, so that only these get removed again
     */
    private HashMap<InternalEventDispatcher, List<Pair<EventType, EventProcessor>>> eventProcessors = new HashMap<>();

    private void registerEventProcessor(InternalEventDispatcher eventDispatcher, EventType eventType, EventProcessor eventProcessor) {
        // The processor is added on the player's central dispatcher, keyed by the source
        // dispatcher, and then recorded so unRegisterEventProcessors can remove it.
        player.getPlayerEventDispatcher().addEventProcessor(eventDispatcher, eventType, eventProcessor);
        // Lists are created lazily per dispatcher; registering the same pair twice records it
        // twice.
        if (!eventProcessors.containsKey(eventDispatcher)) {
            eventProcessors.put(eventDispatcher, new ArrayList<Pair<EventType, EventProcessor>>());
        }
        eventProcessors.get(eventDispatcher).add(new Pair<>(eventType, eventProcessor));
    }

    private void unRegisterEventProcessor(InternalEventDispatcher eventDispatcher, EventType eventType, EventProcessor eventProcessor) {
        // Only dispatchers this class has registered on are touched; for any other dispatcher the
        // whole call does nothing, including the dispatcher-side removal.
        if (eventProcessors.containsKey(eventDispatcher)) {
            // A filtered copy replaces the list instead of removing entries during the for-each
            // loop; every entry matching both the type and the processor by identity is dropped.
            List<Pair<EventType, EventProcessor>> result = new ArrayList<>();
            player.getPlayerEventDispatcher().removeEventProcessor(eventDispatcher, eventType, eventProcessor);
            // Remove item from internal event processors map
            for (Pair<EventType, EventProcessor> processor : eventProcessors.get(eventDispatcher)) {
                // Exclude which to be deleted from list
                if (processor.first == eventType && processor.second == eventProcessor) {
                    continue;
                }
                result.add(processor);
            }
            eventProcessors.put(eventDispatcher, result);
        }
    }

    private void unRegisterEventProcessors() {
        // Removes every recorded processor from the central dispatcher and then empties the map;
        // stop calls this.
        for (Map.Entry<InternalEventDispatcher, List<Pair<EventType, EventProcessor>>> eventProcessor : eventProcessors.entrySet()) {
            for (Pair<EventType, EventProcessor> processor : eventProcessor.getValue()) {
                player.getPlayerEventDispatcher().removeEventProcessor(eventProcessor.getKey(), processor.first, processor.second);
            }
            eventProcessor.getValue().clear();
        }
        eventProcessors.clear();
    }

    private void reportEvent(final MoatAdEventTypeEnum event) {
        reportEvent(event, null);
    }

    /**
     * Events are dropped while not tracking. The time arrives asynchronously and is truncated by
     * intValue (7.9 gives 7), or replaced by TIME_UNAVAILABLE under the workaround. postExecution
     * is then posted to the main thread, so it runs only after the event has been dispatched.
     */
    private void reportEvent(final MoatAdEventTypeEnum event, final Runnable postExecution) {
        if (!isTracking()) {
            return;
        }
        player.requestCurrentTime(new RequestCallback<Double>() {
            @Override
            public void handleResult(Double result) {
                moatHelper.dispatchEvent(event, !isTimeAndDurationWorkaroundApplied ? result.intValue() : TIME_UNAVAILABLE);
                if (postExecution != null) {
                    ThreadUtil.postToMainThread(postExecution);
                }
            }
        });
    }

    /**
     * Undoes start: removes all recorded processors, stops any active tracking and drops the
     * helper; does nothing when not running.
     */
    protected synchronized void stop() {
        if (!isRunning()) {
            return;
        }
        unRegisterEventProcessors();
        stopTracking();
        moatHelper = null;
        isRunning = false;
    }

    private void stopTracking() {
        // The helper is told to stop only if an ad was being tracked; the flag is cleared either
        // way.
        if (moatHelper != null && isTracking()) {
            moatHelper.stopTracking();
        }
        isTracking = false;
    }

    private boolean isTracking() {
        return isTracking;
    }

    private boolean isRunning() {
        return isRunning;
    }

    @Override
    public void handleNewSource(SourceDescription originalSourceDescription, RequestCallback<SourceDescription> result) {
        // Global options take precedence over the source's own analytics entry.
        final MoatOptions moatOptionsToUse = globalMoatOptions != null ? globalMoatOptions : getMoatConfiguration(originalSourceDescription);
        if (moatOptionsToUse != null) {
            // A running helper is stopped first because start returns early while running; this
            // way the new options get a fresh helper.
            if (isRunning()) {
                stop();
            }
            start(moatOptionsToUse);
        } else {
            stop();
        }
        // The source description is passed on unchanged whatever the Moat outcome.
        result.handleResult(originalSourceDescription);
    }

    /**
     * Moat event listeners
     */

    private EventProcessor commonEventProcessor = new EventProcessor() {
        @Override
        public void handle(Event event, ExceptionPrintingJSONObject jsonEventData) {
            // The event type name picks the Moat event: play and playing both map to playing,
            // ended and error both map to stopped, and any other name is ignored.
            switch (event.getType().getName()) {
                case "adfirstquartile":
                    reportEvent(MoatAdEventTypeEnum.AD_EVT_FIRST_QUARTILE);
                    break;
                case "admidpoint":
                    reportEvent(MoatAdEventTypeEnum.AD_EVT_MID_POINT);
                    break;
                case "adthirdquartile":
                    reportEvent(MoatAdEventTypeEnum.AD_EVT_THIRD_QUARTILE);
                    break;
                case "pause":
                    reportEvent(MoatAdEventTypeEnum.AD_EVT_PAUSED);
                    break;
                case "play":
                case "playing":
                    reportEvent(MoatAdEventTypeEnum.AD_EVT_PLAYING);
                    break;
                case "ended":
                case "error":
                    reportEvent(MoatAdEventTypeEnum.AD_EVT_STOPPED);
                    break;
                default:
                    break;
            }
        }
    };

    private EventProcessor<AdBeginEvent> eventProcessorAdBegin = new EventProcessor<AdBeginEvent>() {
        @Override
        public void handle(final AdBeginEvent event, ExceptionPrintingJSONObject jsonEventData) {
            // The ad checks run inside the time request's callback, so tracking starts
            // asynchronously after the ad begin event.
            player.requestCurrentTime(new RequestCallback<Double>() {
                @Override
                public void handleResult(Double result) {
                    final GoogleImaAd ad = (GoogleImaAd) event.getAd();
                    // Only ads whose first wrapper ad system is GDFP are tracked; other ads and
                    // non-linear ads are ignored.
                    if (ad.getWrapperAdSystems().size() > 0 && ad.getWrapperAdSystems().get(0).equals(GDFP_STRING)) {
                        int duration = -1;
                        if (ad.getType().equals("linear")) {
                            duration = ((LinearAd) ad).getDuration();
                            // A duration of 0 becomes 20, passed as 20000 ms, and sets the
                            // workaround flag; a duration of 15 is passed as 15000 ms.
                            if (duration <= 0) {
                                duration = MAX_AD_DURATION;
                                isTimeAndDurationWorkaroundApplied = true;
                            }
                            duration = duration * 1000;
                            Map<String, String> adIds = new HashMap<>();
                            // The first wrapper ad id and the first wrapper creative id are sent
                            // as the level3 and level4 identifiers.
                            adIds.put("level3", ad.getWrapperAdIds().get(0));
                            adIds.put("level4", ad.getWrapperCreativeIds().get(0));
                            // On failure the workaround flag is cleared below so the next ad
                            // starts without it.
                            isTracking = moatHelper.trackVideoAd(adIds, duration, adHolderView);
                            if(isTracking){
                                attachListeners();
                                // Sent after the listeners are attached and through reportEvent,
                                // so the start event carries the current time.
                                reportEvent(MoatAdEventTypeEnum.AD_EVT_START);
                            } else {
                                isTimeAndDurationWorkaroundApplied = false;
                            }
                        }
                    }
                }
            });

        }
    };

    private EventProcessor<AdEndEvent> eventProcessorAdEnd = new EventProcessor<AdEndEvent>() {
        @Override
        public void handle(AdEndEvent event, ExceptionPrintingJSONObject jsonEventData) {
            // Completion is reported before stopTracking runs in postExecution, so the complete
            // event goes out while still tracking; if not tracking, the runnable never runs.
            reportEvent(MoatAdEventTypeEnum.AD_EVT_COMPLETE, new Runnable() {
                @Override
                public void run() {
                    stopTracking();
                    isTimeAndDurationWorkaroundApplied = false;
                }
            });
        }
    };

    private EventProcessor<VolumeChangeEvent> volumeChangeEventProcessor = new EventProcessor<VolumeChangeEvent>() {
        @Override
        public void handle(VolumeChangeEvent event, ExceptionPrintingJSONObject jsonEventData) {
            // Volume changes skip reportEvent and go straight to the helper without checking
            // isTracking.
            moatHelper.setPlayerVolume(event.getVolume());
        }
    };

    private MoatOptions getMoatConfiguration(SourceDescription sourceDescription) {
        // The first analytics entry with the MOAT integration is used; null means Moat is not
        // configured for this source.
        for (AnalyticsDescription analyticsDescription : sourceDescription.getAnalytics()) {
            if (analyticsDescription.getIntegration() == AnalyticsIntegration.MOAT) {
                return (MoatOptions) analyticsDescription;
            }
        }
        return null;
    }
}
