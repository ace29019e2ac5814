/*
 * Exposes a single-period MediaSource whose timeline comes from a duration that callers push in.
 * TrackWrappers are added to a list that is handed, by reference, to the TheoMediaPeriod built in
 * createPeriod. The latest period is kept so that update() can ask the player to continue loading.
 * Duration changes are published as a new SinglePeriodTimeline to the listener registered in
 * prepareSource.
 */
package com.valsafen.android.internal.exoplayer;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.SinglePeriodTimeline;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.util.Assertions;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class TheoMediaSource implements com.google.android.exoplayer2.source.MediaSource {
    private static String TAG = "TheoMediaSource";

    public static final class Factory {

        private final TheoChunkSource.Factory chunkSourceFactory;

        public Factory(TheoChunkSource.Factory chunkSourceFactory) {
            this.chunkSourceFactory = chunkSourceFactory;
        }

        public TheoMediaSource createTheoMediaSource() {
            // Built with no handler and no listener, so the event dispatcher has no one to notify.
            return new TheoMediaSource(chunkSourceFactory, null, null);
        }
    }

    private final TheoChunkSource.Factory chunkSourceFactory;
    private final MediaSourceEventListener.EventDispatcher eventDispatcher;
    /**
     * Shared with each period, so tracks added after createPeriod are still visible to that
     * period.
     */
    private final List<TrackWrapper> trackWrappers;

    private MediaSource.Listener sourceListener;

    /**
     * Only the most recent period is kept. update() requires createPeriod to have been called
     * first.
     */
    private TheoMediaPeriod mediaPeriod;

    private TheoCallbackHandler trackSelectedCallback;

    private TheoMediaSource(TheoChunkSource.Factory chunkSourceFactory, Handler eventHandler,
                            MediaSourceEventListener eventListener) {
        this.chunkSourceFactory = chunkSourceFactory;

        eventDispatcher = new MediaSourceEventListener.EventDispatcher(eventHandler, eventListener);
        trackWrappers = new LinkedList<>();
    }

    /**
     * Must be set before createPeriod, because the period captures the value at construction.
     */
    public void setTrackSelectedCallback(TheoCallbackHandler cb) {
        trackSelectedCallback = cb;
    }

    @Override
    public void prepareSource(ExoPlayer player, boolean isTopLevelSource, MediaSource.Listener listener) {

        sourceListener = listener;

        // While the duration is still unknown (-1), the timeline is published with duration 0 and
        // a null reason. Otherwise the stored duration is sent, tagged as a change.
        updateTimeline(durationUs == -1 ? 0 : durationUs, durationUs != -1);
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
    }

    @Override
    public MediaPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator) {
        // Only period index 0 is accepted, matching the single-period timeline.
        Assertions.checkArgument(id.periodIndex == 0);

        mediaPeriod = new TheoMediaPeriod(chunkSourceFactory, eventDispatcher, allocator,
                trackWrappers, trackSelectedCallback);

        return mediaPeriod;
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        ((TheoMediaPeriod) mediaPeriod).release();
    }

    @Override
    public void releaseSource() {
        // Clearing the listener means later setDuration calls only store the value and notify no
        // one.
        sourceListener = null;
    }

    public void addTrack(@NonNull TrackWrapper trackWrapper) {
        trackWrappers.add(trackWrapper);
    }

    public void update() {
        // Asks the player, through the period's callback, to schedule more loading. For example,
        // this can be used after new segment data becomes available.
        mediaPeriod.onContinueLoadingRequested(null);
    }

    /**
     * -1 marks an unknown duration. It is checked in prepareSource.
     */
    private long durationUs = -1;
    public void setDuration(long durationUs) {
        // An equal value is ignored, so the listener hears only real changes.
        if (this.durationUs == durationUs)
            return;
        // The timeline is published before the field is updated. If no listener is registered,
        // only the field changes.
        updateTimeline(durationUs, true);
        this.durationUs = durationUs;
    }

    private void updateTimeline(long durationUs, boolean duration_is_changing) {
        // The second argument marks the timeline as seekable.
        SinglePeriodTimeline newTimeline = new SinglePeriodTimeline(durationUs, true);
        if (null != sourceListener) {
            String reason;
            if (duration_is_changing) {
                // The tag is passed as manifest to mark a duration change for the listener.
                reason = TAG;
            } else {
                reason = null;
            }
            sourceListener.onSourceInfoRefreshed(this, (Timeline) newTimeline, reason);
        }
    }
}
