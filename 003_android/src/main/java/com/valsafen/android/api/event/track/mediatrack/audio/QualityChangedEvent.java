package com.valsafen.android.api.event.track.mediatrack.audio;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

import org.json.JSONObject;

/**
 * Base of the events that tell a media track's quality has changed.
 *
 * @param <Q> the quality
 */
public abstract class QualityChangedEvent<Q extends Quality, E extends QualityChangedEvent> extends TrackEvent<E> {

    /** The new quality. */
    protected final Q quality;

    protected QualityChangedEvent(EventType<E> type, Date date, Q quality) {
        super(type, date);
        this.quality = quality;
    }

    public Q getQuality() {
        return quality;
    }

    /**
     * The quality of the track that has the id of the event's "quality".
     */
    protected static Quality getMatchingQuality(JSONObject json, MediaTrackImpl<?> track) {
        ExceptionPrintingJSONObject quality = new ExceptionPrintingJSONObject(new ExceptionPrintingJSONObject(json).getJSONObject("quality"));
        return track.getMatchingQuality(quality.getInt("id"));
    }
}
