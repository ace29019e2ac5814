package com.valsafen.android.api.event.track.tracklist;

import com.valsafen.android.api.event.Event;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.player.track.Track;

import java.util.Date;

/**
 * Base of the events that a track list dispatches about one of its tracks.
 *
 * @param <T> the track
 */
public abstract class TrackListEvent<E extends TrackListEvent, T extends Track> extends Event<E> {

    private final T track;

    protected TrackListEvent(EventType<E> type, Date date, T track) {
        super(type, date);
        this.track = track;
    }

    /**
     * The track that was added, removed or changed.
     */
    public T getTrack() {
        return track;
    }

    @Override
    public String toString() {
        return "TrackListEvent{" + "track=" + track + "} " + super.toString();
    }
}
