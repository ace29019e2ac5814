/*
 * Exposes one Cast media session to JavaScript through @JavascriptInterface methods. Client
 * callbacks from MediaSession and a 200 ms progress listener keep a cached snapshot current:
 * position, duration, tracks, buffers, rate, player state and supported commands. Getters return
 * that snapshot as strings or numbers without contacting the receiver. Commands such as play,
 * pause, seek, stop and track selection are posted to the main looper, and their results go back
 * to JavaScript by callback id. Update listeners, keyed by a JavaScript id, receive only a boolean
 * active flag; onDestroy sends a final false and then drops them all.
 */
package com.valsafen.android.internal.cast.chromecast.bridge.session.media;

import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.gson.JsonSyntaxException;
import com.valsafen.android.api.player.DoneCallback;
import com.valsafen.android.internal.bridge.JavaScriptCallbackHandler;
import com.valsafen.android.internal.cast.chromecast.MediaInfoHelper;
import com.valsafen.android.internal.cast.chromecast.bridge.CastBridgeJsListenerHandler;
import com.valsafen.android.internal.cast.chromecast.bridge.pendingresult.PendingResultHelper;
import com.valsafen.android.internal.cast.chromecast.bridge.session.Session;
import com.valsafen.android.internal.player.ValsaFenSerializer;
import com.valsafen.android.internal.util.AsyncListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MediaSessionBridge {
    private static final String CHROMECAST = "Chromecast";

    private final RemoteMediaClient remoteMediaClient;
    private final JavaScriptCallbackHandler callbackHandler;
    private final CastBridgeJsListenerHandler jsListenerHandler;
    private final Session.IllegalCastStateExceptionHandler illegalStateExceptionHandler;

    /**
     * Maps a JavaScript listener id to its listener; adding an id that is already present replaces
     * the earlier listener. Access is guarded by synchronizing on the map itself.
     */
    private final Map<Integer, AsyncListener> updateListeners = new ArrayMap<>();

    /**
     * Command names such as "PAUSE" or "SEEK", rebuilt from the latest MediaStatus. Access is
     * guarded by the list's own monitor, because JavaScript reads it while client updates rewrite
     * it.
     */
    private final List<String> capabilities = new ArrayList<>();

    /**
     * contentId and contentType are assigned only in the constructor and stay null if no item was
     * loaded at that point.
     */
    private String contentId;
    private String contentType;
    private JSONObject customData;
    /**
     * Seeded from the item's custom data and replaced only when newer media custom data carries a
     * non-null "sourceDescription".
     */
    @Nullable private JSONObject sourceDescription;
    /**
     * progress and duration are held in milliseconds and returned to JavaScript in seconds.
     */
    private long progress = 0;
    private long duration = 0;
    @Nullable private JSONObject buffers;
    private double playbackRate = 1.0;
    @Nullable private JSONObject tracks;
    /**
     * Replaced as a whole on every metadata refresh; the getter serializes it to a JSON array.
     */
    private long[] activeTrackIds = new long[]{};

    private MediaPlayerState mediaPlayerState = MediaPlayerState.UNKNOWN;
    /**
     * Stays null until the first status update; a null reason counts as active in
     * notifyUpdateListeners.
     */
    @Nullable private IdleReason idleReason = null;

    /**
     * The Cast SDK reports position and duration here; negative values are dropped by the setters.
     */
    private RemoteMediaClient.ProgressListener progressListener = new RemoteMediaClient.ProgressListener() {
        @Override
        public void onProgressUpdated(long progressMs, long durationMs) {
            setProgressMs(progressMs);
            setDurationMs(durationMs);
        }
    };

    private final Handler handler;


    /* package */
    MediaSessionBridge(RemoteMediaClient remoteMediaClient,
                       JavaScriptCallbackHandler callbackHandler,
                       CastBridgeJsListenerHandler jsListenerHandler,
                       Session.IllegalCastStateExceptionHandler illegalStateExceptionHandler) {
        this.remoteMediaClient = remoteMediaClient;
        this.callbackHandler = callbackHandler;
        this.jsListenerHandler = jsListenerHandler;
        this.illegalStateExceptionHandler = illegalStateExceptionHandler;

        handler = new Handler(Looper.getMainLooper());

        // Takes an initial snapshot from the item already loaded on the receiver; without one, the
        // content fields stay null and duration stays 0.
        if (this.remoteMediaClient.getCurrentItem() != null) {
            contentId = this.remoteMediaClient.getCurrentItem().getMedia().getContentId();
            contentType = this.remoteMediaClient.getCurrentItem().getMedia().getContentType();
            customData = this.remoteMediaClient.getCurrentItem().getCustomData();
            // The source description is optional inside the custom data, and a missing key leaves
            // the field null.
            sourceDescription = customData != null ? customData.optJSONObject("sourceDescription") : null;
            setDurationMs(this.remoteMediaClient.getCurrentItem().getMedia().getStreamDuration());
        }

        // Requests progress updates every 200 ms; onDestroy removes this same listener instance.
        this.remoteMediaClient.addProgressListener(progressListener, 200);

        // Fills the command list at once so getSupportedMediaCommands is meaningful before the
        // first status update arrives.
        updateInternalCapabilities();
    }

    /**
     * Runs a client call on the main thread and turns an IllegalStateException into an error
     * callback for callbackId, then passes it to the session's handler. Other exception types are
     * not caught here.
     */
    private void postToMainWErrorCB(final Runnable runnable, final int callbackId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The try sits inside the posted Runnable because the exception is thrown on the
                // main thread, after the JavaScript call has already returned.
                try {
                    runnable.run();
                } catch (IllegalStateException illegalStateException) {
                    callbackHandler.error(callbackId);
                    illegalStateExceptionHandler.onIllegalStateException(illegalStateException);
                }
            }
        });
    }

    void onStatusUpdated() {
        // The idle reason and player state are stored before notifyUpdateListeners runs, so the
        // active flag it sends uses the fresh values.
        setIdleReason(remoteMediaClient.getIdleReason());
        setMediaState(remoteMediaClient.getPlayerState());
        if (remoteMediaClient.getMediaStatus() != null) {
            setProgressMs(remoteMediaClient.getMediaStatus().getStreamPosition());
        }
        // This also refreshes capabilities, so a command that the receiver adds or removes is
        // visible by the time listeners are told.
        updateMediaMetadata();

        // Every status update notifies listeners, even when nothing changed, so they may get the
        // same flag many times in a row.
        notifyUpdateListeners();
    }

    /**
     * Updates tracks, buffers, source description, active tracks, rate and capabilities only when
     * there is both a MediaStatus and a MediaInfo; otherwise the earlier values are kept.
     */
    void updateMediaMetadata() {
        MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
        if (mediaStatus != null && mediaStatus.getMediaInfo() != null) {
            JSONObject mediaCustomData = mediaStatus.getCustomData();
            JSONObject newTracks;
            // With no media custom data, tracks are built from the MediaInfo tracks; when custom
            // data exists, tracks come only from its "tracks" key.
            if (mediaCustomData == null) {
                newTracks = MediaInfoHelper.createJsonTracks(mediaStatus.getMediaInfo().getMediaTracks());
            } else {
                // Each key is optional: a missing "tracks", "buffers" or "sourceDescription"
                // leaves the last known value in place instead of clearing it.
                newTracks = mediaCustomData.optJSONObject("tracks");
                JSONObject newBuffers = mediaCustomData.optJSONObject("buffers");
                if (newBuffers != null) {
                    this.buffers = newBuffers;
                }
                JSONObject newSourceDescription = mediaCustomData.optJSONObject("sourceDescription");
                if (newSourceDescription != null) {
                    this.sourceDescription = newSourceDescription;
                }
            }
            if (newTracks != null) {
                this.tracks = newTracks;
            }

            // Active track ids and playback rate are overwritten every time, with no null check.
            this.activeTrackIds = mediaStatus.getActiveTrackIds();
            this.playbackRate = mediaStatus.getPlaybackRate();
            updateInternalCapabilities();
        }
    }

    /**
     * Rebuilds the command list from scratch. With no MediaStatus it stays empty, so
     * getSupportedMediaCommands returns an empty JSON array.
     */
    private void updateInternalCapabilities() {
        synchronized (capabilities) {
            capabilities.clear();
            MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
            if (mediaStatus == null) {
                return;
            }
            if (mediaStatus.isMediaCommandSupported(MediaStatus.COMMAND_PAUSE)) {
                capabilities.add("PAUSE");
            }
            if (mediaStatus.isMediaCommandSupported(MediaStatus.COMMAND_SEEK)) {
                capabilities.add("SEEK");
            }
            if (mediaStatus.isMediaCommandSupported(MediaStatus.COMMAND_SET_VOLUME)) {
                capabilities.add("STREAM_VOLUME");
            }
            if (mediaStatus.isMediaCommandSupported(MediaStatus.COMMAND_TOGGLE_MUTE)) {
                capabilities.add("STREAM_MUTE");
            }
        }
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public String getContentId() {
        return contentId;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public String getContentType() {
        return contentType;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    @Nullable
    public String getCustomData() {
        // The JSON objects are serialized at each call, so JavaScript gets a string or null and
        // never a live object.
        return customData != null ? customData.toString() : null;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    @Nullable
    public String getSourceDescription() {
        return sourceDescription != null ? sourceDescription.toString() : null;
    }

    private void setProgressMs(long progressMs) {
        // Negative positions are ignored and the last valid progress is kept; 0 is accepted.
        if (progressMs >= 0) {
            this.progress = progressMs;
        }
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public double getEstimatedTime() {
        // For example, 1500 ms of progress becomes 1.5 seconds.
        return progress/1000.0;
    }

    private void setDurationMs(long durationMs) {
        if (durationMs >= 0) {
            // Listeners are notified before the field is assigned, but they receive only the
            // active flag, so the order does not change what they see.
            if (durationMs != duration) {
                notifyUpdateListeners();
            }
            this.duration = durationMs;
        }
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public double getDuration() {
        return duration/1000.0;
    }

    @Nullable
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public String getBuffers() {
        return buffers != null ? buffers.toString() : null;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void getStatus(int callbackId01) {
        // Pushes the current active flag to every listener before the callback completes, so the
        // script has received the state by then.
        this.notifyUpdateListeners();
        this.callbackHandler.handle(callbackId01);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public double getPlaybackRate() {
        return playbackRate;
    }

    @Nullable
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public String getTracks() {
        return tracks != null ? tracks.toString() : null;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void setActiveTrackIds(final String activeIdsJson, final int callbackId01) {
        postToMainWErrorCB(new Runnable() {
            @Override
            public void run() {
                try {
                    // Expects a JSON array of numbers such as "[1,3]"; JSON that fails to parse
                    // reports an error callback and sends no request.
                    long[] activeIds = (long[])ValsaFenSerializer.fromJson(activeIdsJson, long[].class);
                    setStdResultCallback(callbackId01, remoteMediaClient.setActiveMediaTracks(activeIds));
                } catch (JsonSyntaxException exception) {
                    // The JSON error is handled here and does not propagate, while an
                    // IllegalStateException from setActiveMediaTracks still reaches the wrapper in
                    // postToMainWErrorCB.
                    callbackHandler.error(callbackId01);
                }
            }
        }, callbackId01);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public String getActiveTrackIds() {
        return ValsaFenSerializer.toJson(activeTrackIds);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public String getMediaPlayerState() {
        return mediaPlayerState.name();
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public String getIdleReason() {
        String idleReasonName = idleReason == null ? null : idleReason.name();
        // A reason is reported only while the player is IDLE; in any other state this returns
        // null, even if a reason is stored.
        return mediaPlayerState == MediaPlayerState.IDLE ? idleReasonName : null;
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public String getSupportedMediaCommands() {
        // Serializes under the same lock that updateInternalCapabilities holds, so a half-rebuilt
        // list is never sent.
        synchronized (capabilities) {
            return ValsaFenSerializer.toJson(capabilities);
        }
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void addUpdateListener(final int listenerId) {
        addUpdateListener(listenerId, new AsyncListener<Boolean>() {
            @Override
            public void listen(Boolean active, DoneCallback doneCallback) {
                // Relays the active flag to the JavaScript listener with this id; the done
                // callback passed in is the no-op one from notifyUpdateListeners.
                jsListenerHandler.handleWithCallback(listenerId, doneCallback, active);
            }
        });
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void removeUpdateListener(int listenerId) {
        // Removing an id that is not registered does nothing.
        synchronized (updateListeners) {
            updateListeners.remove(listenerId);
        }
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void play(final int callbackId01) {
        postToMainWErrorCB(new Runnable() {
            @Override
            public void run() {
                setStdResultCallback(callbackId01, remoteMediaClient.play());
            }
        }, callbackId01);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void pause(final int callbackId01) {
        postToMainWErrorCB(new Runnable() {
            @Override
            public void run() {
                setStdResultCallback(callbackId01, remoteMediaClient.pause());
            }
        }, callbackId01);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void seek(final double currentTime, final String resumeState, final int callbackId01) {
        postToMainWErrorCB(new Runnable() {
            @Override
            public void run() {
                // Seconds become whole milliseconds by truncation, e.g. 12.3456 gives 12345 ms;
                // the resume-state string is mapped by jsResumeStateToJava.
                setStdResultCallback(callbackId01, remoteMediaClient.seek((long) (currentTime * 1000L), jsResumeStateToJava(resumeState)));
            }
        }, callbackId01);
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void stop(final int callbackId01) {
        if (Log.isLoggable(CHROMECAST, Log.DEBUG)) {
            Log.d(CHROMECAST, "MediaSessionBridge stop() cb [" + callbackId01 + "]");
        }
        postToMainWErrorCB(new Runnable() {
            @Override
            public void run() {
                setStdResultCallback(callbackId01, remoteMediaClient.stop());
            }
        }, callbackId01);
    }

    private <T> void addUpdateListener(Integer listenerId, AsyncListener<T> listener) {
        synchronized (updateListeners) {
            updateListeners.put(listenerId, listener);
        }
    }

    private void notifyUpdateListeners() {
        if (Log.isLoggable(CHROMECAST, Log.DEBUG)) {
            Log.d(CHROMECAST, "MediaSessionBridge notifyUpdateListeners updateListeners.size() [" + updateListeners.size() + "]");
        }
        List<AsyncListener> listeners;
        synchronized (updateListeners) {
            // Listeners are copied under the lock and called outside it, so a listener can add or
            // remove listeners during notification without touching the map being iterated.
            listeners = new ArrayList<>(updateListeners.values());
        }
        // Since && binds tighter than ||, this is true when the player is not IDLE, or when it is
        // IDLE with a reason of CANCELED, ERROR or null. For example, IDLE with FINISHED gives
        // false, while IDLE with ERROR gives true.
        boolean isActive = mediaPlayerState != MediaPlayerState.IDLE ||
                idleReason != IdleReason.NONE &&
                idleReason != IdleReason.FINISHED &&
                idleReason != IdleReason.INTERRUPTED;
        // Each listener is called with the no-op done callback, so notification does not wait for
        // JavaScript to finish.
        for (AsyncListener listener : listeners) {
            listener.listen(isActive, DoneCallback.NOOP_DONECALLBACK);
        }
    }

    private void setStdResultCallback(int callbackId, @NonNull PendingResult<RemoteMediaClient.MediaChannelResult> result) {
        // Command results use a 3000 ms maximum wait, which is handed to PendingResultHelper.
        setStdResultCallback(callbackId, result, 3000);
    }

    private void setStdResultCallback(int callbackId, @NonNull PendingResult<RemoteMediaClient.MediaChannelResult> result, long maxMillisWait) {
        PendingResultHelper.handleResultCallbackWithId(callbackId, result, maxMillisWait, callbackHandler);
    }

    private void setIdleReason(int newIdleReason) {
        setIdleReason(IdleReason.fromInt(newIdleReason));
    }

    private void setIdleReason(IdleReason newIdleReason) {
        idleReason = newIdleReason;
    }

    private void setMediaState(int newMediaStatus) {
        final MediaPlayerState newState = MediaPlayerState.fromInt(newMediaStatus);
        setMediaSessionState(newState);
    }

    private void setMediaSessionState(final MediaPlayerState newState) {
        mediaPlayerState = newState;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public int jsResumeStateToJava(String resumeState) {
        switch (resumeState) {
            // The default label shares the PLAYBACK_RESUME branch, so any unrecognised string maps
            // to 0 as well.
            default:
            case "PLAYBACK_RESUME":
                return 0;
            case "PLAYBACK_START":
                return 1;
            case "PLAYBACK_PAUSE":
                return 2;
        }
    }

    /**
     * Clean up on destroy
     */
    public void onDestroy() {
        // Removing the progress listener first stops further progress updates, which would
        // otherwise trigger notifications while teardown runs.
        remoteMediaClient.removeProgressListener(progressListener);
        setMediaSessionState(MediaPlayerState.IDLE);
        setIdleReason(IdleReason.INTERRUPTED);
        // With the state forced to IDLE and the reason to INTERRUPTED, this final notification
        // always sends false.
        notifyUpdateListeners();
        synchronized (updateListeners) {
            // Clearing the listeners after the last notification means that later status or
            // duration updates reach no one.
            updateListeners.clear();
        }
    }
}
