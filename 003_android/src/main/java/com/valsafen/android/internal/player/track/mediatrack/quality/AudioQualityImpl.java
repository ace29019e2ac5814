/*
 * Audio quality value: the fields kept by QualityImpl plus the audio sampling rate. All are set
 * once in the constructor. The constructor is package-private, so instances are built from within
 * this package, such as by AudioQualityFactory.
 */
package com.valsafen.android.internal.player.track.mediatrack.quality;

import androidx.annotation.Nullable;

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;

public class AudioQualityImpl extends QualityImpl implements AudioQuality {

  /**
   * Holds 0 when the factory found no audioSamplingRate in the JSON.
   */
  private long audioSamplingRate;

  AudioQualityImpl(long bandwidth, @Nullable String codecs, int id, @Nullable String name, long audioSamplingRate) {
    super(bandwidth, codecs, id, name);

    this.audioSamplingRate = audioSamplingRate;
  }

  @Override
  public long getAudioSamplingRate() {
    return audioSamplingRate;
  }

  @Override
  public String toString() {
    return "AudioQualityImpl{" +
      "audioSamplingRate=" + audioSamplingRate +
      ", bandwidth=" + getBandwidth() +
      ", codecs='" + getCodecs() +
      ", id=" + getId() +
      ", name='" + getName() +
      '}';
  }
}
