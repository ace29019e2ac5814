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
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * A <i>ChangeEvent</i> is fired when a <i>selected</i> or <i>default</i> property is changed, either by a user action or by the source.
 * <p/>
 * The event <code>track</code> property represents the media track for which on of these properties was changed.
 *
 */
public class TrackListChangeEvent extends TrackListEvent<TrackListChangeEvent, MediaTrack<VideoQuality>> {

    public static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.mediatrack_list_ChangeEvent_processor";

    static final EventFactory<TrackListChangeEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>> FACTORY = new EventFactory<TrackListChangeEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>>() {
        public TrackListChangeEvent createEvent(final JavaScript javaScript,
                                                final EventTypeImpl<TrackListChangeEvent, TrackListImpl<MediaTrackImpl<VideoQuality>>> eventType, final JSONObject eventData, final TrackListImpl<MediaTrackImpl<VideoQuality>> eventEnricher) {
            MediaTrackImpl<VideoQuality> matchingTrack = eventEnricher.getMatchingTrack(EventProcessorUtils.extractLiteEventTrackUid(eventData));
            return new TrackListChangeEvent(eventType, DateUtil.extractEventDate(eventData), matchingTrack);
        }
    };

    /**
     * @param type   the event type - see {@link VideoTrackListEventTypes#TRACKLISTCHANGE}
     * @param date   the event timestamp
     * @param source the source for this event, ie, the {@link MediaTrack}
     */
    public TrackListChangeEvent(final EventType<TrackListChangeEvent> type, final Date date, final MediaTrack<VideoQuality> source) {
        super(type, date, source);
    }

    @Override
    public String toString() {
        return "video.list.TrackListChangeEvent{} " + super.toString();
    }

}
