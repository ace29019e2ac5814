package com.valsafen.android.api.event.track.mediatrack.video.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;

/**
 * Contains event types for events within a video track list.
 *
 */
public class VideoTrackListEventTypes {

    /**
     * Event registry for the track list.
     */
    private static final EventTypeRegistry<TrackListEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>> registry = new EventTypeRegistry<TrackListEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>>();

    /**
     * @return the event registry for video tracks.
     */
    public static EventTypeRegistry<TrackListEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>> getRegistry() {
        return registry;
    }

    /**
     * Fired when a video track is added to the TrackList.
     */
    public static final EventType<AddTrackEvent> ADDTRACK = registry.register(new EventTypeImpl<AddTrackEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>>("addtrack", AddTrackEvent.FACTORY, "valsafenEventProcessors.track_list_AddEvent_processor"));

    /**
     * Fired when a video track is removed from the TrackList.
     */
    public static final EventType<RemoveTrackEvent> REMOVETRACK = registry.register(new EventTypeImpl<RemoveTrackEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>>("removetrack", RemoveTrackEvent.FACTORY, "valsafenEventProcessors.track_list_RemoveEvent_processor"));

    /**
     * Fired when a <i>selected</i> or <i>default</i> property is changed, either by a user action or by the source.
     */
    public static final EventType<TrackListChangeEvent> TRACKLISTCHANGE = registry.register(new EventTypeImpl<TrackListChangeEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>>("change", TrackListChangeEvent.FACTORY, "valsafenEventProcessors.mediatrack_list_ChangeEvent_processor"));

}
