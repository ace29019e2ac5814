package com.valsafen.android.api.event.track.texttrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;

/**
 * Available {@link com.valsafen.android.api.event.track.TrackEvent} types for a TextTrack.
 *
 */
public class TextTrackEventTypes {

    /**
     * Event registry for text tracks.
     */
    private static final EventTypeRegistry<TrackEvent, TextTrackImpl> registry = new EventTypeRegistry<TrackEvent, TextTrackImpl>();

    /**
     * @return the event registry for text tracks.
     */
    public static EventTypeRegistry<TrackEvent, TextTrackImpl> getRegistry() {
        return registry;
    }

    /**
     * Fired when a set of cues that have a start time at or before the current playback position and that have not yet finished being rendered are all marked as having finished to be rendered.
     */
    public static final EventType<CueChangeEvent> CUECHANGE = registry.register(new EventTypeImpl<CueChangeEvent, TextTrackImpl>("cuechange", CueChangeEvent.FACTORY, "valsafenEventProcessors.texttrack_CueChangeEvent_processor"));

    /**
     * Fired when one or more cues have been enabled or disabled.
     */
    public static final EventType<ChangeEvent> CHANGE = registry.register(new EventTypeImpl<ChangeEvent, TextTrackImpl>("change", ChangeEvent.FACTORY, "valsafenEventProcessors.texttrack_ChangeEvent_processor"));

    /**
     * Fired when a {@link TextTrackCue} is added to the TextTrack.
     */
    public static final EventType<AddCueEvent> ADDCUE = registry.register(new EventTypeImpl<AddCueEvent, TextTrackImpl>("addcue", AddCueEvent.FACTORY, "valsafenEventProcessors.empty_processor"));

    /**
     * Fired when a {@link TextTrackCue} is removed from the TextTrack.
     */
    public static final EventType<RemoveCueEvent> REMOVECUE = registry.register(new EventTypeImpl<RemoveCueEvent, TextTrackImpl>("removecue", RemoveCueEvent.FACTORY, "valsafenEventProcessors.texttrack_RemoveCueEvent_processor"));

    /**
     * Fired when a {@link TextTrackCue} becomes active.
     */
    public static final EventType<EnterCueEvent> ENTERCUE = registry.register(new EventTypeImpl<EnterCueEvent, TextTrackImpl>("entercue", EnterCueEvent.FACTORY, "valsafenEventProcessors.texttrack_EnterCueEvent_processor"));

    /**
     * Fired when a {@link TextTrackCue} is no longer active.
     */
    public static final EventType<ExitCueEvent> EXITCUE = registry.register(new EventTypeImpl<ExitCueEvent, TextTrackImpl>("exitcue", ExitCueEvent.FACTORY, "valsafenEventProcessors.texttrack_ExitCueEvent_processor"));

}
