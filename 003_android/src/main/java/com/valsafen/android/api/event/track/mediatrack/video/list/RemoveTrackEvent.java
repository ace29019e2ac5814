package com.valsafen.android.api.event.track.mediatrack.video.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * A <i>RemoveTrackEvent</i> is fired when a {@link com.valsafen.android.api.player.track.mediatrack.MediaTrack} is removed, either by the source or by the author, from a list of tracks.
 * <p/>
 * <code>track</code> represents the media track that was removed.
 *
 */
public class RemoveTrackEvent extends TrackListEvent<RemoveTrackEvent, MediaTrack<VideoQuality>> {

    static final EventFactory<RemoveTrackEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>> FACTORY = new EventFactory<RemoveTrackEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>>() {
        public RemoveTrackEvent createEvent(final JavaScript javaScript,
                                            final EventTypeImpl<RemoveTrackEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>> eventType, final JSONObject eventData, final TrackListImpl<MediaTrackImpl<VideoQuality>> eventEnricher) {
            ExceptionPrintingJSONObject eventDataWithExceptions = new ExceptionPrintingJSONObject(eventData);
            ExceptionPrintingJSONObject trackData = new ExceptionPrintingJSONObject(eventDataWithExceptions.getJSONObject("track"));
            final int uid = trackData.getInt("uid");
            MediaTrackImpl<VideoQuality> matchingTrack = eventEnricher.getMatchingTrack(uid);
            return new RemoveTrackEvent(eventType, DateUtil.extractEventDate(eventData), matchingTrack);
        }
    };

    /**
     * @param type   the event type - see {@link VideoTrackListEventTypes#REMOVETRACK}
     * @param date   the event timestamp
     * @param source the source for this event, ie, the {@link com.valsafen.android.api.player.track.mediatrack.MediaTrack}
     */
    public RemoveTrackEvent(final EventType<RemoveTrackEvent> type, final Date date, final MediaTrack<VideoQuality> source) {
        super(type, date, source);
    }

    @Override
    public String toString() {
        return "video.list.RemoveTrackEvent{} " + super.toString();
    }

}
