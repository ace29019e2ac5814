/*
 * Stand-in for the Google Cast framework's RemoteMediaClient (play-services-cast-framework), which no
 * registry here serves. It plays the receiver's media player without a network: each request
 * (load, play, pause, seek, stop, rate, active tracks, status) changes the player's state at once,
 * tells the registered Callbacks that the status changed and completes its PendingResult. Hooks let
 * a test play the receiver: reportStatus (media, player state, the receiver app's custom data),
 * reportProgress, and failRequests (requests then fail with a message and change nothing).
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONObject;

public class RemoteMediaClient {

    public abstract static class Callback {

        public void onStatusUpdated() {
        }
    }

    public interface ProgressListener {

        void onProgressUpdated(long progressMs, long durationMs);
    }

    public interface MediaChannelResult extends Result {
    }

    private final Set<Callback> callbacks = new LinkedHashSet<>();
    private final Set<ProgressListener> progressListeners = new LinkedHashSet<>();
    private MediaInfo mediaInfo;
    private JSONObject customData = new JSONObject();
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private int idleReason = MediaStatus.IDLE_REASON_NONE;
    private double playbackRate = 1.0;
    private long[] activeTrackIds = new long[0];
    private long position;
    private String failure;

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void addProgressListener(ProgressListener listener, long updateIntervalMs) {
        progressListeners.add(listener);
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    public boolean hasMediaSession() {
        return mediaInfo != null;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public MediaStatus getMediaStatus() {
        return mediaInfo == null ? null : new MediaStatus(playbackRate, activeTrackIds, customData);
    }

    public int getPlayerState() {
        return playerState;
    }

    public int getIdleReason() {
        return idleReason;
    }

    public boolean isPaused() {
        return playerState == MediaStatus.PLAYER_STATE_PAUSED;
    }

    public long getStreamDuration() {
        return mediaInfo == null ? 0 : mediaInfo.getStreamDuration();
    }

    public long getApproximateStreamPosition() {
        return position;
    }

    public PendingResult<MediaChannelResult> load(MediaInfo mediaInfo, MediaLoadOptions options) {
        if (failure == null) {
            this.mediaInfo = mediaInfo;
            this.customData = new JSONObject();
            position = options.getPlayPosition();
            setPlayerState(options.getAutoplay() ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED);
            activeTrackIds = new long[0];
        }
        return answer();
    }

    public PendingResult<MediaChannelResult> requestStatus() {
        return answer();
    }

    public PendingResult<MediaChannelResult> play() {
        if (failure == null && mediaInfo != null) {
            setPlayerState(MediaStatus.PLAYER_STATE_PLAYING);
        }
        return answer();
    }

    public PendingResult<MediaChannelResult> pause() {
        if (failure == null && mediaInfo != null) {
            setPlayerState(MediaStatus.PLAYER_STATE_PAUSED);
        }
        return answer();
    }

    public PendingResult<MediaChannelResult> stop() {
        if (failure == null && mediaInfo != null) {
            playerState = MediaStatus.PLAYER_STATE_IDLE;
            idleReason = MediaStatus.IDLE_REASON_CANCELED;
        }
        return answer();
    }

    public PendingResult<MediaChannelResult> seek(MediaSeekOptions options) {
        if (failure == null) {
            position = options.getPosition();
        }
        return answer();
    }

    public PendingResult<MediaChannelResult> setPlaybackRate(double playbackRate) {
        if (failure == null) {
            this.playbackRate = playbackRate;
        }
        return answer();
    }

    public PendingResult<MediaChannelResult> setActiveMediaTracks(long[] trackIds) {
        if (failure == null) {
            activeTrackIds = trackIds;
        }
        return answer();
    }

    /**
     * Stand-in hook, the receiver's side: it reports its player state and idle reason, the media it
     * holds (null when none) and its app's custom data.
     */
    public void reportStatus(int playerState, int idleReason, MediaInfo mediaInfo, JSONObject customData) {
        this.playerState = playerState;
        this.idleReason = idleReason;
        this.mediaInfo = mediaInfo;
        this.customData = customData;
        notifyStatusUpdated();
    }

    /** Stand-in hook, the receiver's side: playback has reached the given position. */
    public void reportProgress(long positionMs) {
        position = positionMs;
        for (ProgressListener listener : new ArrayList<>(progressListeners)) {
            listener.onProgressUpdated(positionMs, getStreamDuration());
        }
    }

    /** Stand-in hook: from now on requests fail with this message (null: they succeed again). */
    public void failRequests(String message) {
        failure = message;
    }

    private void setPlayerState(int playerState) {
        this.playerState = playerState;
        idleReason = MediaStatus.IDLE_REASON_NONE;
    }

    private PendingResult<MediaChannelResult> answer() {
        final Status status = failure == null ? new Status(Status.SUCCESS, null) : new Status(1, failure);
        if (status.isSuccess()) {
            notifyStatusUpdated();
        }
        PendingResult<MediaChannelResult> result = new PendingResult<>();
        result.setResult(new MediaChannelResult() {
            @Override
            public Status getStatus() {
                return status;
            }
        });
        return result;
    }

    private void notifyStatusUpdated() {
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onStatusUpdated();
        }
    }
}
