/*
 * Immutable value holding one quality's bandwidth, codecs, id and name. All four are set once at
 * construction and returned unchanged by the getters.
 */
package com.valsafen.android.internal.player.track.mediatrack.quality;

import androidx.annotation.Nullable;

import com.valsafen.android.api.player.track.mediatrack.quality.Quality;

public class QualityImpl implements Quality {

  private final long bandwidth;
  @Nullable
  private final String codecs;
  private final int id;
  @Nullable
  private final String name;

  /**
   * Package-private, so only classes in this package create qualities; codecs and name may be
   * null.
   */
  QualityImpl(long bandwidth, @Nullable String codecs, int id, @Nullable String name) {
    this.bandwidth = bandwidth;
    this.codecs = codecs;
    this.id = id;
    this.name = name;
  }

  @Override
  public long getBandwidth() {
    return bandwidth;
  }

  @Nullable
  @Override
  public String getCodecs() {
    return codecs;
  }

  @Override
  public int getId() {
    return id;
  }

  @Nullable
  @Override
  public String getName() {
    return name;
  }
}
