/*
 * Common base for the segment stores that the data source reads from. getSegmentStorage returns
 * the OnlineSegmentStorage that registered a segment's id, and otherwise the store from
 * CachedSegmentStorage.getCachedSegmentStorage(). Subclasses supply streams and lengths, and
 * handle hooks for appending to or removing from a track.
 */
package com.valsafen.android.internal.exoplayer;

import androidx.annotation.NonNull;

import com.valsafen.android.internal.cache.CachedSegmentStorage;
import com.valsafen.android.internal.util.ArrayBufferRef;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class SegmentStorage {
  
  private static final String TAG = OnlineSegmentStorage.class.getSimpleName();

  public static synchronized SegmentStorage getSegmentStorage(ArrayBufferRef segmentRef) {
    SegmentStorage onlineSegmentStorage = OnlineSegmentStorage.getOnlineSegmentStorage(segmentRef);
    return onlineSegmentStorage == null ? CachedSegmentStorage.getCachedSegmentStorage() : onlineSegmentStorage;
  }

  public abstract OutputStream getOutputStream(ArrayBufferRef arrayBufferRef) throws IOException;

  @NonNull
  protected abstract InputStream getInputStream(@NonNull ArrayBufferRef arrayBufferRef) throws IOException;

  public abstract void onSegmentRemovedFromTrack(ArrayBufferRef arrayBufferRef);

  /**
   * Protected, so only subclasses or code in this package report appends; the online storage uses
   * each call to count down expirations.
   */
  protected abstract void onSegmentAppendToTrack(ArrayBufferRef arrayBufferRef);

  public abstract int getSegmentLength(ArrayBufferRef arrayBufferRef);

  public abstract void onSegmentDiscarded(ArrayBufferRef arrayBufferRef);
}
