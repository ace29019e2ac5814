/*
 * Turns source changes into Moat video-ad tracking without altering the source, which is handed
 * back unchanged. On each new source it picks Moat options and restarts or stops a Moat helper;
 * while running, ad break begin and end events switch an ad-begin processor on and off. An ad
 * begin whose first wrapper ad system matches GDFP_STRING and whose type is linear starts
 * tracking, which attaches quartile, playback and volume processors that report events stamped
 * with the player's current time. The eventProcessors map records every registration so stop() can
 * remove them all, and isTracking gates every report.
 */
package com.valsafen.android.internal.source.moat;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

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
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manage Moat Analytics within the scope of a ValsaFen (player) session
 * <p>
 * Note: an instance of this class can start/stop Moat Integration by calling start()/stop() depending on the Moat options of the source
 */
public class MoatAnalyticsManager implements AsyncSourceChangePreProcessor {

    /**
     * Compared against the first wrapper ad system only; ads from any other first wrapper are
     * never tracked.
     */
    private static final String GDFP_STRING = "GDFP";

    /**
     * Sent as the event time in place of the player's current time while the duration fallback is
     * active.
     */
    private static final Integer TIME_UNAVAILABLE = Integer.MIN_VALUE;
    /**
     * Fallback ad duration in seconds, used when the ad reports zero or less; it becomes 20000 ms
     * before reaching trackVideoAd.
     */
    private static final int MAX_AD_DURATION = 20;
    private final ValsaFenGlobalImpl valsaFenGlobal;
    private final PlayerImpl player;
    private final MoatOptions globalMoatOptions;

    /**
     * Created anew by each start() and set back to null by stop(), so it is only usable while
     * isRunning is true.
     */
    private MoatInterface moatHelper;
    private View adHolderView;
    /**
     * True only when the helper's own start call returned true.
     */
    private boolean isRunning;
    /**
     * Set from the result of trackVideoAd; reportEvent does nothing while it is false.
     */
    private boolean isTracking;
    /**
     * Set when the fallback duration was used, and cleared after the ad ends or when tracking
     * could not start.
     */
    private boolean isTimeAndDurationWorkaroundApplied;

    /**
     * Per dispatcher, every (event type, processor) pair passed to the player dispatcher, kept so
     * unRegisterEventProcessors can undo all of them; a pair registered twice is stored twice.
     */
    private HashMap<InternalEventDispatcher, List<Pair<EventType, EventProcessor>>> eventProcessors = new HashMap<>();

    /**
     * Bound to the main looper; runs post-dispatch work from reportEvent on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventProcessor commonEventProcessor = new EventProcessor() {

        @Override
        public void handle(Event event, ExceptionPrintingJSONObject jsonEventData) {
            // Picks the Moat event by the event type's name; names not listed are ignored.
            switch (event.getType().getName()) {
                case "admidpoint":
                    reportEvent(MoatAdEventTypeEnum.AD_EVT_MID_POINT);
                    break;
                case "adfirstquartile":
                    reportEvent(MoatAdEventTypeEnum.AD_EVT_FIRST_QUARTILE);
                    break;
                case "adthirdquartile":
                    reportEvent(MoatAdEventTypeEnum.AD_EVT_THIRD_QUARTILE);
                    break;
                case "pause":
                    reportEvent(MoatAdEventTypeEnum.AD_EVT_PAUSED);
                    break;
                // Both play names map to the same playing event.
                case "play":
                case "playing":
                    reportEvent(MoatAdEventTypeEnum.AD_EVT_PLAYING);
                    break;
                // A player error is reported to Moat as a stop, the same as the end of playback.
                case "ended":
                case "error":
                    reportEvent(MoatAdEventTypeEnum.AD_EVT_STOPPED);
                    break;
            }
        }
    };

    private EventProcessor<AdBeginEvent> eventProcessorAdBegin = new EventProcessor<AdBeginEvent>() {
        @Override
        public void handle(final AdBeginEvent event, ExceptionPrintingJSONObject jsonEventData) {

            // The ad is inspected inside the current-time callback, so the checks below run
            // asynchronously after the event.
            player.requestCurrentTime(new RequestCallback<Double>() {
                @Override
                public void handleResult(Double result) {
                    GoogleImaAd ad = (GoogleImaAd) event.getAd();
                    // Needs at least one wrapper ad system before get(0), otherwise the ad is
                    // skipped.
                    if (ad.getWrapperAdSystems().size() > 0 && ad.getWrapperAdSystems().get(0).equals(GDFP_STRING)) {
                        int duration = -1;
                        if (ad.getType().equals("linear")) {
                            int durationFromAd = ((LinearAd) ad).getDuration();
                            if (durationFromAd <= 0) {
                                //hardcode to 20 (s) if duration is unavailable
                                durationFromAd = MAX_AD_DURATION;
                                //the reported time is then TIME_UNAVAILABLE instead of the current time
                                isTimeAndDurationWorkaroundApplied = true;
                            }
                            // Seconds to milliseconds, e.g. a 15 s ad gives 15000 and a 0 s ad
                            // gives 20 * 1000 = 20000.
                            duration = durationFromAd * 1000;
                            Map<String, String> adIds = new HashMap<>();
                            // Moat ids come from the first wrapper ad id and first wrapper
                            // creative id.
                            adIds.put("level3", ad.getWrapperAdIds().get(0));
                            adIds.put("level4", ad.getWrapperCreativeIds().get(0));
                            isTracking = moatHelper.trackVideoAd(adIds, duration, adHolderView);
                            // Per-ad listeners are attached only once tracking has really started,
                            // then the start event is reported.
                            if (isTracking) {
                                attachListeners();
                                reportEvent(MoatAdEventTypeEnum.AD_EVT_START);
                            } else {
                                // Tracking did not start, so the fallback flag is reset so it does
                                // not carry over to the next ad.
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
            // Stopping runs as post-execution, after the complete event is dispatched, because
            // reportEvent drops events once isTracking is false.
            reportEvent(MoatAdEventTypeEnum.AD_EVT_COMPLETE, new Runnable() {
                @Override
                public void run() {
                    stopTracking();
                    isTimeAndDurationWorkaroundApplied = false;
                }
            });
        }
    };

    /**
     * Calls the helper only when both it exists and tracking is on, but clears isTracking in every
     * case.
     */
    private void stopTracking() {
        if (moatHelper != null && isTracking()) {
            moatHelper.stopTracking();
        }
        isTracking = false;
    }

    /**
     * Registered only while an ad is tracked, so the helper is non-null when the volume arrives.
     */
    private EventProcessor<VolumeChangeEvent> volumeChangeEventProcessor = new EventProcessor<VolumeChangeEvent>() {
        @Override
        public void handle(VolumeChangeEvent event, ExceptionPrintingJSONObject jsonEventData) {
            moatHelper.setPlayerVolume(event.getVolume());
        }
    };

    /**
     * Create an instance of MoatHelper manager for this player
     */
    public MoatAnalyticsManager(@NonNull View adHolderView, @NonNull PlayerImpl player, MoatOptions moatOptions) {
        this.player = player;
        this.adHolderView = adHolderView;
        this.globalMoatOptions = moatOptions;
        // The shared global supplies the Application passed to the helper in start().
        valsaFenGlobal = (ValsaFenGlobalImpl) ValsaFenGlobalImpl.getSharedInstance(adHolderView.getContext());
    }

    /**
     * Start Moat instance with the specified config
     */
    protected synchronized void start(@NonNull MoatOptions theoMoatOptions) {
        // Does nothing if already running; to apply new options the caller has to stop() first, as
        // handleNewSource does.
        if (!isRunning()) {
            moatHelper = new MoatHelper(theoMoatOptions.getNamespace());
            isRunning = moatHelper.start(theoMoatOptions, valsaFenGlobal.getApplication());
            if (isRunning) {
                attachAdBreakListeners();
            }
        }
    }

    /**
     * These two break listeners stay registered until stop(), while the ad-begin processor is
     * added at each break begin and removed at each break end.
     */
    private void attachAdBreakListeners() {
        final AdsImpl adsImpl = (AdsImpl) player.getAds();
        registerEventProcessor(adsImpl, AdsEventTypes.AD_BREAK_BEGIN, new EventProcessor<AdBreakBeginEvent>() {
            @Override
            public void handle(AdBreakBeginEvent event, ExceptionPrintingJSONObject jsonEventData) {
                registerEventProcessor(adsImpl, AdsEventTypes.AD_BEGIN, eventProcessorAdBegin);
            }
        });

        registerEventProcessor(adsImpl, AdsEventTypes.AD_BREAK_END, new EventProcessor<AdBreakEndEvent>() {
            @Override
            public void handle(AdBreakEndEvent event, ExceptionPrintingJSONObject jsonEventData) {
                removeListeners();
            }
        });
    }

    /**
     * Removes only per-ad processors; the ad break begin and end processors stay in place.
     */
    private void removeListeners() {
        final AdsImpl adsImpl = (AdsImpl) player.getAds();
        unRegisterEventProcessor(adsImpl, AdsEventTypes.AD_BEGIN, eventProcessorAdBegin);
        unRegisterEventProcessor(adsImpl, AdsEventTypes.AD_END, eventProcessorAdEnd);
        unRegisterEventProcessor(adsImpl, AdsEventTypes.AD_FIRST_QUARTILE, commonEventProcessor);
        unRegisterEventProcessor(adsImpl, AdsEventTypes.AD_MIDPOINT, commonEventProcessor);
        unRegisterEventProcessor(adsImpl, AdsEventTypes.AD_THIRD_QUARTILE, commonEventProcessor);
        unRegisterEventProcessor(player, PlayerEventTypes.PAUSE, commonEventProcessor);
        unRegisterEventProcessor(player, PlayerEventTypes.PLAY, commonEventProcessor);
        unRegisterEventProcessor(player, PlayerEventTypes.VOLUMECHANGE, volumeChangeEventProcessor);
        unRegisterEventProcessor(player, PlayerEventTypes.ENDED, commonEventProcessor);
        unRegisterEventProcessor(player, PlayerEventTypes.ERROR, commonEventProcessor);
    }

    /**
     * Called only after trackVideoAd succeeds; removeListeners undoes exactly this set plus the
     * ad-begin processor.
     */
    private void attachListeners() {

        final AdsImpl adsImpl = (AdsImpl) player.getAds();
        registerEventProcessor(adsImpl, AdsEventTypes.AD_END, eventProcessorAdEnd);

        registerEventProcessor(adsImpl, AdsEventTypes.AD_FIRST_QUARTILE, commonEventProcessor);
        registerEventProcessor(adsImpl, AdsEventTypes.AD_MIDPOINT, commonEventProcessor);
        registerEventProcessor(adsImpl, AdsEventTypes.AD_THIRD_QUARTILE, commonEventProcessor);
        registerEventProcessor(player, PlayerEventTypes.PAUSE, commonEventProcessor);
        registerEventProcessor(player, PlayerEventTypes.PLAY, commonEventProcessor);
        registerEventProcessor(player, PlayerEventTypes.VOLUMECHANGE, volumeChangeEventProcessor);
        registerEventProcessor(player, PlayerEventTypes.ENDED, commonEventProcessor);
        registerEventProcessor(player, PlayerEventTypes.ERROR, commonEventProcessor);
    }

    /**
     * Registers with the player dispatcher and records the pair, creating the list the first time
     * a dispatcher is seen.
     */
    private void registerEventProcessor(InternalEventDispatcher eventDispatcher, EventType eventType, EventProcessor eventProcessor) {
        player.getPlayerEventDispatcher().addEventProcessor(eventDispatcher, eventType, eventProcessor);
        if (!eventProcessors.containsKey(eventDispatcher)) {
            eventProcessors.put(eventDispatcher, new ArrayList<Pair<EventType, EventProcessor>>());
        }
        eventProcessors.get(eventDispatcher).add(new Pair<EventType, EventProcessor>(eventType, eventProcessor));
    }

    /**
     * Acts only for dispatchers already recorded; the rebuilt list drops every pair whose type and
     * processor are the same references, so duplicates are all removed from the record.
     */
    private void unRegisterEventProcessor(InternalEventDispatcher eventDispatcher, EventType eventType, EventProcessor eventProcessor) {
        if (eventProcessors.containsKey(eventDispatcher)) {
            List<Pair<EventType, EventProcessor>> result = new ArrayList<>();
            player.getPlayerEventDispatcher().removeEventProcessor(eventDispatcher, eventType, eventProcessor);
            for (Pair<EventType, EventProcessor> processor : eventProcessors.get(eventDispatcher)) {
                if (!(processor.first == eventType && processor.second == eventProcessor)) {
                    result.add(processor);
                }
            }
            eventProcessors.put(eventDispatcher, result);
        }
    }

    /**
     * Removes every recorded pair from the player dispatcher, then empties the record so a later
     * start begins fresh.
     */
    private void unRegisterEventProcessors() {
        for (Map.Entry<InternalEventDispatcher, List<Pair<EventType, EventProcessor>>> entry : eventProcessors.entrySet()) {
            for (Pair<EventType, EventProcessor> processor : entry.getValue()) {
                player.getPlayerEventDispatcher().removeEventProcessor(entry.getKey(), processor.first, processor.second);
            }
            entry.getValue().clear();
        }
        eventProcessors.clear();
    }

    private void reportEvent(final MoatAdEventTypeEnum event) {
        reportEvent(event, null);
    }

    /**
     * The tracking check happens before the asynchronous time request, so an event passing it is
     * still dispatched even if tracking stops meanwhile.
     */
    private void reportEvent(final MoatAdEventTypeEnum event, final Runnable postExecution) {
        if (!isTracking()) {
            return;
        }
        player.requestCurrentTime(new RequestCallback<Double>() {
            @Override
            public void handleResult(Double result) {
                // The time is truncated to whole units by intValue, e.g. 12.7 becomes 12.
                moatHelper.dispatchEvent(event, isTimeAndDurationWorkaroundApplied ? TIME_UNAVAILABLE : result.intValue());
                if (postExecution != null) {
                    // Posted after dispatch so follow-up work runs on the main thread once the
                    // event has been sent.
                    mainHandler.post(postExecution);
                }
            }
        });

    }

    /**
     * Stop Moat instance
     */
    protected synchronized void stop() {
        // Listeners are removed first, then tracking is stopped while the helper is still set,
        // since stopTracking needs it before it is nulled.
        if (isRunning()) {
            unRegisterEventProcessors();
            stopTracking();
            moatHelper = null;
            isRunning = false;
        }
    }

    private boolean isTracking() {
        return isTracking;
    }

    private boolean isRunning() {
        return isRunning;
    }

    @Override
    public void handleNewSource(SourceDescription original, RequestCallback<SourceDescription> callback) {
        // Global options given to the constructor take priority over any Moat analytics entry in
        // the source.
        MoatOptions moatOptionsToUse = null;
        if (globalMoatOptions != null) {
            //global configuration exists, it overrides configurations coming with the source description
            moatOptionsToUse = globalMoatOptions;
        } else {
            moatOptionsToUse = getMoatConfiguration(original);
        }

        // moat needs the new description to setup the SDK so starting here and notifying the result
        if (moatOptionsToUse != null) {
            // A running instance is stopped first because start() ignores calls while running.
            if (isRunning()) {
                stop();
            }
            start(moatOptionsToUse);
        } else {
            // No options for this source, so any previous Moat session is ended.
            stop();
        }
        // The source passes through unchanged and the callback is invoked synchronously after the
        // start or stop.
        callback.handleResult(original);
    }

    private MoatOptions getMoatConfiguration(SourceDescription sourceDescription) {
        // Returns the first analytics entry with the MOAT integration, cast to MoatOptions, or
        // null when none exists.
        for (AnalyticsDescription analyticsDescription : sourceDescription.getAnalytics()) {
            if (analyticsDescription.getIntegration() == AnalyticsIntegration.MOAT) {
                return (MoatOptions) analyticsDescription;
            }
        }
        return null;
    }
}
