/*
 * Turns a raw change payload for an audio track list into a typed event naming one track the list
 * already holds. The factory gets the track uid through
 * EventProcessorUtils.extractLiteEventTrackUid, resolves it against the owning list and stamps the
 * event with the payload's date.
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
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

public class TrackListChangeEvent extends TrackListEvent<TrackListChangeEvent, MediaTrack<AudioQuality>> {

    /**
     * Same string that AudioTrackListEventTypes registers for the change type as a literal;
     * editing one does not update the other.
     */
    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.mediatrack_list_ChangeEvent_processor";

    static final EventFactory<TrackListChangeEvent, TrackListImpl<MediaTrackImpl<AudioQuality>>> FACTORY = new EventFactory<TrackListChangeEvent, TrackListImpl<MediaTrackImpl<AudioQuality>>>() {
        @Override
        public TrackListChangeEvent createEvent(JavaScript javaScript,
                                                EventTypeImpl<TrackListChangeEvent, TrackListImpl<MediaTrackImpl<AudioQuality>>> eventType,
                                                JSONObject jsonObject,
                                                TrackListImpl<MediaTrackImpl<AudioQuality>> eventEnricher) {
            // Unlike the remove event, which reads track.uid itself, uid extraction is delegated
            // to the helper, so the payload layout this event expects is set there.
            return new TrackListChangeEvent(eventType,
                    DateUtil.extractEventDate(jsonObject),
                    eventEnricher.getMatchingTrack(EventProcessorUtils.extractLiteEventTrackUid(jsonObject)));
        }
    };

    public TrackListChangeEvent(final EventType<TrackListChangeEvent> type,
                                final Date date,
                                final MediaTrack<AudioQuality> track) {
        super(type, date, track);
    }

    @Override
    public String toString() {
        // No fields of its own, so the braces are empty before the superclass text.
        return "audio.list.TrackListChangeEvent{" + "} " + super.toString();
    }
}
