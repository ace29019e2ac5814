package com.valsafen.android.api.event.track.texttrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueFactory;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

/**
 * An <i>AddCueEvent</i> is fired when a TextTrackCue object is added to the cues property of a TextTrack object
 * <p/>
 * The event <code>cue</code> property represents the cue that was added.
 */

public class AddCueEvent extends TrackEvent<AddCueEvent> {

    static final EventFactory<AddCueEvent, TextTrackImpl> FACTORY = new EventFactory<AddCueEvent, TextTrackImpl>() {
        public AddCueEvent createEvent(final JavaScript javaScript,
                                       final EventTypeImpl<AddCueEvent, TextTrackImpl> eventType, final JSONObject eventData, final TextTrackImpl eventEnricher) {
            TextTrackCueImpl cue = TextTrackCueFactory.createTextTrackCue(eventEnricher.getPlayerEventDispatcher(), EventProcessorUtils.extractJsCueObjectRef(eventData),
                    EventProcessorUtils.extractJSONObjectFromLiteData(eventData, "cue"), eventEnricher.getType());
            return new AddCueEvent(eventType, DateUtil.extractEventDate(eventData), eventEnricher, cue);
        }
    };

    private final TextTrack track;
    private TextTrackCueImpl cue;

    /**
     * Creates a new AddCueEvent.
     *
     * @param type  the event type - see {@link TextTrackEventTypes#ADDCUE}.
     * @param date  the event timestamp.
     * @param track the source for this event, ie, the {@link com.valsafen.android.api.player.track.texttrack.TextTrack TextTrack}
     */
    AddCueEvent(final EventType<AddCueEvent> type, final Date date, final TextTrack track, final TextTrackCueImpl newCue) {
        super(type, date);
        this.track = track;
        this.cue = newCue;
    }

    /**
     * @return the track to which a cue was added.
     */
    public TextTrack getTrack() {
        return track;
    }

    @Override
    public String toString() {
        return "texttrack.AddCueEvent{" + "track=" + track + '}' + " " + super.toString();
    }

    /**
     * @return the added cue.
     */
    public TextTrackCue getCue() {
        return cue;
    }

}
