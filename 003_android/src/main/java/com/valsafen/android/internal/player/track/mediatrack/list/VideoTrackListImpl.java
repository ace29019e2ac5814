/*
 * Binds the generic media track list to video. The overrides hand it the video list and video
 * track event types and registries, plus the script reference "player.videoTracks". No state is
 * kept here; all list behaviour comes from MediaTrackListImpl.
 */
package com.valsafen.android.internal.player.track.mediatrack.list;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.event.track.mediatrack.video.VideoTrackEventTypes;
import com.valsafen.android.api.event.track.mediatrack.video.list.VideoTrackListEventTypes;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;

public class VideoTrackListImpl extends MediaTrackListImpl<VideoQuality> {

  public VideoTrackListImpl(@NonNull PlayerEventDispatcher playerEventDispatcher) {
    super(playerEventDispatcher);
  }

  /**
   * Registry for events raised on the list as a whole. getEventTypesRegistry below covers events
   * of single video tracks.
   */
  @Override
  protected EventTypeRegistry<TrackListEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>> getListEventTypesRegistry() {
    return VideoTrackListEventTypes.getRegistry();
  }

  @Override
  public String getJsRef() {
    // Fixed path of this list on the script-side player object. It mirrors "player.audioTracks" in
    // AudioTrackListImpl.
    return "player.videoTracks";
  }

  /**
   * The return types here are wildcards over TrackListEvent rather than concrete event classes.
   * Any narrower type chosen later must still fit the overridden base signature, as Java requires
   * of overrides.
   */
  @Override
  protected EventType<? extends TrackListEvent<?, MediaTrack<VideoQuality>>> getRemoveTrackEventType() {
    return VideoTrackListEventTypes.REMOVETRACK;
  }

  @Override
  protected EventType<? extends TrackListEvent<?, MediaTrack<VideoQuality>>> getAddTrackEventType() {
    return VideoTrackListEventTypes.ADDTRACK;
  }

  @Override
  protected EventType<? extends TrackListEvent<?, ? super MediaTrackImpl<VideoQuality>>> getTrackListChangeEventType() {
    return VideoTrackListEventTypes.TRACKLISTCHANGE;
  }

  /**
   * Per-track event types, as opposed to the list-level registry above.
   */
  @Override
  protected EventTypeRegistry<TrackEvent, MediaTrackImpl<VideoQuality>> getEventTypesRegistry() {
    return VideoTrackEventTypes.getRegistry();
  }
}
