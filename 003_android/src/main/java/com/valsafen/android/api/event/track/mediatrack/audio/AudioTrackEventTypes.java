/*
 * Keeps the registry of audio-track event types and registers its two types,
 * "targetqualitychanged" and "activequalitychanged", each paired with the factory that builds its
 * event. Both constants are assigned from registry.register during static initialization, and
 * getRegistry exposes the same registry instance to code that looks the types up.
 */
package com.valsafen.android.api.event.track.mediatrack.audio;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.event.track.mediatrack.AbstractTargetQualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;

/**
 * Represents Audio track events.
 */
public class AudioTrackEventTypes {

    /**
     * Declared before the constants on purpose: Java runs static initializers in textual order, so
     * if this field came after them, register would be called while the registry is still null.
     */
    private static final EventTypeRegistry<TrackEvent,
            MediaTrackImpl<AudioQuality>> registry =
            new EventTypeRegistry<>();

    public static EventTypeRegistry<TrackEvent,
            MediaTrackImpl<AudioQuality>> getRegistry() {
        return registry;
    }

    /**
     * The type is declared on AbstractTargetQualityChangedEvent, not on the audio subclass,
     * because the base class fixes the event type parameter to itself.
     */
    public static final EventType<AbstractTargetQualityChangedEvent<AudioQuality>> TARGETQUALITYCHANGEDEVENT =
            registry.register(new EventTypeImpl<>("targetqualitychanged",
                    TargetQualityChangedEvent.FACTORY));

    public static final EventType<ActiveQualityChangedEvent> ACTIVEQUALITYCHANGEDEVENT =
            registry.register(new EventTypeImpl<>("activequalitychanged",
                    ActiveQualityChangedEvent.FACTORY));

}
