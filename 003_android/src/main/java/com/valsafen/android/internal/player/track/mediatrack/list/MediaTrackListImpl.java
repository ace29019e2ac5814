/*
 * Fixes the internal track type to MediaTrackImpl<Q>, so a concrete list picks only its quality
 * type, as AudioTrackListImpl does with AudioQuality.
 */
package com.valsafen.android.internal.player.track.mediatrack.list;

import androidx.annotation.NonNull;

import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;

public abstract class MediaTrackListImpl<Q extends Quality> extends InternalMediaTrackListImpl<Q, MediaTrackImpl<Q>> {

  public MediaTrackListImpl(@NonNull PlayerEventDispatcher playerEventDispatcher) {
    super(playerEventDispatcher);
  }
}
