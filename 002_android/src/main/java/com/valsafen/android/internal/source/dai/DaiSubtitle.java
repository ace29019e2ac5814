/*
 * One subtitle track for the loaded-stream JSON, built from a map's language, ttml and webvtt
 * entries.
 */
package com.valsafen.android.internal.source.dai;

class DaiSubtitle {
  private String language;
  private String ttml;
  private String webvtt;

  DaiSubtitle(String language, String ttml, String webvtt) {
    this.language = language;
    this.ttml = ttml;
    this.webvtt = webvtt;
  }
}
