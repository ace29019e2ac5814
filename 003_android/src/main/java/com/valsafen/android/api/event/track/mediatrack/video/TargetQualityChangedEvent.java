/*
 * Turns a raw target-quality-changed payload for a video track into a typed event holding the list
 * of targeted video qualities. The factory resolves them against the owning video track through
 * the inherited getMatchingQualities helper and stamps the event with the payload's date.
 */
package com.valsafen.android.api.event.track.mediatrack.video;

import android.text.TextUtils;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.AbstractTargetQualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.JavaScript;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class TargetQualityChangedEvent extends AbstractTargetQualityChangedEvent<VideoQuality> {

    /**
     * Typed on the abstract event class rather than this subclass, matching the event type that
     * VideoTrackEventTypes registers, so listeners receive
     * AbstractTargetQualityChangedEvent<VideoQuality>.
     */
    static final EventFactory<AbstractTargetQualityChangedEvent<VideoQuality>, MediaTrackImpl<VideoQuality>> FACTORY = new EventFactory<AbstractTargetQualityChangedEvent<VideoQuality>, MediaTrackImpl<VideoQuality>>() {
        @Override
        public AbstractTargetQualityChangedEvent<VideoQuality> createEvent(JavaScript javaScript, EventTypeImpl<AbstractTargetQualityChangedEvent<VideoQuality>, MediaTrackImpl<VideoQuality>> eventType, JSONObject jsonObject, MediaTrackImpl<VideoQuality> eventEnricher) {
            return new TargetQualityChangedEvent(eventType,
                    DateUtil.extractEventDate(jsonObject),
                    getMatchingQualities(jsonObject, eventEnricher));
        }
    };

    protected TargetQualityChangedEvent(final EventType<AbstractTargetQualityChangedEvent<VideoQuality>> type,
                                        final Date date,
                                        final List<VideoQuality> qualities) {
        super(type, date, qualities);
    }

    @Override
    public String toString() {
        // TextUtils.join separates qualities with bare commas, so qualities A and B print as
        // qualities=A,B followed by the superclass text.
        return "video.TargetQualityChangedEvent{" +
                "qualities=" + TextUtils.join(",", qualities) +
                "} " + super.toString();
    }
}
