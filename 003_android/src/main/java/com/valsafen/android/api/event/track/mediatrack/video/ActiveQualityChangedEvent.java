/*
 * Turns a raw active-quality-changed payload for a video track into a typed event holding one
 * video quality. The factory resolves that quality against the owning video track through the
 * inherited getMatchingQuality helper and stamps the event with the payload's date.
 */
package com.valsafen.android.api.event.track.mediatrack.video;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.audio.QualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;

import org.json.JSONObject;

public class ActiveQualityChangedEvent extends QualityChangedEvent<VideoQuality, ActiveQualityChangedEvent> {

    static final EventFactory<ActiveQualityChangedEvent, MediaTrackImpl<VideoQuality>> FACTORY = new EventFactory<ActiveQualityChangedEvent, MediaTrackImpl<VideoQuality>>() {
        @Override
        public ActiveQualityChangedEvent createEvent(JavaScript javaScript, EventTypeImpl<ActiveQualityChangedEvent, MediaTrackImpl<VideoQuality>> eventType, JSONObject jsonObject, MediaTrackImpl<VideoQuality> eventEnricher) {
            return new ActiveQualityChangedEvent(eventType,
                    DateUtil.extractEventDate(jsonObject),
                    (VideoQuality) getMatchingQuality(jsonObject, eventEnricher));
        }
    };

    ActiveQualityChangedEvent(final EventType<ActiveQualityChangedEvent> type,
                              final Date date,
                              final VideoQuality quality) {
        super(type, date, quality);
    }

    @Override
    public String toString() {
        // Prints the single quality before the superclass text, as
        // video.ActiveQualityChangedEvent{quality=...} followed by super.toString().
        return "video.ActiveQualityChangedEvent{" +
                "quality=" + quality +
                "} " + super.toString();
    }
}
