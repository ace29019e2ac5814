/*
 * Adapts the player to the IMA stream player interface. IMA calls loadUrl, seek, getVolume and
 * getContentProgress, and this class forwards them to PlayerImpl, converting milliseconds to
 * seconds and a 0–1 volume to 0–100. loadUrl attaches a TIMEUPDATE listener that caches the
 * position, and getContentProgress reads that cached position back. Callbacks that IMA registers
 * receive user text through onUserTextReceived. reset detaches the listener and clears the
 * callbacks so the instance can be reused, and unload also sets a flag that makes the guarded
 * methods return early.
 */
package com.valsafen.android.internal.source.dai;

import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer;
import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.player.PlayerEventTypes;
import com.valsafen.android.api.event.player.TimeUpdateEvent;
import com.valsafen.android.internal.player.PlayerImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class allows ValsaFen to interact with the IMA SDK
 */
class DaiVideoStreamPlayer implements VideoStreamPlayer {

    /**
     * Playback position in seconds, copied from the latest TIMEUPDATE event; zero means no update
     * has arrived since construction or the last reset.
     */
    private double currentTime;
    private PlayerImpl player;

    /**
     * Only onUserTextReceived notifies these callbacks.
     */
    private List<VideoStreamPlayerCallback> videoStreamPlayerCallbacks = new ArrayList<VideoStreamPlayerCallback>();
    private EventListener<TimeUpdateEvent> timeUpdateListener = new EventListener<TimeUpdateEvent>() {
        @Override
        public void handleEvent(TimeUpdateEvent event) {
            currentTime = event.getCurrentTime();
        }
    };
    /**
     * Receives the stream url and subtitle properties passed to loadUrl, so the owner can hand the
     * stream to the player.
     */
    interface OnLoadedListener {
        void onLoaded(String url, List<HashMap<String, String>> subtitleProperties);
    }

    private OnLoadedListener onLoadedListener;
    /**
     * Set by unload and never cleared; guarded methods then return before touching the nulled
     * player.
     */
    private boolean unloaded = false;

    DaiVideoStreamPlayer(PlayerImpl player) {
        this.player = player;
    }

    void setOnLoadedListener(OnLoadedListener l) {
        onLoadedListener = l;
    }

    @Override
    public void loadUrl(String url, List<HashMap<String, String>> subtitleProperties) {
        if (unloaded) {
            return;
        }
        // Position tracking starts only once a stream is loaded; reset removes this listener
        // again.
        player.addEventListener(PlayerEventTypes.TIMEUPDATE, timeUpdateListener);
        if (onLoadedListener != null) {
            onLoadedListener.onLoaded(url, subtitleProperties);
        }
    }

    @Override
    public int getVolume() {
        if (unloaded) {
            return 0;
        }
        double volume = player.getVolume();
        // Player volume is a fraction, so 0.75 becomes 75, truncated toward zero.
        return (int) (volume * 100);
    }

    @Override
    public void addCallback(VideoStreamPlayerCallback videoStreamPlayerCallback) {
        if (unloaded) {
            return;
        }
        videoStreamPlayerCallbacks.add(videoStreamPlayerCallback);
    }

    @Override
    public void removeCallback(VideoStreamPlayerCallback videoStreamPlayerCallback) {
        if (unloaded) {
            return;
        }
        videoStreamPlayerCallbacks.remove(videoStreamPlayerCallback);
    }

    @Override
    public void onAdBreakStarted() {
        // Ad break starting, nothing to do with ValsaFen
    }

    @Override
    public void onAdBreakEnded() {
        // Ad break ended, nothing to do with ValsaFen
    }

    @Override
    public void onAdPeriodStarted() {
        // Nothing to do with ValsaFen
    }

    @Override
    public void onAdPeriodEnded() {
        // Nothing to do with ValsaFen
    }

    @Override
    public void seek(long timeMS) {
        if (unloaded) {
            return;
        }
        // IMA seeks in milliseconds while the player takes seconds, so 12500 ms becomes 12.5 s.
        double timeS = timeMS/1000.0;
        player.setCurrentTime(timeS);
    }

    @Override
    public VideoProgressUpdate getContentProgress() {
        if (unloaded) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
        // A zero position or zero duration is reported as not ready rather than as real progress.
        if (currentTime == 0 || player.getDuration() == 0) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
        // Seconds are scaled back to milliseconds and truncated, so 12.3456 s gives 12345 ms.
        return new VideoProgressUpdate((long) (currentTime * 1000), (long) (player.getDuration() * 1000));
    }

    void onUserTextReceived(String userTextReceived) {
        if (unloaded) {
            return;
        }
        // Each registered callback receives the text in registration order.
        for (VideoStreamPlayer.VideoStreamPlayerCallback videoStreamPlayerCallback : videoStreamPlayerCallbacks) {
            videoStreamPlayerCallback.onUserTextReceived(userTextReceived);
        }
    }

    /**
     * Reset the state so that this video stream player can be reused for the new source.
     */
    void reset() {
        // Removing the listener and zeroing currentTime makes getContentProgress report not ready
        // until a new load produces a time update.
        player.removeEventListener(PlayerEventTypes.TIMEUPDATE, timeUpdateListener);
        this.videoStreamPlayerCallbacks.clear();
        this.currentTime = 0;
    }

    /**
     * Unloads the video stream player.
     */
    void unload() {
        // The flag is set first so that guarded methods stop using the fields that are nulled
        // below.
        unloaded = true;
        reset();
        this.timeUpdateListener = null;
        this.onLoadedListener = null;
        this.videoStreamPlayerCallbacks = null;
        this.player = null;
    }
}
