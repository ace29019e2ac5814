/*
 * Binds the generic media track list to audio. The overrides supply the audio list and audio track
 * event types and registries, and the script reference "player.audioTracks". The class holds no
 * state of its own, and everything else comes from MediaTrackListImpl.
 */
package com.valsafen.android.internal.player.track.mediatrack.list;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.AudioTrackEventTypes;
import com.valsafen.android.api.event.track.mediatrack.audio.list.AddTrackEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.list.AudioTrackListEventTypes;
import com.valsafen.android.api.event.track.mediatrack.audio.list.RemoveTrackEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.list.TrackListChangeEvent;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;

public class AudioTrackListImpl extends MediaTrackListImpl<AudioQuality> {

  public AudioTrackListImpl(@NonNull PlayerEventDispatcher playerEventDispatcher) {
    super(playerEventDispatcher);
  }

  /**
   * Registry for events raised on the list as a whole. The registry at getEventTypesRegistry below
   * covers events of single audio tracks instead.
   */
  @Override
  protected EventTypeRegistry<TrackListEvent, TrackListImpl<MediaTrackImpl<AudioQuality>>> getListEventTypesRegistry() {
    return AudioTrackListEventTypes.getRegistry();
  }

  @Override
  public String getJsRef() {
    // Fixed path of this list on the script-side player object. VideoTrackListImpl returns
    // "player.videoTracks" for its list.
    return "player.audioTracks";
  }

  /**
   * These three hooks return the removal, addition and list-change event types. Here they name the
   * concrete event classes, whereas VideoTrackListImpl declares wildcard bounds over
   * TrackListEvent.
   */
  @Override
  protected EventType<RemoveTrackEvent> getRemoveTrackEventType() {
    return AudioTrackListEventTypes.REMOVETRACK;
  }

  @Override
  protected EventType<AddTrackEvent> getAddTrackEventType() {
    return AudioTrackListEventTypes.ADDTRACK;
  }

  @Override
  protected EventType<TrackListChangeEvent> getTrackListChangeEventType() {
    return AudioTrackListEventTypes.TRACKLISTCHANGE;
  }

  @Override
  protected EventTypeRegistry<TrackEvent, MediaTrackImpl<AudioQuality>> getEventTypesRegistry() {
    return AudioTrackEventTypes.getRegistry();
  }
}
