/*
 * Carries ad progress values copied from the SDK AdProgressInfo for each forwarded ad event; the
 * bridge sends null instead when the stream manager reports no progress info.
 */
package com.valsafen.android.internal.source.dai;

class DaiAdProgressData {
  private Double adBreakDuration;
  private Double adPeriodDuration;
  private Integer adPosition;
  private Double currentTime;
  private Double duration;
  private Integer totalAds;

  DaiAdProgressData(Double adBreakDuration, Double adPeriodDuration, Integer adPosition, Double currentTime,
                    Double duration, Integer totalAds) {
    this.adBreakDuration = adBreakDuration;
    this.adPeriodDuration = adPeriodDuration;
    this.adPosition = adPosition;
    this.currentTime = currentTime;
    this.duration = duration;
    this.totalAds = totalAds;
  }
}
