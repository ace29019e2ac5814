/*
 * Video quality value: the fields kept by QualityImpl plus height, width and frame rate. All are
 * set once in the package-private constructor, so instances are built from within this package,
 * such as by VideoQualityFactory.
 */
package com.valsafen.android.internal.player.track.mediatrack.quality;

import androidx.annotation.Nullable;

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;

public class VideoQualityImpl extends QualityImpl implements VideoQuality {

  private int height;
  private int width;
  /**
   * NaN when the JSON carried no frameRate, so callers comparing frame rates should expect it.
   */
  private double frameRate;

  /**
   * Height comes before width here, matching the order in VideoQualityFactory. Swapping the
   * arguments would compile and silently transpose the dimensions, for example turning 1080 by
   * 1920 into 1920 by 1080.
   */
  VideoQualityImpl(long bandwidth, @Nullable String codecs, int id, @Nullable String name,
                   int height, int width, double frameRate) {
    super(bandwidth, codecs, id, name);
    this.height = height;
    this.width = width;
    this.frameRate = frameRate;
  }

  @Override
  public int getHeight() {
    return height;
  }

  @Override
  public int getWidth() {
    return width;
  }

  @Override
  public double getFrameRate() {
    return frameRate;
  }

  @Override
  public String toString() {
    return "VideoQualityImpl{" +
      "height=" + height +
      ", width=" + width +
      ", frameRate=" + frameRate +
      ", bandwidth=" + getBandwidth() +
      ", codecs='" + getCodecs() +
      ", id=" + getId() +
      ", name='" + getName() +
      '}';
  }
}
