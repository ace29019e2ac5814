/*
 * Declares the three event types an audio track list can emit and collects them in one shared
 * registry. Each type pairs a name with the factory that builds its event object and a processor
 * name string.
 */
package com.valsafen.android.api.event.track.mediatrack.audio.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;

public class AudioTrackListEventTypes {

    /**
     * Must stay declared above the constants: static fields initialize in textual order, so moving
     * it below would make each register call run on a null registry.
     */
    private static final EventTypeRegistry<TrackListEvent,
                                           TrackListImpl<MediaTrackImpl<AudioQuality>>> registry =
            new EventTypeRegistry<>();

    public static final EventType<AddTrackEvent> ADDTRACK =
            registry.register(new EventTypeImpl<>("addtrack",
                                                  AddTrackEvent.FACTORY,
                                                  "valsafenEventProcessors.track_list_AddEvent_processor"));

    public static final EventType<RemoveTrackEvent> REMOVETRACK =
            registry.register(new EventTypeImpl<>("removetrack",
                                                  RemoveTrackEvent.FACTORY,
                                                  "valsafenEventProcessors.track_list_RemoveEvent_processor"));


    /**
     * Registered under the plain name change; its processor string equals
     * TrackListChangeEvent.JS_PROCESSOR_FUNC but is written here as a separate literal.
     */
    public static final EventType<TrackListChangeEvent> TRACKLISTCHANGE =
            registry.register(new EventTypeImpl<>("change",
                                                  TrackListChangeEvent.FACTORY,
                                                  "valsafenEventProcessors.mediatrack_list_ChangeEvent_processor"));

    public static EventTypeRegistry<TrackListEvent, TrackListImpl<MediaTrackImpl<AudioQuality>>> getRegistry() {
        return registry;
    }

}
