/*
 * Describes one audio track and turns it into an ExoPlayer Format. Only the private constructor
 * sets the final fields, so an instance cannot change after it is built. toExoFormat reads every
 * field and adds DRM init data only when a pssh string is present.
 */
package com.valsafen.android.internal.exoplayer;

import android.util.Base64;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;

public class AudioFormatDTO {

  private final String containerMimeType;

  private final String codecs;

  private final int bitrate;

  private final int channelCount;

  private final int sampleRate;

  private final String language;

  /**
   * Base64 text; when it is null, toExoFormat passes null DRM init data.
   */
  private final String pssh;

  public String getContainerMimeType() {
    return containerMimeType;
  }

  public String getCodecs() {
    return codecs;
  }

  public int getBitrate() {
    return bitrate;
  }

  public int getChannelCount() {
    return channelCount;
  }

  public int getSampleRate() {
    return sampleRate;
  }

  public String getLanguage() {
    return language;
  }

  public String getPssh() {
    return pssh;
  }

  public Format toExoFormat(String trackId) {
    DrmInitData drmInitData = null;
    if(pssh != null) {
      // Decodes the pssh with default Base64 flags and wraps it as Widevine scheme data tagged
      // with the container MIME type.
      drmInitData = new DrmInitData(new DrmInitData.SchemeData(C.WIDEVINE_UUID,containerMimeType,Base64.decode(pssh,0),true));
    }
    // The container MIME type goes where the sample MIME type is expected, Format.NO_VALUE fills
    // the fifth argument, no initialization data is passed, and the track is flagged as the
    // default selection.
    return Format.createAudioSampleFormat(
              trackId,
              containerMimeType,
              codecs,
              bitrate,
              Format.NO_VALUE,
              channelCount,
              sampleRate,
              null,
              drmInitData,
              C.SELECTION_FLAG_DEFAULT,
              language);
  }

  private AudioFormatDTO(String containerMimeType, String codecs, int bitrate, int channelCount, int sampleRate, String language, String pssh) {
    this.containerMimeType = containerMimeType;
    this.codecs = codecs;
    this.bitrate = bitrate;
    this.channelCount = channelCount;
    this.sampleRate = sampleRate;
    this.language = language;
    this.pssh = pssh;
  }
}
