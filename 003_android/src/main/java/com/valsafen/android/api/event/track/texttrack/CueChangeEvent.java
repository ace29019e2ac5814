package com.valsafen.android.api.event.track.texttrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * A <i>CueChangeEvent</i> is fired when one or more cues have been added to or removed from a track.
 * <p/>
 * The event <code>track</code> property represents the TextTrack for which this occured.
 *
 */
public class CueChangeEvent extends TrackEvent<CueChangeEvent> {

    static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.texttrack_CueChangeEvent_processor";

    static final EventFactory<CueChangeEvent, TextTrackImpl> FACTORY = new EventFactory<CueChangeEvent, TextTrackImpl>() {
        public CueChangeEvent createEvent(final JavaScript javaScript,
                                          final EventTypeImpl<CueChangeEvent, TextTrackImpl> eventType, final JSONObject eventData, final TextTrackImpl eventEnricher) {
            return new CueChangeEvent(eventType, DateUtil.extractEventDate(eventData), eventEnricher);
        }
    };

    private final TextTrack track;

    /**
     * @param type  the event type - see {@link TextTrackEventTypes#CUECHANGE}.
     * @param date  the event timestamp.
     * @param track the source for this event, ie, the {@link com.valsafen.android.api.player.track.texttrack.TextTrack}
     */
    CueChangeEvent(final EventType<CueChangeEvent> type, final Date date, final TextTrack track) {
        super(type, date);
        this.track = track;
    }

    /**
     * @return the track for which this event fired on.
     */
    public TextTrack getTextTrack() {
        return track;
    }

    @Override
    public String toString() {
        return "texttrack.CueChangeEvent{" + "track=" + track + '}' + " " + super.toString();
    }

}
