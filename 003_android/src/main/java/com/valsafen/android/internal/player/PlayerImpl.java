/*
 * Implements the Player API as a Java mirror of a JavaScript player object that lives in a web
 * view. Commands and setters become script strings run through JavaScript.execute against the
 * global named player. Request methods read a value back asynchronously and parse it for a
 * RequestCallback. Cached fields such as paused, ended, seeking, duration, volume and readyState
 * are kept in step by event processors that the constructor registers on the shared
 * PlayerEventDispatcher, so getters return the last state an event reported rather than querying
 * the page. setSource first passes the description through a chain of asynchronous preprocessors,
 * then serializes the result and hands it to a page helper.
 */
package com.valsafen.android.internal.player;

import android.util.Log;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.player.DurationChangeEvent;
import com.valsafen.android.api.event.player.EndedEvent;
import com.valsafen.android.api.event.player.ErrorEvent;
import com.valsafen.android.api.event.player.PauseEvent;
import com.valsafen.android.api.event.player.PlayEvent;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.RateChangeEvent;
import com.valsafen.android.api.event.player.ReadyStateChangeEvent;
import com.valsafen.android.api.event.player.SeekedEvent;
import com.valsafen.android.api.event.player.SeekingEvent;
import com.valsafen.android.api.event.player.SourceChangeEvent;
import com.valsafen.android.api.event.player.VolumeChangeEvent;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.api.player.Player;
import com.valsafen.android.api.player.PreloadType;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.api.player.RequestCallback;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.analytics.AnalyticsDescription;
import com.valsafen.android.api.source.analytics.AnalyticsIntegration;
import com.valsafen.android.api.source.analytics.MoatOptions;
import com.valsafen.android.api.timerange.TimeRanges;
import com.valsafen.android.api.verizonmedia.VerizonMedia;
import com.valsafen.android.api.vr.VR;
import com.valsafen.android.api.yospace.Yospace;
import com.valsafen.android.internal.abr.ABRImpl;
import com.valsafen.android.internal.ads.AdsImpl;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.metrics.MetricsImpl;
import com.valsafen.android.internal.player.track.mediatrack.list.AudioTrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.list.MediaTrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.list.VideoTrackListImpl;
import com.valsafen.android.internal.player.track.texttrack.list.TextTrackListImpl;
import com.valsafen.android.internal.source.AgamaAnalyticsManager;
import com.valsafen.android.internal.source.moat.MoatAnalyticsManager;
import com.valsafen.android.internal.timerange.TimeRangesFactory;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;
import com.valsafen.android.internal.vr.VRImpl;
import com.valsafen.android.internal.webview.CustomWebView;
import com.valsafen.android.internal.yospace.YospaceImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Stack;

/**
 * Passed as the owner whenever processors and listeners are registered, so the shared dispatcher
 * routes player events to this instance.
 */
public class PlayerImpl implements Player, InternalEventDispatcher<PlayerEvent> {

    private static final String TAG = "ValsaFen";

    /**
     * Name of the page global that the scripts here target; getJsRef exposes it, and
     * updateValuesStoredInCookies spells the same name out literally.
     */
    protected static final String JS_OBJECT_NAME = "player";

    // properties
    private boolean autoplay = false;
    /**
     * Stays 0 until the first DURATIONCHANGE event replaces it.
     */
    private double duration = 0;
    private SourceDescription source = null;
    /**
     * Starts at 1, then is overwritten by the asynchronous read in updateValuesStoredInCookies and
     * by every VOLUMECHANGE; setVolume itself never writes it.
     */
    private double volume = 1;
    private boolean ended = false;
    /**
     * Only a PAUSE event sets this and only a PLAY event clears it, so calling play or pause
     * changes it only once the page reports back.
     */
    private boolean paused = true;
    private boolean muted = false;
    private PreloadType preload = PreloadType.AUTO;
    private ReadyState readyState = ReadyState.HAVE_NOTHING;
    private boolean seeking = false;
    /**
     * Holds 0 until the first RATECHANGE event; setPlaybackRate does not write it.
     */
    private double playbackRate = 0;
    /**
     * Text of the last ERROR event; null until one arrives, and nothing here clears it.
     */
    private String error;

    @NonNull
    private final MediaTrackListImpl<VideoQuality> videoTracks;
    @NonNull
    private final MediaTrackListImpl<AudioQuality> audioTracks;
    @NonNull
    private final TextTrackListImpl textTracks;

    private final ValsaFenConfig playerConfig;
    private final PlayerEventDispatcher playerEventDispatcher;
    private final AdsImpl ads;
    private final VRImpl vr;
    private final ABRImpl abr;
    @Nullable
    private YospaceImpl yospace;
    protected final JavaScript javaScript;
    private MoatAnalyticsManager moatAnalytics;
    private AgamaAnalyticsManager agamaAnalytics;

    /**
     * Preprocessors that setSource applies; because they are copied onto a Stack and popped, the
     * last one in the list runs first.
     */
    private List<AsyncSourceChangePreProcessor> sourceMutators = new ArrayList<>();


    /**
     * Order matters: the track lists must exist before attachEventProcessors, because its
     * SOURCECHANGE processor resets their mirroring maps.
     */
    public PlayerImpl(CustomWebView webview, JavaScript javaScript, PlayerEventDispatcher playerEventDispatcher, ValsaFenConfig playerConfig) {
        this.javaScript = javaScript;
        this.playerEventDispatcher = playerEventDispatcher;
        this.playerConfig = playerConfig;
        this.videoTracks = new VideoTrackListImpl(playerEventDispatcher);
        this.audioTracks = new AudioTrackListImpl(playerEventDispatcher);
        this.textTracks = new TextTrackListImpl(playerEventDispatcher, javaScript);
        this.ads = new AdsImpl(javaScript, playerEventDispatcher);
        maybeInitialiseSpotx();
        this.abr = new ABRImpl(javaScript);
        this.vr = maybeCreateVR();
        this.yospace = maybeCreateYospace();
        attachEventProcessors();
        // Starts two asynchronous reads whose results land after the constructor returns, so
        // isMuted and getVolume briefly report the defaults.
        updateValuesStoredInCookies();
        maybeInitialiseMoat(webview);
        maybeInitialiseAgama(webview);
    }

    private void maybeInitialiseMoat(CustomWebView uiWebView) {
    }

    private void maybeInitialiseAgama(CustomWebView uiWebView) {
    }

    /**
     * Returns the first analytics entry whose integration is MOAT, cast to MoatOptions, or null
     * when no entry matches.
     */
    private MoatOptions getGlobalMoatConfiguration() {
        for (AnalyticsDescription analyticsDescription : playerConfig.getAnalytics() ) {
            if (analyticsDescription.getIntegration() == AnalyticsIntegration.MOAT) {
                return (MoatOptions) analyticsDescription;
            }
        }
        return null;
    }

    private void maybeInitialiseSpotx() {
        //not yet implemented
    }

    private VRImpl maybeCreateVR() {
        //not yet implemented
        return null;
    }

    private YospaceImpl maybeCreateYospace() {
        //not yet implemented
        return null;
    }

    /**
     * Seeds the muted and volume cache from the page's current values instead of the field
     * defaults.
     */
    private void updateValuesStoredInCookies() {
        this.javaScript.execute("player" + ".muted", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // Boolean.parseBoolean gives true only for the text true, ignoring case, so a null
                // or any other reply leaves muted false.
                muted = Boolean.parseBoolean(value);
            }
        });
        this.javaScript.execute("player" + ".volume", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // An unparseable reply keeps the previous volume; the exception is swallowed.
                try {
                    volume = Double.parseDouble(value);
                } catch (NumberFormatException ignored) {
                }
            }
        });
    }

    @Override
    public PlayerEventDispatcher getPlayerEventDispatcher() {
        return playerEventDispatcher;
    }

    @Override
    public Ads getAds() {
        return ads;
    }

    @Override
    public Abr getAbr() {
        return abr;
    }

    @Override
    public MediaTrackListImpl<VideoQuality> getVideoTracks() {
        return videoTracks;
    }

    @Override
    public MediaTrackListImpl<AudioQuality> getAudioTracks() {
        return audioTracks;
    }

    @Override
    public TextTrackListImpl getTextTracks() {
        return textTracks;
    }

    @Override
    public double getDuration() {
        return duration;
    }

    @Override
    public boolean isAutoplay() {
        return autoplay;
    }

    @Override
    public void setAutoplay(boolean autoplay) {
        setAutoplay(autoplay, null);
    }

    @Override
    public void setAutoplay(boolean autoplay, final DoneCallback callback) {
        // Cached before the script runs so isAutoplay answers at once; setSource and setSrc read
        // this flag to decide whether to call play.
        this.autoplay = autoplay;
        this.javaScript.execute(JS_OBJECT_NAME + ".autoplay = " + String.valueOf(autoplay), callback);
    }

    @Override
    public double getVolume() {
        return volume;
    }

    @Override
    public void setVolume(double volume) {
        setVolume(volume, null);
    }

    @Override
    public void setVolume(double volume, DoneCallback callback) {
        // Only sends the script, for example setVolume(0.5) runs player.volume = 0.5; the cached
        // volume changes when the page fires VOLUMECHANGE.
        this.javaScript.execute(JS_OBJECT_NAME + ".volume = " + volume, callback);
    }

    @Override
    public PreloadType getPreload() {
        return preload;
    }

    @Override
    public void setPreload(PreloadType preload) {
        setPreload(preload, null);
    }

    @Override
    public void setPreload(PreloadType preload, DoneCallback callback) {
        // The type text is wrapped in quotes as a JS string; a null preload throws from getType
        // before the cached value changes.
        this.javaScript.execute(JS_OBJECT_NAME + ".preload = '" + preload.getType() + "'", callback);
        this.preload = preload;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void setMuted(boolean muted) {
        setMuted(muted, null);
    }

    @Override
    public void setMuted(boolean muted, DoneCallback callback) {
        // Unlike setVolume, the cache is updated at once instead of waiting for an event.
        this.muted = muted;
        this.javaScript.execute(JS_OBJECT_NAME + ".muted = " + String.valueOf(muted), callback);
    }

    @Override
    public void requestMetrics(final RequestCallback<Metrics> callback) {
        // The other request methods skip a null callback, but this one rejects it up front.
        if (callback == null) {
            throw new IllegalArgumentException("The given callback cannot be null.");
        }

        this.javaScript.execute(JS_OBJECT_NAME + ".metrics", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(final String metricsJson) {
                // The reply is JSON text for the page's metrics object, mapped onto MetricsImpl by
                // a fresh Gson instance.
                Metrics metrics = new Gson().fromJson(metricsJson, MetricsImpl.class);
                callback.handleResult(metrics);
            }
        });
    }

    @Override
    public boolean isSeeking() {
        return seeking;
    }

    @Override
    public SourceDescription getSource() {
        return source;
    }

    /**
     * Runs the preprocessors one at a time. Each step pops the next one and recurses from its
     * callback, so a preprocessor may finish asynchronously and the next starts only after it
     * answers. An empty stack delivers the current description. Example: a stack built from [A, B]
     * calls B with the input, then A with B's output, then the callback with A's output. A
     * preprocessor that never calls back stalls the chain.
     */
    private void mutateRec(final SourceDescription sourceDescription, final Stack<AsyncSourceChangePreProcessor> remainingMutators, final RequestCallback<SourceDescription> callback) {
        if (remainingMutators.empty()) {
            callback.handleResult(sourceDescription);
        } else {
            AsyncSourceChangePreProcessor preProcessor = remainingMutators.pop();
            preProcessor.handleNewSource(sourceDescription, new RequestCallback<SourceDescription>() {
                @Override
                public void handleResult(SourceDescription result) {
                    mutateRec(result, remainingMutators, callback);
                }
            });
        }
    }

    @Override
    public void setSource(SourceDescription source) {
        setSource(source, null);
    }

    @Override
    public void setSource(SourceDescription source, @Nullable final DoneCallback doneCallback) {
        // A new stack per call, so popping never alters sourceMutators and every call sees the
        // full chain.
        Stack<AsyncSourceChangePreProcessor> sourceMutatorStack = new Stack<AsyncSourceChangePreProcessor>();
        sourceMutatorStack.addAll(this.sourceMutators);

        // With no preprocessors the callback runs synchronously inside this call.
        mutateRec(source, sourceMutatorStack, new RequestCallback<SourceDescription>() {
            @Override
            public void handleResult(SourceDescription result) {
                final String sourceJson = ValsaFenSerializer.toJson(result);

                // The serialized JSON is inserted directly into the script as the helper's object
                // argument.
                PlayerImpl.this.javaScript.execute("valsafenSdkUtils.setSource(" + sourceJson + ")", doneCallback);

                // play is queued right after the source script, without waiting for doneCallback.
                if (PlayerImpl.this.autoplay) {
                    play();
                }
                // The cached source becomes the preprocessed result, not the description that was
                // passed in, and it is set only once the chain finishes.
                PlayerImpl.this.source = result;
            }
        });
    }

    /**
     * Called on every SOURCECHANGE so that track mirroring starts fresh for the new source.
     */
    private void resetMirroringMaps() {
        this.textTracks.resetMirroringMap();
        this.audioTracks.resetMirroringMap();
        this.videoTracks.resetMirroringMap();
    }

    @Override
    public String getSrc() {
        // Returns the URL of the first source; a null cached source or a null source list raises
        // NullPointerException, which turns into an empty string.
        try {
            return ((TypedSource) source.getSources().get(0)).getSrc();
        } catch (NullPointerException e) {
            return "";
        }
    }

    @Override
    public void setSrc(String src) {
        setSrc(src, null);
    }

    @Override
    public void setSrc(String src, DoneCallback callback) {
        // serialized as a JSON string literal so quotes in the URL cannot break out of the script
        this.javaScript.execute(JS_OBJECT_NAME + ".src = " + ValsaFenSerializer.toJson(src), callback);
        // Cached immediately, bypassing the preprocessor chain that setSource runs.
        this.source = new SourceDescription(src);
        if (this.autoplay) {
            play();
        }
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isEnded() {
        return ended;
    }

    @Override
    public void play() {
        play(null);
    }

    @Override
    public void play(DoneCallback callback) {
        // Only requests playback; paused and ended change when the PLAY event comes back.
        this.javaScript.execute(JS_OBJECT_NAME + ".play()", callback);
    }

    @Override
    public void pause() {
        pause(null);
    }

    @Override
    public void pause(DoneCallback callback) {
        this.javaScript.execute(JS_OBJECT_NAME + ".pause()", callback);
    }

    @Override
    public void stop() {
        stop(null);
    }

    @Override
    public void stop(DoneCallback callback) {
        this.javaScript.execute(JS_OBJECT_NAME + ".stop()", callback);

        // The Yospace session is torn down only after the stop script is queued, and only when a
        // Yospace object was created.
        if (yospace != null) {
            yospace.destroySession();
        }
    }

    public void destroy(){
        destroy(null);
    }

    /**
     * Runs the page's destroy; the cached fields and the registered processors here are left as
     * they are.
     */
    public void destroy(DoneCallback callback){
        this.javaScript.execute(JS_OBJECT_NAME + ".destroy()", callback);
    }

    @Override
    public ReadyState getReadyState() {
        return readyState;
    }

    @Override
    public void requestBuffered(final RequestCallback<TimeRanges> callback) {
        // The page helper turns the TimeRanges object into a JSON array, which TimeRangesFactory
        // rebuilds on the Java side.
        this.javaScript.execute("valsafenSdkUtils.timeRangesToArray(" + JS_OBJECT_NAME + ".buffered)", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String jsonBuffered) {
                // A null callback still runs the script but drops the reply.
                if (callback != null) {
                    ExceptionPrintingJSONArray jsonArrayWrapper = new ExceptionPrintingJSONArray(jsonBuffered);
                    TimeRanges bufferedTimeRanges = TimeRangesFactory.createTimeRanges(jsonArrayWrapper.getInternalJsonArray());
                    callback.handleResult(bufferedTimeRanges);
                }
            }
        });
    }

    @Override
    public void requestCurrentTime(final RequestCallback<Double> callback) {
        this.javaScript.execute(JS_OBJECT_NAME + ".currentTime", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String currentTime) {
                if (callback != null) {
                    double result = 0;
                    // This guard is needed because Double.parseDouble throws NullPointerException
                    // on null, which the catch does not handle. Null and unparseable replies both
                    // give 0: for example 12.5 gives 12.5, while the text null gives 0.
                    if (currentTime != null) {
                        try {
                            result = Double.parseDouble(currentTime);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                    callback.handleResult(result);
                }
            }
        });
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public double getPlaybackRate() {
        return playbackRate;
    }

    @Override
    public void setPlaybackRate(double playbackRate) {
        setPlaybackRate(playbackRate, null);
    }

    @Override
    public void setPlaybackRate(double playbackRate, DoneCallback callback) {
        // Only sends the assignment; getPlaybackRate follows once RATECHANGE arrives.
        this.javaScript.execute(JS_OBJECT_NAME + ".playbackRate = " + playbackRate, callback);
    }

    @Override
    public void requestPlayed(final RequestCallback<TimeRanges> callback) {
        // Same conversion as requestBuffered, applied to the played ranges.
        this.javaScript.execute("valsafenSdkUtils.timeRangesToArray(" + JS_OBJECT_NAME + ".played)", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String jsonPlayed) {
                if (callback != null) {
                    ExceptionPrintingJSONArray jsonArrayWrapper = new ExceptionPrintingJSONArray(jsonPlayed);
                    TimeRanges playedTimeRanges = TimeRangesFactory.createTimeRanges(jsonArrayWrapper.getInternalJsonArray());
                    callback.handleResult(playedTimeRanges);
                }
            }
        });
    }

    @Override
    public void requestSeekable(final RequestCallback<TimeRanges> callback) {
        // Same conversion as requestBuffered, applied to the seekable ranges.
        this.javaScript.execute("valsafenSdkUtils.timeRangesToArray(" + JS_OBJECT_NAME + ".seekable)", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String jsonBuffered) {
                if (callback != null) {
                    ExceptionPrintingJSONArray jsonArrayWrapper = new ExceptionPrintingJSONArray(jsonBuffered);
                    TimeRanges playedTimeRanges = TimeRangesFactory.createTimeRanges(jsonArrayWrapper.getInternalJsonArray());
                    callback.handleResult(playedTimeRanges);
                }
            }
        });
    }

    @Override
    public void setCurrentTime(double currentProgramDateTime) {
        setCurrentTime(currentProgramDateTime, null);
    }

    @Override
    public void setCurrentTime(double currentProgramDateTime, DoneCallback callback) {
        // The value is wrapped in a ValueCallback that ignores the reply and calls handleResult
        // with no value, so the callback fires once the assignment script returns.
        this.javaScript.execute(JS_OBJECT_NAME + ".currentTime = " + currentProgramDateTime, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (callback != null) {
                    callback.handleResult();
                }
            }
        });
    }

    @Nullable
    @Override
    public VR getVR() {
        // Always logs and returns null, whatever the vr field holds.
        Log.e(TAG, "trying to do getVR(), but vr feature is not enabled in this build. Returning null.");
        return null;
    }

    @Override
    public Yospace getYospace() {
        // Always logs and returns null, even when the yospace field is set.
        Log.e(TAG, "trying to do getYospace(), but Yospace feature is not enabled in this build. Returning null.");
        return null;
    }

    @Nullable
    @Override
    public VerizonMedia getVerizonMedia() {
        Log.e(TAG, "trying to do getVerizonMedia(), but VerizonMedia feature is not enabled in this build. Returning null.");
        return null;
    }

    @Override
    public void requestCurrentProgramDateTime(final RequestCallback<Date> callback) {
        // getTime() makes the page return the date as epoch milliseconds, and that text is handed
        // unchanged to DateUtil.parseDate.
        this.javaScript.execute(JS_OBJECT_NAME + ".currentProgramDateTime.getTime()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String currentTime) {
                if (callback != null) {
                    callback.handleResult(DateUtil.parseDate(currentTime));
                }
            }
        });
    }

    @Override
    public void setCurrentProgramDateTime(Date currentProgramDateTime) {
        setCurrentProgramDateTime(currentProgramDateTime, null);
    }

    @Override
    public void setCurrentProgramDateTime(Date currentProgramDateTime, DoneCallback callback) {
        // The output of DateUtil.stringifyDate is inserted into the script as is.
        this.javaScript.execute(JS_OBJECT_NAME + ".currentProgramDateTime = " + DateUtil.stringifyDate(currentProgramDateTime), callback);
    }

    @Override
    public void requestVideoHeight(final RequestCallback<Integer> callback) {
        this.javaScript.execute(JS_OBJECT_NAME + ".videoHeight", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String videoHeight) {
                if (callback != null) {
                    // Integer.parseInt throws NumberFormatException for null and for decimal text,
                    // so 720 gives 720 while 720.5 or null give 0.
                    int height = 0;
                    try {
                        height = Integer.parseInt(videoHeight);
                    } catch (NumberFormatException ignored) {
                    }
                    callback.handleResult(Integer.valueOf(height));
                }
            }
        });
    }

    @Override
    public void requestVideoWidth(final RequestCallback<Integer> callback) {
        this.javaScript.execute(JS_OBJECT_NAME + ".videoWidth", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String videoWidth) {
                if (callback != null) {
                    // Same parsing rule as requestVideoHeight: null or decimal text gives 0.
                    int width = 0;
                    try {
                        width = Integer.parseInt(videoWidth);
                    } catch (NumberFormatException ignored) {
                    }
                    callback.handleResult(Integer.valueOf(width));
                }
            }
        });
    }

    /**
     * Each processor copies one event's data into a cached field, and passing this as the owner
     * ties it to this player's events.
     */
    private void attachEventProcessors() {
        playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.SOURCECHANGE, new EventProcessor<SourceChangeEvent>() {
            @Override
            public void handle(SourceChangeEvent event, ExceptionPrintingJSONObject jsonEventData) {
                PlayerImpl.this.resetMirroringMaps();
                // A new source has not ended yet; without this reset, isEnded would stay true
                // after the previous media finished.
                PlayerImpl.this.ended = false;
            }
        });
        playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.DURATIONCHANGE, new EventProcessor<DurationChangeEvent>() {
            @Override
            public void handle(DurationChangeEvent event, ExceptionPrintingJSONObject jsonEventData) {
                PlayerImpl.this.duration = event.getDuration();
            }
        });
        playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.VOLUMECHANGE, new EventProcessor<VolumeChangeEvent>() {
            @Override
            public void handle(VolumeChangeEvent event, ExceptionPrintingJSONObject jsonEventData) {
                PlayerImpl.this.volume = event.getVolume();
            }
        });
        playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.ENDED, new EventProcessor<EndedEvent>() {
            @Override
            public void handle(EndedEvent event, ExceptionPrintingJSONObject jsonEventData) {
                PlayerImpl.this.ended = true;
            }
        });
        playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.PAUSE, new EventProcessor<PauseEvent>() {
            @Override
            public void handle(PauseEvent event, ExceptionPrintingJSONObject jsonEventData) {
                PlayerImpl.this.paused = true;
            }
        });
        playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.PLAY, new EventProcessor<PlayEvent>() {
            @Override
            public void handle(PlayEvent event, ExceptionPrintingJSONObject jsonEventData) {
                // Playing again after the end clears ended, as the seeking processor also does.
                PlayerImpl.this.paused = false;
                PlayerImpl.this.ended = false;
            }
        });
        playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.READYSTATECHANGE, new EventProcessor<ReadyStateChangeEvent>() {
            @Override
            public void handle(ReadyStateChangeEvent event, ExceptionPrintingJSONObject jsonEventData) {
                PlayerImpl.this.readyState = event.getReadyState();
            }
        });
        playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.SEEKING, new EventProcessor<SeekingEvent>() {
            @Override
            public void handle(SeekingEvent event, ExceptionPrintingJSONObject jsonEventData) {
                PlayerImpl.this.seeking = true;
                // Seeking away from the end means the media is no longer ended.
                PlayerImpl.this.ended = false;
            }
        });
        playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.SEEKED, new EventProcessor<SeekedEvent>() {
            @Override
            public void handle(SeekedEvent event, ExceptionPrintingJSONObject jsonEventData) {
                // Only SEEKED clears seeking, so it stays true for the whole seek.
                PlayerImpl.this.seeking = false;
            }
        });
        playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.RATECHANGE, new EventProcessor<RateChangeEvent>() {
            @Override
            public void handle(RateChangeEvent event, ExceptionPrintingJSONObject jsonEventData) {
                PlayerImpl.this.playbackRate = event.getPlaybackRate();
            }
        });
        playerEventDispatcher.addEventProcessor(this, PlayerEventTypes.ERROR, new EventProcessor<ErrorEvent>() {
            @Override
            public void handle(ErrorEvent event, ExceptionPrintingJSONObject jsonEventData) {
                PlayerImpl.this.error = event.getError();
            }
        });
    }

    @Override
    public <T extends PlayerEvent> void addEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        // Listeners are keyed by this player in the shared dispatcher; to detach one,
        // removeEventListener must receive the same event type and listener.
        playerEventDispatcher.addEventListener(this, eventType, eventListener);
    }

    @Override
    public <T extends PlayerEvent> void removeEventListener(EventType<T> eventType, EventListener<? super T> eventListener) {
        playerEventDispatcher.removeEventListener(this, eventType, eventListener);
    }

    @Override
    public String getJsRef() {
        return JS_OBJECT_NAME;
    }

}
