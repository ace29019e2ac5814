/*
 * Builds the audio event that reports a new active quality. FACTORY's createEvent takes the event
 * date from the JSON through DateUtil and resolves the quality with
 * QualityChangedEvent.getMatchingQuality, which reads the "id" of the data's "quality" object and
 * asks the track for its quality with that id. The resolved quality is stored by the superclass,
 * and toString labels it as an audio event.
 */
package com.valsafen.android.api.event.track.mediatrack.audio;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

public class ActiveQualityChangedEvent extends QualityChangedEvent<AudioQuality, ActiveQualityChangedEvent> {

    static final EventFactory<ActiveQualityChangedEvent, MediaTrackImpl<AudioQuality>> FACTORY = new EventFactory<ActiveQualityChangedEvent, MediaTrackImpl<AudioQuality>>() {
        @Override
        public ActiveQualityChangedEvent createEvent(JavaScript javaScript, EventTypeImpl<ActiveQualityChangedEvent, MediaTrackImpl<AudioQuality>> eventType, JSONObject jsonObject, MediaTrackImpl<AudioQuality> eventEnricher) {
            // getMatchingQuality is declared to return plain Quality, so the result is cast to
            // AudioQuality to fit the constructor; the track passed in is typed as an
            // audio-quality track.
            return new ActiveQualityChangedEvent(eventType,
                    DateUtil.extractEventDate(jsonObject),
                    (AudioQuality) getMatchingQuality(jsonObject, eventEnricher));
        }
    };

    ActiveQualityChangedEvent(final EventType<ActiveQualityChangedEvent> type,
                              final Date date,
                              final AudioQuality quality) {
        super(type, date, quality);
    }

    @Override
    public String toString() {
        // Prefixes the class name with "audio." and appends the superclass string, giving text
        // like audio.ActiveQualityChangedEvent{quality=...} followed by the base event's text.
        return "audio.ActiveQualityChangedEvent{" +
                "quality=" + quality +
                "} " + super.toString();
    }
}
