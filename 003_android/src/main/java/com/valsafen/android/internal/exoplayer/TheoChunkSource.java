/*
 * Feeds ExoPlayer chunks from segments that the caller appends, not from a manifest. append
 * records each segment in a TimeLine and in a map keyed by its TimeRange. getNextChunk finds the
 * segment at the load position and first emits an initialization chunk whenever that segment's
 * initializer URI differs from the last one loaded, and media chunks after that.
 * onChunkLoadCompleted records which initializer finished loading. remove, resetData and
 * tagEndOfStream edit the same timeline and map.
 */
package com.valsafen.android.internal.exoplayer;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.source.chunk.ChunkExtractorWrapper;
import com.google.android.exoplayer2.source.chunk.ChunkHolder;
import com.google.android.exoplayer2.source.chunk.ChunkSource;
import com.google.android.exoplayer2.source.chunk.ContainerMediaChunk;
import com.google.android.exoplayer2.source.chunk.InitializationChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.valsafen.android.internal.exoplayer.util.TimeLine;
import com.valsafen.android.internal.exoplayer.util.TimeRange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TheoChunkSource implements ChunkSource{

  private final ChunkExtractorWrapper extractorWrapper;
  private final TheoDataSource dataSource;
  /**
   * Initializer that last finished loading; null at first and after unload, which forces the next
   * segment to load its initializer again.
   */
  private Uri loadedInitializerUri;
  /**
   * Initializer that has been requested but not yet confirmed by onChunkLoadCompleted.
   */
  private Uri loadingInitializerUri;
  private final HashMap<TimeRange, TheoSegment> segments;
  private static final int SEGMENT_GAP_START_TOLERANCE_IN_US = 100000;
  private final TimeLine timeLine = new TimeLine();
  private TheoTrackSelection trackSelection;

  public static final class Factory {

    private final TheoDataSource.Factory dataSourceFactory;

    public Factory(TheoDataSource.Factory dataSourceFactory) {
      this.dataSourceFactory = dataSourceFactory;
    }

    TheoChunkSource createTheoChunkSource(int trackType, Format manifestFormat) {
      // Parses fragmented MP4 only, and one extractor wrapper serves both the initialization
      // chunks and the media chunks.
      Extractor extractor = new FragmentedMp4Extractor();
      ChunkExtractorWrapper extractorWrapper = new ChunkExtractorWrapper(
          extractor, trackType,
          manifestFormat);
      TheoDataSource dataSource = dataSourceFactory.createDataSource();
      return new TheoChunkSource(dataSource, extractorWrapper);
    }
  }

  private TheoChunkSource(TheoDataSource dataSource, ChunkExtractorWrapper extractorWrapper) {
    this.segments = new HashMap<>();
    this.dataSource = dataSource;
    this.extractorWrapper = extractorWrapper;
  }

  public TheoDataSource getDataSource() {
    return dataSource;
  }

  public Collection<TheoSegment> getSegments() {
    return segments.values();
  }

  void setTrackSelection(TheoTrackSelection trackSelection) {
    this.trackSelection = trackSelection;
  }

  public void append(TheoSegment segment) {
    TimeRange timeRange = segment.getTimeRange();
    timeLine.insert(timeRange);
    segments.put(timeRange,segment);
  }

  @NonNull
  public List<TheoSegment> remove(TimeRange timeRange) {
    // The timeline works out which stored ranges fall under the request; each is removed by its
    // key and its segment collected, so the result lists what was dropped.
    TreeMap<Long, TimeRange> removableTimeRanges = timeLine.getRemovableRange(timeRange);
    List<TheoSegment> removedSegments = new ArrayList<>();
    for (Map.Entry<Long, TimeRange> entry : removableTimeRanges.entrySet()) {
      TimeRange removedTimeRange = timeLine.remove(entry.getKey());
      TheoSegment theoSegmentToRemove = segments.remove(removedTimeRange);
      removedSegments.add(theoSegmentToRemove);
    }
    return removedSegments;
  }

  ArrayList<TimeRange> getTimeLineData () {
    return timeLine.getTimeRangesList();
  }

  void tagEndOfStream() {
    // Marks the segment with the latest time range, so that getNextChunk can report end of stream
    // once loading has passed it.
    TimeRange timeRange = timeLine.getLastTimeRange();
    TheoSegment segment = segments.get(timeRange);
    segment.tagEndOfStream();
  }

  void resetData() {
    timeLine.clear();
    segments.clear();
  }

  public void unload() {
    loadedInitializerUri = null;
  }

  @Override
  public void maybeThrowError() throws IOException {

  }

  @Override
  public int getPreferredQueueSize(long bufferedDurationUs, List<? extends MediaChunk> queue) {
    return 0;
  }

  @Override
  public void getNextChunk(MediaChunk chunk, long playbackPositionUs, long loadPositionUs, ChunkHolder out) {
    // After a chunk, loading continues from that chunk's end rather than from the loader's
    // position; example: a chunk ending at 4000000 µs makes the lookup start at 4000000 µs, with
    // the gap tolerance passed to the timeline.
    loadPositionUs = chunk == null ? loadPositionUs : chunk.endTimeUs;
    TimeRange timeRange = timeLine.get(loadPositionUs, SEGMENT_GAP_START_TOLERANCE_IN_US);
    TheoSegment segment = segments.get(timeRange);

    if(segment == null) {
      if(chunk == null) {
        //when no segments have been appended yet, chunk is null and loader position is theoretically 0.
        //we should ignore this.
      } else {
        // No segment follows, so the previous chunk's segment decides whether the stream has
        // ended; if that segment is untagged, out is left empty.
        TimeRange previousTimeRange = timeLine.get(chunk.startTimeUs);
        TheoSegment previousSegment = segments.get(previousTimeRange);
        if (previousSegment != null && previousSegment.isEndOfStream()) {
          out.endOfStream = previousSegment.isEndOfStream();
        }
      }
    } else {
      // Requires setTrackSelection to have been called beforehand.
      trackSelection.setSelectedFormat(segment.getFormat());
      // Example: two segments share initializer A. The first call emits A's initialization chunk,
      // onChunkLoadCompleted then sets loadedInitializerUri to A, and the next call for that
      // position yields a media chunk. A segment with initializer B triggers a new initialization
      // chunk.
      if (!segment.getInitializerUri().equals(loadedInitializerUri)) {
        loadingInitializerUri = segment.getInitializerUri();
        out.chunk = createInitializationChunk(segment);
      } else {
        out.chunk = createMediaChunk(segment);
      }
    }
  }

  private Chunk createInitializationChunk(TheoSegment segment) {
    return new InitializationChunk(dataSource,segment.toInitializerDataSpec(),segment.getFormat(),0,null,extractorWrapper);
  }

  private Chunk createMediaChunk(TheoSegment segment) {
    return new ContainerMediaChunk(dataSource,segment.toMediaDataSpec(),segment.getFormat(),0,null,segment.getTimeRange().getStartUsInLong(),segment.getTimeRange().getEndUsInLong(),-1,1,segment.getSampleOffsetUs(), extractorWrapper);
  }

  @Override
  public void onChunkLoadCompleted(Chunk chunk) {
    Uri loadedUri = chunk.dataSpec.uri;
    // Only the requested initializer counts as loaded; completed media chunks leave the state
    // unchanged.
    if (loadedUri.equals(loadingInitializerUri)) {
      loadedInitializerUri = loadedUri;
      loadingInitializerUri = null;
    }
  }

  @Override
  public boolean onChunkLoadError(Chunk chunk, boolean cancelable, Exception e) {
    return false;
  }

}
