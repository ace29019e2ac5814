/*
 * Immutable carrier for a single metric, the count of dropped video frames.
 */
package com.valsafen.android.internal.exoplayer;

public class MetricsDTO {

  public final int droppedVideoFrames;

  public MetricsDTO(int droppedVideoFrames) {
    this.droppedVideoFrames = droppedVideoFrames;
  }
}
