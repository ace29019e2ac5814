/*
 * Single JSON payload shape for every message sent to the daiAndroidEventHandler script: a loaded
 * stream URL with subtitles, ad event state, or an error. Each factory method fills only the
 * fields its message needs and leaves the rest null. The kind of message is carried by the handler
 * method name, not by this object.
 */
package com.valsafen.android.internal.source.dai;

import java.util.List;

class DaiStreamData {
  private DaiAdProgressData adProgressData;
  private List<DaiCuePoint> cuePoints;
  private String errorMessage;
  private String manifestFormat;
  private String streamId;
  private List<DaiSubtitle> subtitles;
  private String url;

  DaiStreamData(DaiAdProgressData adProgressData,
              List<DaiCuePoint> cuePoints,
              String errorMessage,
              String manifestFormat,
              String streamId,
              List<DaiSubtitle> subtitles,
              String url) {
    this.adProgressData = adProgressData;
    this.cuePoints = cuePoints;
    this.errorMessage = errorMessage;
    this.manifestFormat = manifestFormat;
    this.streamId = streamId;
    this.subtitles = subtitles;
    this.url = url;
  }
}
