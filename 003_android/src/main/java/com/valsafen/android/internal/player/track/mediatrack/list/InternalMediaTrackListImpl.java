/*
 * Shared base for the audio and video track lists. It updates tracks from incoming change events
 * and hands out iterators. handleTrackChange pulls the track object out of the event data and
 * copies its "enabled" flag onto the given track. iterator walks a snapshot of trackList. T is the
 * internal track type, which is kept apart from the MediaTrack<Q> elements the public iterator
 * exposes.
 */
package com.valsafen.android.internal.player.track.mediatrack.list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.MediaTrackList;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Package-private base class of {@link MediaTrackListImpl}.
 *
 * @param <T>
 * Type of the underlying tracks that are used internally to propagate events
 */
abstract class InternalMediaTrackListImpl<Q extends Quality, T extends MediaTrackImpl<Q>>
  extends TrackListImpl<T>
  implements MediaTrackList<Q> {

  public InternalMediaTrackListImpl(@NonNull PlayerEventDispatcher playerEventDispatcher) {
    super(playerEventDispatcher);
  }

  @Override
  public void handleTrackChange(@Nullable T track, @Nullable ExceptionPrintingJSONObject jsonEventData) {
    // A missing track or missing event data makes the call a no-op rather than an error.
    if (track == null || jsonEventData == null) {
      return;
    }

    ExceptionPrintingJSONObject jsonTrack = EventProcessorUtils.extractLiteEventTrack(jsonEventData);

    // When the event's track object has no "enabled" key, the track's enabled state stays as it
    // was.
    if (jsonTrack.has("enabled")) {
      track.setEnabledInternal(jsonTrack.getBoolean("enabled"));
    }
  }

  /**
   * Because the iterator walks a copy, the list can change while a caller loops without disturbing
   * that loop. Calling remove on this iterator only touches the copy.
   */
  @NonNull
  @Override
  public Iterator<MediaTrack<Q>> iterator() {
    // Iterate over a copy of the track list.
    return new ArrayList<MediaTrack<Q>>(trackList).iterator();
  }
}
