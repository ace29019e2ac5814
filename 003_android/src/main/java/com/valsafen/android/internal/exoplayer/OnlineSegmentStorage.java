/*
 * Keeps media segments in memory, indexed by their ArrayBufferRef id, so the player can read them
 * back and a web layer can fetch them by URL. addOnlineArrayBufferRef registers a segment in a
 * process-wide static map and in this instance's list. A stream from getOutputStream fills the
 * segment's bytes when it is closed, and getInputStream or webInterceptor then serve them. A
 * segment leaves both collections when it is discarded, removed from a track, or expires without
 * being appended; destroy drops every segment of this instance.
 */
package com.valsafen.android.internal.exoplayer;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.internal.util.ArrayBufferRef;
import com.valsafen.android.internal.util.HttpStatus;
import com.valsafen.android.internal.util.webinterceptor.WebInterceptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OnlineSegmentStorage extends SegmentStorage {

  /**
   * Number of append calls on this storage that a segment never appended to a track survives
   * before it is dropped.
   */
  private static final int MAXIMAL_APPEND_REQUESTS = 50;
  /**
   * Shared by all instances: maps a segment id to its owning storage and its info, which is how
   * SegmentStorage.getSegmentStorage finds this class.
   */
  private static final Map<String, Pair<OnlineSegmentStorage, SegmentInfo>> segmentIdToStorageSessionMap = Collections.synchronizedMap(new HashMap<String, Pair<OnlineSegmentStorage, SegmentInfo>>());

  @NonNull
  private final List<SegmentInfo> sessionSegments = new ArrayList<>();

  public static final WebInterceptor webInterceptor = new WebInterceptor() {
    @Nullable
    @Override
    public WebInterceptor.WebInterceptorResponse shouldInterceptRequest(WebInterceptor.WebInterceptorRequest request) {
      String segmentId = ArrayBufferRef.extractIdFromUri(request.getUrl());
      if (segmentId == null) {
        return null;
      }
      Pair<OnlineSegmentStorage, SegmentInfo> storageData = segmentIdToStorageSessionMap.get(segmentId);
      // The URL must also equal the stored reference's URI exactly, so a known id arriving in a
      // different URL is not intercepted.
      if (storageData == null || !storageData.second.arrayBufferRef.getUri().equals(request.getUrl())) {
        return null;
      }
      SegmentInfo segmentInfo = storageData.second;

      int statusCode;
      String reason;
      InputStream response;
      byte[] data = segmentInfo.data;
      // A registered segment whose bytes were never written gets a 404 with an empty body instead
      // of being passed through.
      if (data == null) {
        statusCode = HttpStatus.NOT_FOUND.value();
        reason = HttpStatus.NOT_FOUND.getReasonPhrase();
        response = new ByteArrayInputStream(new byte[]{});
      } else {
        statusCode = HttpStatus.OK.value();
        reason = HttpStatus.OK.getReasonPhrase();
        response = new ByteArrayInputStream(data);
      }
      HashMap<String, String> headers = new HashMap<>();
      // Every answer is typed video/mp4 with no headers, whatever the segment contains.
      String mimetype = "video/mp4";
      return new WebInterceptorResponse(mimetype, null, statusCode, reason, headers, response);
    }
  };

  static OnlineSegmentStorage getOnlineSegmentStorage(ArrayBufferRef segmentRef) {
    Pair<OnlineSegmentStorage, SegmentInfo> pair = segmentIdToStorageSessionMap.get(segmentRef.getId());
    return pair == null ? null : pair.first;
  }

  @Override
  public synchronized OutputStream getOutputStream(ArrayBufferRef arrayBufferRef) {
    SegmentInfo info = findInfo(arrayBufferRef);
    // Unregistered ids return null, so the reference must be added first.
    if (info == null) {
      return null;
    }
    return new InMemorySegmentOutputStream(info);
  }

  @Override
  @NonNull
  protected synchronized InputStream getInputStream(@NonNull ArrayBufferRef arrayBufferRef) throws IOException {
    SegmentInfo info = findInfo(arrayBufferRef);
    if (info != null && info.data != null) {
      return new ByteArrayInputStream(info.data);
    }
    // Reached both for unknown ids and for registered segments that have no bytes yet.
    throw new IOException("No data found for given reference: " + arrayBufferRef.getId());
  }

  private SegmentInfo findInfo(ArrayBufferRef arrayBufferRef) {
    return findInfoFromId(arrayBufferRef.getId());
  }

  @Override
  public synchronized void onSegmentDiscarded(ArrayBufferRef arrayBufferRef) {
    String segmentId = arrayBufferRef.getId();
    SegmentInfo info = findInfoFromId(segmentId);
    if (info == null) {
      return;
    }
    // Removing the entry from both collections keeps the static map and this instance's list in
    // step; unknown ids return early.
    sessionSegments.remove(info);
    segmentIdToStorageSessionMap.remove(segmentId);
  }

  private SegmentInfo findInfoFromId(String segmentId) {
    Pair<OnlineSegmentStorage, SegmentInfo> onlineSegmentStorageSegmentInfoPair = segmentIdToStorageSessionMap.get(segmentId);
    return onlineSegmentStorageSegmentInfoPair == null ? null : onlineSegmentStorageSegmentInfoPair.second;
  }

  @Override
  protected synchronized void onSegmentAppendToTrack(ArrayBufferRef arrayBufferRef) {
    SegmentInfo info = findInfo(arrayBufferRef);
    if (info != null) {
      // Marking the segment before the sweep exempts it from expiry from then on.
      info.added = true;
    }
    checkExpiredSegments();
  }

  /**
   * Example: a segment that is registered but never appended starts at 50, each append call
   * decrements it, and on the fiftieth call it reaches 0 and is removed from both collections.
   * Appended segments are never counted down.
   */
  private void checkExpiredSegments() {
    Iterator<SegmentInfo> itr = sessionSegments.iterator();
    while (itr.hasNext()) {
      SegmentInfo info = itr.next();
      if (!info.added) {
        info.expirationCounter--;
        if (info.expirationCounter == 0) {
          segmentIdToStorageSessionMap.remove(info.arrayBufferRef.getId());
          itr.remove();
        }
      }
    }
  }

  public synchronized void addOnlineArrayBufferRef(ArrayBufferRef arrayBufferRef) {
    SegmentInfo info = new SegmentInfo(arrayBufferRef);
    segmentIdToStorageSessionMap.put(arrayBufferRef.getId(), new Pair<>(this, info));
    sessionSegments.add(info);
  }

  public synchronized void destroy() {
    // Iterates over a copy because onSegmentDiscarded removes entries from sessionSegments during
    // the loop.
    for (SegmentInfo segment : new ArrayList<>(sessionSegments)) {
      onSegmentDiscarded(segment.arrayBufferRef);
    }
  }

  @Override
  public int getSegmentLength(ArrayBufferRef arrayBufferRef) {
    SegmentInfo info = findInfo(arrayBufferRef);
    if (info == null) {
      return 0;
    }
    return info.getByteLength();
  }

  @Override
  public void onSegmentRemovedFromTrack(ArrayBufferRef arrayBufferRef) {
    onSegmentDiscarded(arrayBufferRef);
  }

  protected class SegmentInfo {
    @NonNull
    private final ArrayBufferRef arrayBufferRef;
    private byte[] data = null;
    private int expirationCounter;
    private boolean added;

    private SegmentInfo(@NonNull ArrayBufferRef arrayBufferRef) {
      this.arrayBufferRef = arrayBufferRef;
      this.expirationCounter = MAXIMAL_APPEND_REQUESTS;
      this.added = false;
    }

    public int getByteLength() {
      // Falls back to the length of the reference's file when no bytes are held in memory.
      return data == null ? (int) arrayBufferRef.getFile().length() : data.length;
    }

  }

  private class InMemorySegmentOutputStream extends ByteArrayOutputStream {
    private SegmentInfo info;

    private InMemorySegmentOutputStream(SegmentInfo info) {
      this.info = info;
    }

    @Override
    public void close() throws IOException {
      super.close();
      byte[] data = toByteArray();
      // An empty write keeps any earlier bytes, so a segment with nothing written stays
      // unavailable.
      if (data == null || data.length == 0) {
        return;
      }
      info.data = data;
    }
  }
}
