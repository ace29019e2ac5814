/*
 * Holds what target-quality events share: the list of new target qualities and the code that
 * resolves them. Subclass factories call getMatchingQualities with the event JSON and the track,
 * which turns each quality id in the data into the track's own quality object. The constructor
 * wraps that list in a QualityListImpl that getQualities returns. The event type is keyed on this
 * abstract class rather than on a subclass, which is why the registered type constant and subclass
 * factories are typed with AbstractTargetQualityChangedEvent.
 */
package com.valsafen.android.api.event.track.mediatrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Base of the events that tell the target qualities of a media track have changed.
 *
 * @param <Q> the quality
 */
public abstract class AbstractTargetQualityChangedEvent<Q extends Quality> extends TrackEvent<AbstractTargetQualityChangedEvent<Q>> {

    /** The new target qualities. */
    protected final QualityList<Q> qualities;

    /**
     * The list passed in is wrapped in a QualityListImpl before it is stored.
     */
    protected AbstractTargetQualityChangedEvent(EventType<AbstractTargetQualityChangedEvent<Q>> type, Date date, List<Q> qualities) {
        super(type, date);
        this.qualities = new QualityListImpl<>(qualities);
    }

    public QualityList<Q> getQualities() {
        return qualities;
    }

    /**
     * The qualities of the track that have the ids of the event's "qualities".
     */
    protected static <Q extends Quality> List<Q> getMatchingQualities(JSONObject json, MediaTrackImpl<Q> track) {
        // Expects the data to hold a "qualities" array whose elements are objects with an integer
        // "id".
        ExceptionPrintingJSONArray jsonQualities = new ExceptionPrintingJSONArray(new ExceptionPrintingJSONObject(json).getJSONArray("qualities"));
        List<Q> qualities = new ArrayList<>();
        // Looks up each id separately and keeps the order of the array, so an empty array gives an
        // empty list and a repeated id gives a repeated entry; for example, ids 3 and 5 yield the
        // track's quality for 3 followed by the one for 5.
        for (int i = 0; i < jsonQualities.length(); i++) {
            qualities.add(track.getMatchingQuality(new ExceptionPrintingJSONObject(jsonQualities.getJSONObject(i)).getInt("id")));
        }
        return qualities;
    }
}
