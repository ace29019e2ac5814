/*
 * Turns a raw add-track payload for an audio track list into a typed event carrying a newly built
 * audio track. FACTORY receives the JavaScript bridge, the event type, the JSON payload and the
 * owning track list. It builds the track from the payload and takes the event date from the same
 * payload.
 */
package com.valsafen.android.api.event.track.mediatrack.audio.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.AudioTrackFactory;
import com.valsafen.android.internal.player.track.mediatrack.AudioTrackImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

public class AddTrackEvent extends TrackListEvent<AddTrackEvent, MediaTrack<AudioQuality>> {

    /**
     * Package-private so the registering class in this package can pass it to its event type;
     * eventEnricher is the audio track list that raised the event.
     */
    static final EventFactory<AddTrackEvent, TrackListImpl<MediaTrackImpl<AudioQuality>>> FACTORY = new EventFactory<AddTrackEvent, TrackListImpl<MediaTrackImpl<AudioQuality>>>() {
        @Override
        public AddTrackEvent createEvent(JavaScript javaScript,
                                         EventTypeImpl<AddTrackEvent, TrackListImpl<MediaTrackImpl<AudioQuality>>> eventType,
                                         JSONObject jsonObject,
                                         TrackListImpl<MediaTrackImpl<AudioQuality>> eventEnricher) {
            ExceptionPrintingJSONObject exceptionPrintingJSONObject = new ExceptionPrintingJSONObject(jsonObject);
            // Unlike the remove and change events, which look up an existing track by uid, this
            // builds a new track from the payload, wired to the list's player event dispatcher and
            // to the list itself.
            AudioTrackImpl audioTrack = AudioTrackFactory.createAudioTrack(javaScript,
                    eventEnricher.getPlayerEventDispatcher(),
                    eventEnricher,
                    exceptionPrintingJSONObject);

            return new AddTrackEvent(eventType,
                    DateUtil.extractEventDate(jsonObject),
                    audioTrack);
        }
    };

    public AddTrackEvent(final EventType<AddTrackEvent> type,
                         final Date date,
                         final MediaTrack<AudioQuality> track) {
        super(type, date, track);
    }

    @Override
    public String toString() {
        // The event has no fields of its own, so the braces stay empty ahead of the superclass
        // text.
        return "audio.list.AddTrackEvent{" + "} " + super.toString();
    }
}
