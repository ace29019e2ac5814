/*
 * Turns a raw remove-track payload for an audio track list into a typed event that refers to a
 * track the list already holds. The factory reads the track's uid from the payload and asks the
 * owning list for the matching track, so the event carries the list's existing object rather than
 * a new one.
 */
package com.valsafen.android.api.event.track.mediatrack.audio.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

public class RemoveTrackEvent extends TrackListEvent<RemoveTrackEvent, MediaTrack<AudioQuality>> {

    static final EventFactory<RemoveTrackEvent, TrackListImpl<MediaTrackImpl<AudioQuality>>> FACTORY = new EventFactory<RemoveTrackEvent, TrackListImpl<MediaTrackImpl<AudioQuality>>>() {
        @Override
        public RemoveTrackEvent createEvent(JavaScript javaScript,
                                            EventTypeImpl<RemoveTrackEvent, TrackListImpl<MediaTrackImpl<AudioQuality>>> eventType,
                                            JSONObject jsonObject,
                                            TrackListImpl<MediaTrackImpl<AudioQuality>> eventEnricher) {
            ExceptionPrintingJSONObject jsonWrapper = new ExceptionPrintingJSONObject(jsonObject);
            // The payload must nest the track under a track key with an integer uid; for example
            // {track: {uid: 3}} yields whatever the list returns for uid 3.
            ExceptionPrintingJSONObject trackObject = new ExceptionPrintingJSONObject(jsonWrapper.getJSONObject("track"));
            int uid = trackObject.getInt("uid");

            // The date is read from the unwrapped top-level payload, not from the nested track
            // object.
            return new RemoveTrackEvent(eventType,
                    DateUtil.extractEventDate(jsonObject),
                    eventEnricher.getMatchingTrack(uid));
        }
    };

    public RemoveTrackEvent(final EventType<RemoveTrackEvent> type,
                            final Date date,
                            final MediaTrack<AudioQuality> track) {
        super(type, date, track);
    }

    @Override
    public String toString() {
        // The event adds no fields, so the braces stay empty before the superclass text.
        return "audio.list.RemoveTrackEvent{" + "} " + super.toString();
    }

}
