/*
 * Declares the two event types a video track can emit and collects them in one shared registry,
 * each pairing a type name with the factory that builds its event.
 */
package com.valsafen.android.api.event.track.mediatrack.video;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.event.track.mediatrack.AbstractTargetQualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;

/**
 * Represents Video track events.
 */
public class VideoTrackEventTypes {

    /**
     * Must stay above the constants: static fields initialize in textual order, so the register
     * calls below would otherwise see null.
     */
    private static final EventTypeRegistry<TrackEvent,
            MediaTrackImpl<VideoQuality>> registry =
            new EventTypeRegistry<>();

    public static EventTypeRegistry<TrackEvent,
            MediaTrackImpl<VideoQuality>> getRegistry() {
        return registry;
    }

    /**
     * Registered without a processor name, unlike the audio track list types.
     */
    public static final EventType<AbstractTargetQualityChangedEvent<VideoQuality>> TARGETQUALITYCHANGEDEVENT =
            registry.register(new EventTypeImpl<>("targetqualitychanged",
                    TargetQualityChangedEvent.FACTORY));

    public static final EventType<ActiveQualityChangedEvent> ACTIVEQUALITYCHANGEDEVENT =
            registry.register(new EventTypeImpl<>("activequalitychanged",
                    ActiveQualityChangedEvent.FACTORY));

}
