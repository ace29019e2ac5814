/*
 * Exposes one track of a TheoMediaSource to script as a buffer object. Script appends
 * initialization and media segments by reference, removes time ranges, reads buffered ranges as
 * JSON, switches quality and marks end of stream, all delegated to the TrackWrapper. After each
 * append the owning media source's update is called. The ended flag is the only state kept here.
 */
package com.valsafen.android.internal.exoplayer.bridge;

import android.webkit.JavascriptInterface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.gson.Gson;
import com.valsafen.android.internal.exoplayer.AudioFormatDTO;
import com.valsafen.android.internal.exoplayer.TheoMediaSource;
import com.valsafen.android.internal.exoplayer.TrackWrapper;
import com.valsafen.android.internal.exoplayer.VideoFormatDTO;
import com.valsafen.android.internal.exoplayer.util.TimeRange;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.util.ArrayBufferRef;

public class ExoSourceBuffer {
  private static final String TAG = "ExoSourceBuffer";
  private final TrackWrapper trackWrapper;
  /**
   * Set by endOfStream and cleared by reset; append and remove leave it unchanged.
   */
  private boolean ended;
  private final TheoMediaSource theoMediaSource;

  ExoSourceBuffer(TrackWrapper trackWrapper, TheoMediaSource theoMediaSource) {
    this.trackWrapper = trackWrapper;
    this.theoMediaSource = theoMediaSource;
    this.ended = false;
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public long getTimestampOffsetInUs() {
    // The script's timestamp offset is the negated sample offset held by the track wrapper:
    // setting 10,000,000 µs stores −10,000,000, and this getter negates it back.
    return -trackWrapper.getSampleOffsetUs();
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void setTimestampOffsetInUs(long offsetInUs) {
    trackWrapper.setSampleOffsetUs(-offsetInUs);
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public boolean isEnded() {
    return ended;
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void setActiveFormat(String formatJson) {
    String trackId = trackWrapper.getTrackId();
    // The format JSON is parsed as a video or audio DTO by track type, then converted to an
    // ExoPlayer Format tagged with this track's id.
    Format format = isVideoBuffer() ?
            new Gson().fromJson(formatJson, VideoFormatDTO.class).toExoFormat(trackId) :
            new Gson().fromJson(formatJson, AudioFormatDTO.class).toExoFormat(trackId);
    trackWrapper.switchQuality(format);
  }

  private boolean isVideoBuffer() {
    return trackWrapper.getTrackType() == C.TRACK_TYPE_VIDEO;
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void appendInitializer(String arrayBufferRefJson) {
    try {
      // The argument is a JSON reference to an array buffer, not the bytes themselves.
      ArrayBufferRef arrayBufferRef = ArrayBufferRef.fromJson(arrayBufferRefJson);
      trackWrapper.appendInitializer(arrayBufferRef);
    } catch (Exception e) {
      throw  e;
    }
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void append(String arrayBufferRefJson, long startTimeUs, long endTimeUs) {
    try {
      ArrayBufferRef arrayBufferRef = ArrayBufferRef.fromJson(arrayBufferRefJson);
      // Start and end are in microseconds.
      TimeRange timeRange = TimeRange.fromMicroSeconds(startTimeUs, endTimeUs);
      trackWrapper.append(arrayBufferRef, timeRange);
      // The media source is updated after every append; remove and reset do not call update.
      theoMediaSource.update();
    } catch (Exception e) {
      throw  e;
    }
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void remove(long startTimeUs, long endTimeUs) {
    try {
      TimeRange timeRange = TimeRange.fromMicroSeconds(startTimeUs, endTimeUs);
      trackWrapper.remove(timeRange);
    } catch (Exception e) {
      throw  e;
    }
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public String buffered() {
    // Buffered ranges are returned as a JSON string for script to parse.
    return ValsaFenSerializer.toJson(trackWrapper.getBuffered());
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void endOfStream() {
    trackWrapper.endOfStream();
    ended = true;
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void reset() {
    // Clears the track's data and the ended flag, so appends can follow an earlier endOfStream.
    trackWrapper.resetData();
    ended = false;
  }

  @JavascriptInterface
  @org.xwalk.core.JavascriptInterface
  public void unload() {
    // Unlike reset, leaves the ended flag as it is.
    trackWrapper.unload();
  }

}
