/*
 * Copy of one SDK cue point: its start and end times in the stream and whether it has been played.
 */
package com.valsafen.android.internal.source.dai;

class DaiCuePoint {
  private Double startTime;
  private Double endTime;
  private Boolean played;

  DaiCuePoint(Double startTime, Double endTime, Boolean played) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.played = played;
  }
}
