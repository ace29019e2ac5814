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
 * A <i>RemoveCueEvent</i> is fired when a TextTrackCue object is removed from the cues property of a TextTrack object
 * <p/>
 * The event <code>track</code> property represents the TextTrack for which the cue was removed.
 */

public class RemoveCueEvent extends TrackEvent<RemoveCueEvent> {

    static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.texttrack_RemoveCueEvent_processor";

    static final EventFactory<RemoveCueEvent, TextTrackImpl> FACTORY = new EventFactory<RemoveCueEvent, TextTrackImpl>() {
        public RemoveCueEvent createEvent(final JavaScript javaScript,
                                          final EventTypeImpl<RemoveCueEvent, TextTrackImpl> eventType, final JSONObject eventData, final TextTrackImpl eventEnricher) {
            return new RemoveCueEvent(eventType, DateUtil.extractEventDate(eventData), eventEnricher);
        }
    };

    private final TextTrack track;

    /**
     * @param type  the event type - see {@link TextTrackEventTypes#REMOVECUE}
     * @param date  the event timestamp
     * @param track the source for this event, ie, the {@link com.valsafen.android.api.player.track.texttrack.TextTrack}
     */
    RemoveCueEvent(final EventType<RemoveCueEvent> type, final Date date, final TextTrack track) {
        super(type, date);
        this.track = track;
    }

    /**
     * @return the track from which the cue was removed.
     */
    public TextTrack getTrack() {
        return track;
    }

    @Override
    public String toString() {
        return "texttrack.RemoveCueEvent{" + "track=" + track + '}' + " " + super.toString();
    }

}
