package com.valsafen.android.api.event.track.mediatrack.video.list;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;
import com.valsafen.android.internal.player.track.mediatrack.VideoTrackFactory;
import com.valsafen.android.internal.player.track.mediatrack.VideoTrackImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * An <i>AddTrackEvent</i> is fired when a new track is added, either by the source or by the author, to a list of media tracks.
 * <p/>
 * The event <code>track</code> property represents the new media track that was added.
 *
 */
public class AddTrackEvent extends TrackListEvent<AddTrackEvent, MediaTrack<VideoQuality>> {

    static final EventFactory<AddTrackEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>> FACTORY = new EventFactory<AddTrackEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>>() {
        public AddTrackEvent createEvent(final JavaScript javaScript,
                                         final EventTypeImpl<AddTrackEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>> eventType, final JSONObject eventData, final TrackListImpl<MediaTrackImpl<VideoQuality>> eventEnricher) {
            ExceptionPrintingJSONObject eventDataWithExceptions = new ExceptionPrintingJSONObject(eventData);
            VideoTrackImpl mediaTrack = VideoTrackFactory.createVideoTrack(javaScript, eventEnricher.getPlayerEventDispatcher(), eventEnricher, eventDataWithExceptions);
            return new AddTrackEvent(eventType, DateUtil.extractEventDate(eventData), mediaTrack);
        }
    };

    /**
     * @param type   the event type - see {@link VideoTrackListEventTypes#ADDTRACK}
     * @param date   the event timestamp
     * @param source the source for this event, ie, the {@link MediaTrack}
     */
    public AddTrackEvent(final EventType<AddTrackEvent> type, final Date date, final MediaTrack<VideoQuality> source) {
        super(type, date, source);
    }

    @Override
    public String toString() {
        return "video.list.AddTrackEvent{} " + super.toString();
    }

}
