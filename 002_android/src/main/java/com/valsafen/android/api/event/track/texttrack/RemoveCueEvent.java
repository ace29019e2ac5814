/*
 * Represents the removal of a cue from a text track, built from the JSON data of an incoming
 * event. The static FACTORY takes that data and the track implementation it is raised on. It pulls
 * out the cue's object reference and its "cue" JSON, builds a cue from them, and wraps that cue
 * with the track and the event date.
 */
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

public class RemoveCueEvent extends TrackEvent<RemoveCueEvent> {

    static final EventFactory<RemoveCueEvent, TextTrackImpl> FACTORY = new EventFactory<RemoveCueEvent, TextTrackImpl>() {
        @Override
        public RemoveCueEvent createEvent(JavaScript js, EventTypeImpl<RemoveCueEvent, TextTrackImpl> type, JSONObject data, TextTrackImpl textTrack) {
            String jsObj = EventProcessorUtils.extractJsCueObjectRef(data);
            JSONObject cueJson = EventProcessorUtils.extractJSONObjectFromLiteData(data, "cue");
            // The cue is built with the track's own event dispatcher and track type, so it shares
            // the dispatcher of the track the event is reported on.
            TextTrackCueImpl cue = TextTrackCueFactory.createTextTrackCue(textTrack.getPlayerEventDispatcher(), jsObj, cueJson, textTrack.getType());
            // The timestamp is derived from the event data passed to DateUtil, not from the local
            // clock.
            return new RemoveCueEvent(type, DateUtil.extractEventDate(data), textTrack, cue);
        }
    };

    static final String JS_PROCESSOR_FUNC = "valsafenEventProcessors.texttrack_RemoveCueEvent_processor";

    private final TextTrack track;
    private TextTrackCueImpl cue;

    RemoveCueEvent(EventType<RemoveCueEvent> type, Date timestamp, TextTrack textTrack, TextTrackCueImpl cue) {
        super(type, timestamp);
        this.track = textTrack;
        this.cue = cue;
    }

    public TextTrack getTrack() { return track; }

    /**
     * Only the track and the base event's text appear in the string; the cue is left out.
     */
    public String toString() { return "texttrack.RemoveCueEvent{track=" + track + "} " + super.toString(); }

    public TextTrackCue getCue() {
        return cue;
    }
}
