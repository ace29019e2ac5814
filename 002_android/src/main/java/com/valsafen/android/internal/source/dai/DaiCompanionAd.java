/*
 * Describes one companion ad for the script side, built in the bridge from the SDK's resource
 * value, height and width.
 */
package com.valsafen.android.internal.source.dai;

class DaiCompanionAd {
  private String adSlotId;
  private String content;
  private String contentType;
  private Integer height;
  private Integer width;

  DaiCompanionAd(String adSlotId, String content, String contentType, Integer height, Integer width) {
    this.adSlotId = adSlotId;
    this.content = content;
    this.contentType = contentType;
    this.height = height;
    this.width = width;
  }
}
