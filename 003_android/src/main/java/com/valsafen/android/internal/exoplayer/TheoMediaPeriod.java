/*
 * Serves one playback period from a list of TrackWrappers supplied at construction, and completes
 * preparation at once without loading anything. Each call to selectTracks releases the current
 * chunk streams and builds a new ChunkSampleStream for every selected renderer slot. Each stream
 * is backed by a TheoChunkSource that is created once per slot and then kept, with only its track
 * selection swapped. The new streams are recorded on their wrappers and gathered into a
 * CompositeSequenceableLoader, which answers the buffering and loading queries. Load requests from
 * the streams are passed up to the player's callback, and the track-selected handler is told once
 * the new streams exist.
 */
package com.valsafen.android.internal.exoplayer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.CompositeSequenceableLoader;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.SampleStream;
import com.google.android.exoplayer2.source.SequenceableLoader;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.chunk.ChunkSampleStream;
import com.google.android.exoplayer2.source.chunk.ChunkSource;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TheoMediaPeriod implements MediaPeriod, SequenceableLoader.Callback<ChunkSampleStream<TheoChunkSource>> {
    private static final String TAG = "TheoMediaPeriod";
    /**
     * Handed to every ChunkSampleStream as its minimum loadable retry count.
     */
    private static final int MIN_LOADABLE_RETRY_COUNT = 3;

    private final TheoChunkSource.Factory chunkSourceFactory;
    private final MediaSourceEventListener.EventDispatcher eventDispatcher;
    private final Allocator allocator;

    /**
     * The same list object the owning TheoMediaSource keeps adding to, so wrappers added later are
     * still found by findTrackWrapper. The track groups, however, are fixed in prepare.
     */
    private List<TrackWrapper> trackWrappers;

    private TheoCallbackHandler trackSelectedCallback;

    private MediaPeriod.Callback callback;
    private TrackGroupArray trackGroups;
    /**
     * Stays null until the first selectTracks call, so getBufferedPositionUs,
     * getNextLoadPositionUs and continueLoading may only be called after selection.
     */
    private CompositeSequenceableLoader sequenceableLoader;
    private ChunkSampleStream<TheoChunkSource>[] sampleStreams;

    /**
     * Indexed by renderer slot, with a fixed length of four, so selectTracks can serve at most
     * four slots. Entries are kept across re-selections.
     */
    private TheoChunkSource[] chunkSources;

    TheoMediaPeriod(TheoChunkSource.Factory chunkSourceFactory, MediaSourceEventListener.EventDispatcher eventDispatcher,
                    Allocator allocator, List<TrackWrapper> tracks, TheoCallbackHandler selectedCallback) {
        this.chunkSourceFactory = chunkSourceFactory;
        this.eventDispatcher = eventDispatcher;
        this.allocator = allocator;

        // Starts empty, so seekToUs and release do nothing before the first selection.
        sampleStreams = newSampleStreamArray(0);

        trackWrappers = tracks;
        trackSelectedCallback = selectedCallback;

        chunkSources = new TheoChunkSource[4];
    }

    @Override
    public void maybeThrowPrepareError() throws IOException {
    }

    @Override
    public void prepare(MediaPeriod.Callback callback, long positionUs) {
        // Preparation finishes inside this call: the callback is told straight away, and
        // positionUs is not used.
        this.callback = callback;
        trackGroups = createTrackGroups();
        callback.onPrepared(this);
    }

    private TrackGroupArray createTrackGroups() {
        // Group order follows the wrapper list at the time prepare runs, so index i of the
        // TrackGroupArray is wrapper i.
        TrackGroup[] trackGroups = new TrackGroup[trackWrappers.size()];
        for (int i = 0; i < trackGroups.length; i++) {
            trackGroups[i] = trackWrappers.get(i).getTrackGroup();
        }
        return new TrackGroupArray(trackGroups);
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return trackGroups;
    }

    @Override
    public long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams,
                             boolean[] streamResetFlags, long positionUs) {

        // This local list shadows the field and collects only the streams built in this call.
        List<ChunkSampleStream<TheoChunkSource>> sampleStreams = new ArrayList<>(selections.length);
        // Select tracks for each selection.
        for (int i = 0; i < selections.length; i++) {
            // Release any existing stream so that it is rebuilt below.
            if (streams[i] instanceof ChunkSampleStream) {
                @SuppressWarnings("unchecked")
                ChunkSampleStream<ChunkSource> stream = (ChunkSampleStream<ChunkSource>) streams[i];
                stream.release();
                streams[i] = null;
            }
            // Select the new tracks if necessary.
            if (streams[i] == null && selections[i] != null) {
                // The cast relies on the selections coming from TheoTrackSelector, which only
                // creates TheoTrackSelection objects.
                TheoTrackSelection theoTrackSelection = (TheoTrackSelection)selections[i];
                TrackWrapper trackWrapper = findTrackWrapper(theoTrackSelection.getTrackGroup());
                trackWrapper.setTrackSelection(theoTrackSelection);
                // The chunk source is created only the first time a slot is used, with the
                // wrapper's active format at that moment. Later calls keep it and only replace its
                // track selection.
                if (chunkSources[i] == null) {
                    chunkSources[i] = chunkSourceFactory.createTheoChunkSource(trackWrapper.getTrackType(),
                            trackWrapper.getTrackGroup().getFormat(trackWrapper.getActiveFormatIndex()));
                }
                chunkSources[i].setTrackSelection(theoTrackSelection);
                // The new stream starts loading from the position the player asked for.
                ChunkSampleStream<TheoChunkSource> stream = buildSampleStream(trackWrapper, positionUs, chunkSources[i]);
                trackWrapper.setSampleStream(stream);
                sampleStreams.add(stream);
                streams[i] = stream;
            }
        }

        // Complete the initialisation of the new streams;
        setSampleStreams(sampleStreams);
        // Runs after the composite loader is rebuilt, so the handler sees the new streams in
        // place.
        trackSelectedCallback.onSampleStreamsInitialised();
        // The requested position is returned unchanged, because streams are built at exactly that
        // position.
        return positionUs;
    }

    private void setSampleStreams(List<ChunkSampleStream<TheoChunkSource>> newSampleStreams) {
        ChunkSampleStream<TheoChunkSource>[] sampleStreamsArray = newSampleStreamArray(newSampleStreams.size());
        newSampleStreams.toArray(sampleStreamsArray);
        this.sampleStreams = sampleStreamsArray;
        // The composite loader is rebuilt over the new array, so the old, released streams no
        // longer take part in load scheduling.
        sequenceableLoader = new CompositeSequenceableLoader(sampleStreams);
    }

    /**
     * Matches by hasTrackGroup rather than by index. If no wrapper holds the group, it throws an
     * Error that aborts the selection.
     */
    private TrackWrapper findTrackWrapper(TrackGroup trackGroup) {
        for (TrackWrapper trackWrapper : trackWrappers) {
            if (trackWrapper.hasTrackGroup(trackGroup))
                return trackWrapper;
        }
        throw new Error(); // shouldn't get here...

    }

    @Override
    public void discardBuffer(long positionUs) {
        // Do nothing.
    }

    @Override
    public long readDiscontinuity() {
        // TIME_UNSET tells the player there is no pending discontinuity to report.
        return C.TIME_UNSET;
    }

    @Override
    public long seekToUs(long positionUs) {
        // Every current stream seeks to the same position, and that position is returned as
        // reached.
        for (ChunkSampleStream<TheoChunkSource> sampleStream : sampleStreams) {
            sampleStream.seekToUs(positionUs);
        }
        return positionUs;
    }

    @Override
    public long getBufferedPositionUs() {
        return sequenceableLoader.getBufferedPositionUs();
    }

    @Override
    public long getNextLoadPositionUs() {
        return sequenceableLoader.getNextLoadPositionUs();
    }

    @Override
    public boolean continueLoading(long positionUs) {
        return sequenceableLoader.continueLoading(positionUs);
    }

    /**
     * Called from TheoMediaSource.releasePeriod. It releases only the current streams; the chunk
     * sources stay in chunkSources.
     */
    public void release() {
        for (ChunkSampleStream<TheoChunkSource> sampleStream : sampleStreams) {
            sampleStream.release();
        }
    }

    private ChunkSampleStream<TheoChunkSource> buildSampleStream(TrackWrapper trackWrapper, long positionUs,
                                                                 TheoChunkSource chunnkSource) {
        // No embedded tracks are requested. Passing this as the callback routes the stream's load
        // requests to onContinueLoadingRequested.
        return new ChunkSampleStream<>(
                trackWrapper.getTrackType(), /* embeddedTrackTypes= */ new int[0],
                chunnkSource, this, allocator, positionUs,
                MIN_LOADABLE_RETRY_COUNT, eventDispatcher);
    }

    @Override
    public void onContinueLoadingRequested(ChunkSampleStream<TheoChunkSource> source) {
        // The source argument is ignored, which is why TheoMediaSource.update can call this with
        // null.
        callback.onContinueLoadingRequested(this);
    }

    /**
     * Java cannot create an array of a generic type, so a raw array is made and an unchecked cast
     * is accepted.
     */
    @SuppressWarnings("unchecked")
    private static ChunkSampleStream<TheoChunkSource>[] newSampleStreamArray(int length) {
        return new ChunkSampleStream[length];
    }
}
