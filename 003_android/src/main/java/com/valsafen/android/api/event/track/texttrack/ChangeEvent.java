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
 * A <i>ChangeEvent</i> is fired when one or more cues have been enabled or disabled.
 * <p/>
 * The event <code>track</code> property represents the TextTrack for which this occured.
 *
 */
public class ChangeEvent extends TrackEvent<ChangeEvent> {

    static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.texttrack_ChangeEvent_processor";

    static final EventFactory<ChangeEvent, TextTrackImpl> FACTORY = new EventFactory<ChangeEvent, TextTrackImpl>() {
        public ChangeEvent createEvent(final JavaScript javaScript,
                                       final EventTypeImpl<ChangeEvent, TextTrackImpl> eventType, final JSONObject eventData, final TextTrackImpl eventEnricher) {
            return new ChangeEvent(eventType, DateUtil.extractEventDate(eventData), eventEnricher);
        }
    };

    private final TextTrack track;

    /**
     * @param type  the event type - see {@link TextTrackEventTypes#CHANGE}.
     * @param date  the event timestamp.
     * @param track the source for this event, ie, the {@link com.valsafen.android.api.player.track.texttrack.TextTrack}
     */
    ChangeEvent(final EventType<ChangeEvent> type, final Date date, final TextTrack track) {
        super(type, date);
        this.track = track;
    }

    /**
     * @return the track for which the change occurred.
     */
    public TextTrack getTrack() {
        return track;
    }

    @Override
    public String toString() {
        return "texttrack.ChangeEvent{" + "track=" + track + '}' + " " + super.toString();
    }

}
