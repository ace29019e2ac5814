/*
 * Builds the three DaiStreamData variants the bridge sends: loaded (url and subtitles), event
 * (progress, cue points and stream id) and error (message). Each variant leaves the remaining
 * fields null.
 */
package com.valsafen.android.internal.source.dai;

import java.util.List;

public class DaiStreamDataFactory {

  static DaiStreamData createDaiLoadedStreamData(String url, List<DaiSubtitle> subtitles) {
    return new DaiStreamData(null, null, null, null, null, subtitles, url);
  }

  static DaiStreamData createDaiEventStreamData(DaiAdProgressData adProgressData, List<DaiCuePoint> cuePoints, String streamId) {
    return new DaiStreamData(adProgressData, cuePoints, null, null, streamId, null, null);
  }

  static DaiStreamData createDaiErrorStreamData(String errorMessage) {
    return new DaiStreamData(null, null, errorMessage, null, null, null, null);
  }
}
