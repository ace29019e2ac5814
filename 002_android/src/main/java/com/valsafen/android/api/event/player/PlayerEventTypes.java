/*
 * Defines every player event type as a public constant and records each one in a single shared
 * registry. Each constant pairs a string identifier from Identifiers with the matching event
 * class's FACTORY, which turns a JSON payload into the typed event. SOURCECHANGE also passes a
 * third string naming a processor. All registration runs during class initialization, so touching
 * any constant or calling getRegistry() fills the whole registry first.
 */
package com.valsafen.android.api.event.player;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.event.player.PlayerEventTypeImpl;
import com.valsafen.android.internal.player.PlayerImpl;

/**
 * Has only static members; its class initializer creates and registers every type in one pass.
 */
public class PlayerEventTypes {
    /**
     * As compile-time constant strings, these are inlined wherever they are used, so reading one
     * does not run the outer class's registrations.
     */
    public static class Identifiers {
        /**
         * Each value is passed to exactly one PlayerEventTypeImpl below; changing a string changes
         * the identifier of that registered type.
         */
        public static final String PLAY = "play";
        public static final String PAUSE = "pause";
        public static final String RATECHANGE = "ratechange";
        public static final String VOLUMECHANGE = "volumechange";
        public static final String PROGRESS = "progress";
        public static final String DURATIONCHANGE = "durationchange";
        public static final String SOURCECHANGE = "sourcechange";
        public static final String READYSTATECHANGE = "readystatechange";
        public static final String TIMEUPDATE = "timeupdate";
        public static final String WAITING = "waiting";
        public static final String PLAYING = "playing";
        public static final String ENDED = "ended";
        public static final String LOADEDMETADATA = "loadedmetadata";
        public static final String LOADEDDATA = "loadeddata";
        public static final String CANPLAY = "canplay";
        public static final String CANPLAYTHROUGH = "canplaythrough";
        public static final String SEGMENTNOTFOUND = "segmentnotfound";
        public static final String ERROR = "error";
        public static final String ENCRYPTED = "encrypted";
        public static final String CONTENTPROTECTIONERROR = "contentprotectionerror";
        public static final String CONTENTPROTECTIONSUCCESS = "contentprotectionsuccess";
        public static final String NOSUPPORTEDREPRESENTATIONFOUND = "nosupportedrepresentationfound";
        public static final String SEEKING = "seeking";
        public static final String SEEKED = "seeked";
        public static final String PRESENTATIONMODECHANGE = "presentationmodechange";
        public static final String DESTROY = "destroy";
        public static final String LOADSTART = "loadstart";
    }

    /**
     * Must stay declared above every registration. Static fields initialize in textual order, so
     * moving it lower would leave it null when the earlier register calls run, and class
     * initialization would fail with a NullPointerException.
     */
    private static final EventTypeRegistry<PlayerEvent,PlayerImpl> registry = new EventTypeRegistry<>();
    /**
     * Is dispatched when playback is initiated.
     */
    public static final EventType<PlayEvent> PLAY = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.PLAY, PlayEvent.FACTORY));
    /**
     * Is dispatched when playback is paused.
     */
    public static final EventType<PauseEvent> PAUSE = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.PAUSE, PauseEvent.FACTORY));
    /**
     * Is dispatched when playback rate has changed.
     */
    public static final EventType<RateChangeEvent> RATECHANGE = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.RATECHANGE, RateChangeEvent.FACTORY));
    /**
     * Is dispatched when volume has changed.
     */
    public static final EventType<VolumeChangeEvent> VOLUMECHANGE = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.VOLUMECHANGE, VolumeChangeEvent.FACTORY));
    /**
     * Is dispatched when playback progresses.
     */
    public static final EventType<ProgressEvent> PROGRESS = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.PROGRESS, ProgressEvent.FACTORY));
    /**
     * Is dispatched when media duration has changed.
     */
    public static final EventType<DurationChangeEvent> DURATIONCHANGE = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.DURATIONCHANGE, DurationChangeEvent.FACTORY));
    /**
     * Is dispatched when media source has changed.
     */
    public static final EventType<SourceChangeEvent> SOURCECHANGE = registry.register(
            new PlayerEventTypeImpl<>(
                Identifiers.SOURCECHANGE,
                SourceChangeEvent.FACTORY,
                "valsafenEventProcessors.player_SourceChangeEvent_processor"));
    /**
     * Is dispatched when the ready state has changed.
     */
    public static final EventType<ReadyStateChangeEvent> READYSTATECHANGE = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.READYSTATECHANGE, ReadyStateChangeEvent.FACTORY));
    /**
     * Is dispatched when playback advances to a new time.
     */
    public static final EventType<TimeUpdateEvent> TIMEUPDATE = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.TIMEUPDATE, TimeUpdateEvent.FACTORY));
    /**
     * Is dispatched when playback is waiting to fetch data.
     */
    public static final EventType<WaitingEvent> WAITING = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.WAITING, WaitingEvent.FACTORY));
    /**
     * Is dispatched when playing has started.
     */
    public static final EventType<PlayingEvent> PLAYING = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.PLAYING, PlayingEvent.FACTORY));
    /**
     * Is dispatched when playback has ended.
     */
    public static final EventType<EndedEvent> ENDED = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.ENDED, EndedEvent.FACTORY));
    /**
     * Is dispatched when video metadata has been fetched.
     */
    public static final EventType<LoadedMetadataEvent> LOADEDMETADATA = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.LOADEDMETADATA, LoadedMetadataEvent.FACTORY));
    /**
     * Is dispatched when video data has been fetched.
     */
    public static final EventType<LoadedDataEvent> LOADEDDATA = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.LOADEDDATA, LoadedDataEvent.FACTORY));
    /**
     * Is dispatched when media is ready to start playing.
     */
    public static final EventType<CanPlayEvent> CANPLAY = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.CANPLAY, CanPlayEvent.FACTORY));
    /**
     * Is dispatched when media can be played to its end, without having to stop for further buffering of content.
     */
    public static final EventType<CanPlayThroughEvent> CANPLAYTHROUGH = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.CANPLAYTHROUGH, CanPlayThroughEvent.FACTORY));
    /**
     * Is dispatched when a segment is not found.
     */
    public static final EventType<SegmentNotFoundEvent> SEGMENTNOTFOUND = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.SEGMENTNOTFOUND, SegmentNotFoundEvent.FACTORY));
    /**
     * Is dispatched when an error occurs.
     */
    public static final EventType<ErrorEvent> ERROR = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.ERROR, ErrorEvent.FACTORY));
    /**
     * Is dispatched when media encrypted information is found in the media.
     */
    public static final EventType<MediaEncryptedEvent> ENCRYPTED = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.ENCRYPTED, MediaEncryptedEvent.FACTORY));
    /**
     * Is dispatched when a content protection error occurs.
     */
    public static final EventType<ContentProtectionErrorEvent> CONTENTPROTECTIONERROR = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.CONTENTPROTECTIONERROR, ContentProtectionErrorEvent.FACTORY));
    /**
     * Is dispatched when content protection succeeds.
     */
    public static final EventType<ContentProtectionSuccessEvent> CONTENTPROTECTIONSUCCESS = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.CONTENTPROTECTIONSUCCESS, ContentProtectionSuccessEvent.FACTORY));
    /**
     * Is dispatched when a manifest contains no Adaptation Sets with representations supported by the platform.
     */
    public static final EventType<NoSupportedRepresentationFoundEvent> NOSUPPORTEDREPRESENTATIONFOUND = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.NOSUPPORTEDREPRESENTATIONFOUND, NoSupportedRepresentationFoundEvent.FACTORY));
    /**
     * Is dispatched when initiating a seek request.
     */
    public static final EventType<SeekingEvent> SEEKING = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.SEEKING, SeekingEvent.FACTORY));
    /**
     * Is dispatched when a seek request completed.
     */
    public static final EventType<SeekedEvent> SEEKED = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.SEEKED, SeekedEvent.FACTORY));
    /**
     * Is dispatched when presentation mode (fullscreen, etc) has changed.
     */
    public static final EventType<PresentationModeChange> PRESENTATIONMODECHANGE = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.PRESENTATIONMODECHANGE, PresentationModeChange.FACTORY));

    /**
     * Registered like the others; DestroyEvent's factory stamps the event with the current time
     * rather than a time taken from the payload.
     */
    public static final EventType<DestroyEvent> DESTROY = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.DESTROY, DestroyEvent.FACTORY));

    /**
     * The last registration; it follows the same pattern of an Identifiers constant plus the event
     * class's package-private FACTORY, which is reachable here because both classes share this
     * package.
     */
    public static final EventType<LoadStartEvent> LOADSTART = registry.register(new PlayerEventTypeImpl<>(
            Identifiers.LOADSTART, LoadStartEvent.FACTORY));
    /**
     * Returns the shared registry itself. Calling this method triggers class initialization first,
     * so every constant above is already in the registry. The element type is the raw PlayerEvent,
     * so callers lose the per-event generic type that each constant carries.
     */
    public static EventTypeRegistry<PlayerEvent, PlayerImpl> getRegistry() {
        return registry;
    }
}
