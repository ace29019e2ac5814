/*
 * Holds one media track (its format group, its current selection and its chunk sample stream) and
 * routes segments into the stream's chunk source, telling SegmentStorage each time a segment
 * enters or leaves the track. The sample stream must be set before append, appendInitializer,
 * remove or endOfStream, which assert it. switchQuality must pick an active format before segments
 * or initializers arrive, because each appended segment is tagged with that format, its stored
 * initializer and the current sample offset. resetData marks the track so the next switchQuality
 * asks the selector for a hard quality switch. The constructor registers the track with the
 * selector, and only unload removes it.
 */
package com.valsafen.android.internal.exoplayer;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.ChunkSampleStream;
import com.valsafen.android.internal.exoplayer.util.Assert;
import com.valsafen.android.internal.exoplayer.util.ExoUtils;
import com.valsafen.android.internal.exoplayer.util.TimeRange;
import com.valsafen.android.internal.util.ArrayBufferRef;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class TrackWrapper {

    private final String trackId;
    private final int trackType;
    private final TrackGroup trackGroup;
    private final TheoTrackSelector trackSelector;

    private TheoTrackSelection trackSelection;
    private ChunkSampleStream<TheoChunkSource> sampleStream;

    /**
     * Index into trackGroup, or -1 until the first switchQuality; getActiveFormatIndex asserts it
     * has been set.
     */
    private int activeFormatIndex;
    /**
     * At most one initializer per format index, so initializers for different qualities stay side
     * by side.
     */
    private HashMap<Integer, ArrayBufferRef> initializerSegments;
    /**
     * Set by resetData and cleared by the next switchQuality, which then runs a single hard
     * quality switch.
     */
    private boolean streamResetRequired;

    /**
     * Copied into each TheoSegment at append time, so a change affects only segments appended
     * afterwards.
     */
    private long sampleOffsetUs = 0;

    public long getSampleOffsetUs() {
        return sampleOffsetUs;
    }

    public void setSampleOffsetUs(long sampleOffsetUs) {
        this.sampleOffsetUs = sampleOffsetUs;
    }

    public TrackWrapper(String trackId,
                        int trackType,
                        TrackGroup trackGroup,
                        TheoTrackSelector trackSelector) {
        this.trackId = trackId;
        this.trackType = trackType;
        this.trackGroup = trackGroup;
        this.trackSelector = trackSelector;

        this.activeFormatIndex = -1;
        this.initializerSegments = new HashMap<>();
        this.streamResetRequired = false;

        trackSelector.addTrack(this);
    }

    private boolean isPrepared() {
        return sampleStream != null;
    }

    void setSampleStream(ChunkSampleStream<TheoChunkSource> sampleStream) {
        this.sampleStream = sampleStream;
    }

    public String getTrackId() {
        return trackId;
    }

    public int getTrackType() {
        return trackType;
    }

    /**
     * Reads the time ranges the chunk source reports, through the sample stream.
     */
    public List<TimeRange> getBuffered() {
        return sampleStream.getChunkSource().getTimeLineData();
    }

    TrackGroup getTrackGroup() {
        return trackGroup;
    }

    boolean hasTrackGroup(TrackGroup trackGroup) {
        return this.trackGroup.equals(trackGroup);
    }

    public TheoTrackSelection getTrackSelection() {
        return trackSelection;
    }

    void setTrackSelection(TheoTrackSelection trackSelection) {
        this.trackSelection = trackSelection;
    }

    int getActiveFormatIndex() {
        Assert.expression(activeFormatIndex != -1);
        return activeFormatIndex;
    }

    private Format getActiveFormat() {
        int formatIdx = getActiveFormatIndex();
        Format activeFormat = trackGroup.getFormat(formatIdx);
        return activeFormat;
    }

    private ArrayBufferRef getActiveInitializer() {
        int formatIdx = getActiveFormatIndex();
        return initializerSegments.get(formatIdx);
    }

    public void switchQuality(Format format) {
        activeFormatIndex = ExoUtils.findFormatIndexOf(trackGroup, format);
        // The flag is cleared before the switch, so repeated quality changes after one reset
        // trigger only one hard switch.
        if (streamResetRequired) {
            streamResetRequired = false;
            trackSelector.doHardQualitySwitch();
        }
    }

    public void appendInitializer(ArrayBufferRef segment) {
        Assert.expression(isPrepared());
        initializerSegments.put(getActiveFormatIndex(), segment); // noted that new initializer will replace existing initializer with same Format
        SegmentStorage.getSegmentStorage(segment).onSegmentAppendToTrack(segment);
    }

    public void append(ArrayBufferRef segment, TimeRange timeRange) {
        Assert.expression(isPrepared());
        Format activeFormat = getActiveFormat();
        // May be null when no initializer has been appended for this format, because HashMap.get
        // returns null for an absent key; the segment then carries null.
        ArrayBufferRef active_init = getActiveInitializer();
        TheoSegment theoSegment = new TheoSegment(segment, timeRange, activeFormat, active_init, sampleOffsetUs);
        sampleStream.getChunkSource().append(theoSegment);
        SegmentStorage.getSegmentStorage(segment).onSegmentAppendToTrack(segment);
    }

    public void remove(TimeRange range) {
        Assert.expression(isPrepared());
        // The chunk source returns the segments it dropped for the range, and each one is reported
        // to its storage.
        List<TheoSegment> theoSegments = sampleStream.getChunkSource().remove(range);
        removeOnlineSegmentFiles(theoSegments);
    }

    public void endOfStream() {
        Assert.expression(isPrepared());
        sampleStream.getChunkSource().tagEndOfStream();
    }

    public void resetData() {
        // The flag is set even when no stream exists yet, so the first switchQuality after
        // preparation still forces a hard switch.
        streamResetRequired = true;
        // Storage hears about every segment the chunk source lists at this point, before that
        // source resets its own data.
        removeSegments();
        if (sampleStream != null) {
            sampleStream.getChunkSource().resetData();
        }
    }

    private void removeSegments() {
        if (sampleStream == null) {
            return;
        }
        TheoChunkSource source = sampleStream.getChunkSource();
        Collection<TheoSegment> segments = source.getSegments();
        removeOnlineSegmentFiles(segments);
    }

    /**
     * Only each segment's data ref is reported. Initializer refs are not reported here, and
     * removeInitializationSegments only drops them from the map.
     */
    private void removeOnlineSegmentFiles(Collection<TheoSegment> segments) {
        for (TheoSegment segment : segments) {
            ArrayBufferRef ref = segment.getDataRef();
            SegmentStorage.getSegmentStorage(ref).onSegmentRemovedFromTrack(ref);
        }
    }

    private void removeInitializationSegments() {
        initializerSegments.clear();
    }

    public void unload() {
        // resetData runs first so segment storage is notified while the stream still exists. After
        // that the stream is unloaded, released and nulled, which makes isPrepared false.
        resetData();
        removeInitializationSegments();
        trackSelector.removeTrack(this);
        if (sampleStream != null) {
            sampleStream.getChunkSource().unload();
            sampleStream.release();
            sampleStream = null;
        }
    }
}
