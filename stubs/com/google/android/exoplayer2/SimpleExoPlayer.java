/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * The player. It plays nothing: no chunk is loaded, decoded or rendered, so a prepared player stays
 * BUFFERING and reports no video format. It runs the steps the project's classes plug into: prepare hands the
 * media source this player, creates the source's one period and prepares it; once prepared, the track
 * selector picks a track for each renderer and the period builds its sample streams; an invalidated selector
 * makes it pick again. It keeps the play-when-ready flag, the position that seekTo sets and the volume, takes
 * the duration from the source's timeline, and tells its listeners of each change. Nothing is drawn, so the
 * surface and the video listeners are not kept, and no video event is sent. Everything runs on the caller's
 * thread.
 */
package com.google.android.exoplayer2;

import android.view.SurfaceView;

import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {

    public interface VideoListener {

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame();
    }

    private final RendererCapabilities[] renderers;
    private final TrackSelector trackSelector;
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();

    private MediaSource mediaSource;
    private MediaPeriod mediaPeriod;
    private boolean periodPrepared;
    private SampleStream[] sampleStreams;
    private Timeline timeline;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    private float volume = 1;

    private final MediaSource.Listener sourceListener = new MediaSource.Listener() {
        @Override
        public void onSourceInfoRefreshed(MediaSource source, Timeline newTimeline, Object manifest) {
            timeline = newTimeline;
            for (Player.EventListener listener : listeners) {
                listener.onTimelineChanged(newTimeline, manifest);
            }
        }
    };

    private final MediaPeriod.Callback periodCallback = new MediaPeriod.Callback() {
        @Override
        public void onPrepared(MediaPeriod period) {
            periodPrepared = true;
            selectTracks();
        }

        @Override
        public void onContinueLoadingRequested(MediaPeriod period) {
            // Nothing is loaded here.
        }
    };

    protected SimpleExoPlayer(RenderersFactory renderersFactory, TrackSelector trackSelector, LoadControl loadControl) {
        this.renderers = renderersFactory.createRenderers();
        this.trackSelector = trackSelector;
        trackSelector.init(this::selectTracks);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        releaseMedia();
        if (resetPosition) {
            positionMs = 0;
        }
        this.mediaSource = mediaSource;
        mediaSource.prepareSource(this, true, sourceListener);
        setState(playWhenReady, STATE_BUFFERING);
        sampleStreams = new SampleStream[renderers.length];
        // Nothing is loaded, so the period gets no allocator.
        mediaPeriod = mediaSource.createPeriod(new MediaSource.MediaPeriodId(0), null);
        mediaPeriod.prepare(periodCallback, positionMs * 1000);
    }

    private void selectTracks() {
        if (!periodPrepared) {
            return;
        }
        TrackGroupArray trackGroups = mediaPeriod.getTrackGroups();
        TrackSelection[] selections;
        try {
            selections = trackSelector.selectTracks(renderers, trackGroups);
        } catch (ExoPlaybackException e) {
            for (Player.EventListener listener : listeners) {
                listener.onPlayerError(e);
            }
            setState(playWhenReady, STATE_IDLE);
            return;
        }
        mediaPeriod.selectTracks(selections, new boolean[selections.length], sampleStreams,
                new boolean[selections.length], positionMs * 1000);
        TrackSelectionArray selectionArray = new TrackSelectionArray(selections);
        for (Player.EventListener listener : listeners) {
            listener.onTracksChanged(trackGroups, selectionArray);
        }
    }

    public void stop() {
        releaseMedia();
        setState(playWhenReady, STATE_IDLE);
    }

    private void releaseMedia() {
        if (mediaPeriod != null) {
            mediaSource.releasePeriod(mediaPeriod);
            mediaPeriod = null;
        }
        if (mediaSource != null) {
            mediaSource.releaseSource();
            mediaSource = null;
        }
        periodPrepared = false;
        sampleStreams = null;
        timeline = null;
    }

    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
        if (periodPrepared) {
            mediaPeriod.seekToUs(positionMs * 1000);
        }
        for (Player.EventListener listener : listeners) {
            listener.onSeekProcessed();
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        setState(playWhenReady, playbackState);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** Sets the flag and the state, and tells the listeners if either changed. */
    private void setState(boolean playWhenReady, int playbackState) {
        if (this.playWhenReady == playWhenReady && this.playbackState == playbackState) {
            return;
        }
        this.playWhenReady = playWhenReady;
        this.playbackState = playbackState;
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    /** The duration in milliseconds from the source's timeline, or {@link C#TIME_UNSET}. */
    public long getDuration() {
        long durationUs = timeline == null ? C.TIME_UNSET : timeline.getDurationUs();
        return durationUs == C.TIME_UNSET ? C.TIME_UNSET : durationUs / 1000;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        for (Player.EventListener listener : listeners) {
            listener.onPlaybackParametersChanged(playbackParameters);
        }
    }

    /** The format of the video being played: none, as nothing is decoded here. */
    public Format getVideoFormat() {
        return null;
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
    }

    public void clearVideoSurface() {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
    }

    public void addVideoDebugListener(VideoRendererEventListener listener) {
    }

    public void removeVideoDebugListener(VideoRendererEventListener listener) {
    }
}
