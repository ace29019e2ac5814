/*
 * Reads segment bytes for ExoPlayer chunks. open turns the DataSpec URI into an ArrayBufferRef,
 * asks SegmentStorage which store holds it and opens that store's input stream. read drains the
 * stream, and close releases it so the source can be opened again.
 */
package com.valsafen.android.internal.exoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.util.Util;
import com.valsafen.android.internal.util.ArrayBufferRef;

import java.io.IOException;
import java.io.InputStream;

public class TheoDataSource implements DataSource {

  private static final String TAG = "TheoDataSource";
  private DataSpec currentDataSpec;
  private InputStream currentInputStream;

  private TheoDataSource() {

  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    try {
      this.currentDataSpec = dataSpec;
      ArrayBufferRef arrayBufferRef;
      arrayBufferRef = ArrayBufferRef.fromUri(dataSpec.uri);
      SegmentStorage segmentStorage = SegmentStorage.getSegmentStorage(arrayBufferRef);
      this.currentInputStream = segmentStorage.getInputStream(arrayBufferRef);
      // Reports the length as unknown, so the reader keeps consuming until read signals end of
      // input.
      return C.LENGTH_UNSET;
    } catch (Exception e) {
      throw e;
    }
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    if (currentInputStream == null) {
      throw new IOException("Assertion failed: No InputStream to read from");
    }
    // A zero-length request returns 0 without touching the stream.
    if (readLength == 0) return 0;
    int bytesRead = currentInputStream.read(buffer, offset, readLength);
    // Maps the stream's -1 to C.RESULT_END_OF_INPUT.
    return bytesRead < 0 ? C.RESULT_END_OF_INPUT : bytesRead;
  }

  @Override
  public Uri getUri() {
    return currentDataSpec == null ? null : currentDataSpec.uri;
  }

  @Override
  public void close() {
    // Clearing both fields makes any read after close and before the next open throw the
    // IOException above.
    Util.closeQuietly(currentInputStream);
    currentDataSpec = null;
    currentInputStream = null;
  }

  public static final class Factory {

    TheoDataSource createDataSource() {
      return new TheoDataSource();
    }
  }
}
