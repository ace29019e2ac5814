/*
 * Carries an ad's pod fields (position, max duration, pod index, time offset, total ads) as copied
 * from the SDK AdPodInfo, nested inside DaiAd for JSON.
 */
package com.valsafen.android.internal.source.dai;

class DaiAdPodInfo {
  private Integer adPosition;
  private Double maxDuration;
  private Integer podIndex;
  private Double timeOffset;
  private Integer totalAds;

  DaiAdPodInfo(Integer adPosition, Double maxDuration, Integer podIndex, Double timeOffset, Integer totalAds) {
    this.adPosition = adPosition;
    this.maxDuration = maxDuration;
    this.podIndex = podIndex;
    this.timeOffset = timeOffset;
    this.totalAds = totalAds;
  }
}
