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
 * A <i>CueExitEvent</i> is emitted by a TextTrackCue when it is no longer active.
 * <p/>
 * The event <code>cue</code> property represents the cue that was exited.
 */

public class ExitCueEvent extends TrackEvent<ExitCueEvent> {

    static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.texttrack_ExitCueEvent_processor";

    static final EventFactory<ExitCueEvent, TextTrackImpl> FACTORY = new EventFactory<ExitCueEvent, TextTrackImpl>() {
        public ExitCueEvent createEvent(final JavaScript javaScript,
                                        final EventTypeImpl<ExitCueEvent, TextTrackImpl> eventType, final JSONObject eventData, final TextTrackImpl eventEnricher) {
            TextTrackCueImpl cue = TextTrackCueFactory.createTextTrackCue(eventEnricher.getPlayerEventDispatcher(), EventProcessorUtils.extractJsCueObjectRef(eventData),
                    EventProcessorUtils.extractJSONObjectFromLiteData(eventData, "cue"), eventEnricher.getType());
            return new ExitCueEvent(eventType, DateUtil.extractEventDate(eventData), cue);
        }
    };

    private TextTrackCueImpl cue;

    /**
     * Creates a new ExitCueEvent.
     *
     * @param type the event type - see {@link TextTrackEventTypes#EXITCUE}.
     * @param date the event timestamp.
     * @param cue  the source for this event, ie, the {@link TextTrackCueImpl}
     */
    ExitCueEvent(final EventType<ExitCueEvent> type, final Date date, final TextTrackCueImpl cue) {
        super(type, date);
        this.cue = cue;
    }

    @Override
    public String toString() {
        return "texttrack.ExitCueEvent{" + "cue=" + cue + '}' + " " + super.toString();
    }

    /**
     * @return the cue that was exited.
     */
    public TextTrackCue getCue() {
        return cue;
    }

}
