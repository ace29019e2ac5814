package com.valsafen.android.api.event.track.texttrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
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
 * A <i>CueEnterEvent</i> is emitted by a TextTrackCue when it becomes active.
 * <p/>
 * The event <code>cue</code> property represents the cue that was entered.
 */

public class EnterCueEvent extends TrackEvent<EnterCueEvent> {

    static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.texttrack_EnterCueEvent_processor";

    static final EventFactory<EnterCueEvent, TextTrackImpl> FACTORY = new EventFactory<EnterCueEvent, TextTrackImpl>() {
        public EnterCueEvent createEvent(final JavaScript javaScript,
                                         final EventTypeImpl<EnterCueEvent, TextTrackImpl> eventType, final JSONObject eventData, final TextTrackImpl eventEnricher) {
            TextTrackCueImpl cue = TextTrackCueFactory.createTextTrackCue(eventEnricher.getPlayerEventDispatcher(), EventProcessorUtils.extractJsCueObjectRef(eventData),
                    EventProcessorUtils.extractJSONObjectFromLiteData(eventData, "cue"), eventEnricher.getType());
            return new EnterCueEvent(eventType, DateUtil.extractEventDate(eventData), cue);
        }
    };

    private TextTrackCueImpl cue;

    /**
     * Creates a new EnterCueEvent.
     *
     * @param type the event type - see {@link TextTrackEventTypes#ENTERCUE}.
     * @param date the event timestamp.
     * @param cue  the source for this event, ie, the {@link TextTrackCueImpl}.
     */
    EnterCueEvent(final EventType<EnterCueEvent> type, final Date date, final TextTrackCueImpl cue) {
        super(type, date);
        this.cue = cue;
    }

    @Override
    public String toString() {
        return "texttrack.EnterCueEvent{" + "cue=" + cue + '}' + " " + super.toString();
    }

    /**
     * @return the cue that was entered.
     */
    public TextTrackCue getCue() {
        return cue;
    }

}
