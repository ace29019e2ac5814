/*
 * Builds the audio event that reports new target qualities. FACTORY's createEvent reads the event
 * date through DateUtil and calls the inherited getMatchingQualities, which resolves every id in
 * the data's "qualities" array against the track. The resulting list goes to the superclass, which
 * wraps and stores it, and toString prints the qualities joined with commas.
 */
package com.valsafen.android.api.event.track.mediatrack.audio;

import android.text.TextUtils;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.AbstractTargetQualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class TargetQualityChangedEvent extends AbstractTargetQualityChangedEvent<AudioQuality> {

    /**
     * Declared with the abstract base as its event type so it matches the
     * TARGETQUALITYCHANGEDEVENT constant in AudioTrackEventTypes, which is registered with this
     * factory.
     */
    static final EventFactory<AbstractTargetQualityChangedEvent<AudioQuality>, MediaTrackImpl<AudioQuality>> FACTORY = new EventFactory<AbstractTargetQualityChangedEvent<AudioQuality>, MediaTrackImpl<AudioQuality>>() {
        @Override
        public AbstractTargetQualityChangedEvent<AudioQuality> createEvent(JavaScript javaScript, EventTypeImpl<AbstractTargetQualityChangedEvent<AudioQuality>, MediaTrackImpl<AudioQuality>> eventType, JSONObject jsonObject, MediaTrackImpl<AudioQuality> eventEnricher) {
            return new TargetQualityChangedEvent(eventType,
                    DateUtil.extractEventDate(jsonObject),
                    getMatchingQualities(jsonObject, eventEnricher));
        }
    };

    protected TargetQualityChangedEvent(final EventType<AbstractTargetQualityChangedEvent<AudioQuality>> type,
                                        final Date date,
                                        final List<AudioQuality> qualities) {
        super(type, date, qualities);
    }

    @Override
    public String toString() {
        // TextUtils.join places a comma between each quality's string form with no spaces; for two
        // qualities A and B this gives audio.TargetQualityChangedEvent{qualities=A,B} followed by
        // the base event's text.
        return "audio.TargetQualityChangedEvent{" +
                "qualities=" + TextUtils.join(",", qualities) +
                "} " + super.toString();
    }
}
