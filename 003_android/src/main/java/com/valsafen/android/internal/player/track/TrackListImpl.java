/*
 * Keeps a list of tracks of one kind in step with JS-side add, remove and change events. It also
 * keeps a map from JS object reference to track object, so a track that reappears under the same
 * reference can be reused. Construction registers three event processors on the shared dispatcher.
 * Add events append the track, record it in the map if its reference is new, and attach the
 * track's own processors. Remove events reset the track and drop it from the list, and change
 * events go to the subclass. Subclasses supply the event types, registries, change handling and
 * iteration.
 */
package com.valsafen.android.internal.player.track;

import androidx.annotation.NonNull;

import com.valsafen.android.api.event.EventListener;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class TrackListImpl<T extends TrackImpl> implements InternalEventDispatcher<TrackListEvent> {
    //List of all the tracks currently present
    protected final ArrayList<T> trackList = new ArrayList<>();
    private final PlayerEventDispatcher playerEventDispatcher;
    /**
     * Entries outlive removal from trackList and are cleared only by resetMirroringMap, which lets
     * a factory return the same object when a removed track's reference comes back.
     */
    private Map<String, T> mirroringMap = new HashMap<>();

    public TrackListImpl(PlayerEventDispatcher playerEventDispatcher) {
        this.playerEventDispatcher = playerEventDispatcher;
        // This calls the subclass's event-type getters during super construction, before the
        // subclass's own instance fields are initialised.
        attachEventProcessors();
    }

    protected void attachEventProcessors(){
        playerEventDispatcher.addEventProcessor(this, getAddTrackEventType(), new EventProcessor<TrackListEvent<?, T>>() {
            @Override
            public void handle(TrackListEvent<?, T> event, ExceptionPrintingJSONObject jsonEventData) {
                // The unchecked cast relies on every event of this type carrying a track of this
                // list's element type.
                handleAddTrack((T) event.getTrack());
            }
        });

        playerEventDispatcher.addEventProcessor(this, getRemoveTrackEventType(), new EventProcessor<TrackListEvent<?, T>>() {
            @Override
            public void handle(TrackListEvent<?, T> event, ExceptionPrintingJSONObject jsonEventData) {
                handleRemoveTrack((T) event.getTrack());
            }
        });

        playerEventDispatcher.addEventProcessor(this, getTrackListChangeEventType(), new EventProcessor<TrackListEvent<?, T>>() {
            @Override
            public void handle(TrackListEvent<?, T> event, ExceptionPrintingJSONObject jsonEventData) {
                handleTrackChange(event.getTrack(), jsonEventData);
            }
        });
    }

    protected abstract EventTypeRegistry<TrackListEvent, TrackListImpl<T>> getListEventTypesRegistry();
    protected abstract EventTypeRegistry<TrackEvent, T> getEventTypesRegistry();

    protected abstract <TL extends TrackListEvent<?, T>> EventType<TL> getRemoveTrackEventType();
    protected abstract <TL extends TrackListEvent<?, T>> EventType<TL> getAddTrackEventType();
    protected abstract <TL extends TrackListEvent<?, T>> EventType<TL> getTrackListChangeEventType();

    /**
     * Returns the track with the given uid
     */
    public T getMatchingTrack(int uid){
        return getMatchingTrack(trackList, uid);
    }

    /**
     * Returns the track with the given uid from the given track list
     */
    private T getMatchingTrack(List<T> trackList, int uid){
        // Linear scan that returns the first track with the uid, or null when none matches or the
        // list is empty.
        for(T track : trackList){
            if (track.getUid() == uid){
                return track;
            }
        }
        return null;
    }

    public void handleAddTrack(T newTrack){
        // The list does not check for duplicates, so adding the same track twice stores it twice.
        trackList.add(newTrack);
        // An existing mapping for the reference is kept, so the first object mirrored under a
        // reference stays the one that is reused.
        if(getPreviouslyMirroredObject(newTrack.getJsRef())==null){
            putMirrorObject(newTrack.getJsRef(), newTrack);
        }
        // The track's processors are attached on every add, including when a reused track is added
        // again.
        newTrack.attachEventProcessors();
    }

    /**
     * Default removal of track object on track remove event
     */
    public boolean handleRemoveTrack(T track){
        if (track == null) return false;
        // Reset runs before removal. remove then drops the first element equal to the track,
        // meaning same class and uid by TrackImpl.equals, and returns false if none was present.
        track.reset();
        return trackList.remove(track);
    }

    public abstract void handleTrackChange(T track, ExceptionPrintingJSONObject jsonEventData);

    public int length(){
        return trackList.size();
    }

    public T getItem(int index) {
        // Throws IndexOutOfBoundsException when index is negative or not below length().
        return trackList.get(index);
    }

    @Override
    public <T extends TrackListEvent> void addEventListener(EventType<T> eventType, EventListener<? super T> eventListener){
        playerEventDispatcher.addEventListener(this, eventType, eventListener);
    }

    @Override
    public <T extends TrackListEvent> void removeEventListener(EventType<T> eventType, EventListener<? super T> eventListener){
        playerEventDispatcher.removeEventListener(this, eventType, eventListener);
    }

    @Override
    public String toString() {
        return "TrackListImpl{" +
                "trackList=" + trackList +
                ", playerEventDispatcher=" + playerEventDispatcher +
                '}';
    }

    public PlayerEventDispatcher getPlayerEventDispatcher(){
        return playerEventDispatcher;
    }

    @NonNull
    public abstract Iterator<? super T> iterator();

    /**
     * Returns the track previously mirrored for the given JS object reference
     */
    public T getPreviouslyMirroredObject(String jsObjectRefId){
        return mirroringMap.get(jsObjectRefId);
    }


    public void putMirrorObject(String jsTrackRef, T trackImpl){
        mirroringMap.put(jsTrackRef, trackImpl);

    }

    public void resetMirroringMap(){
        mirroringMap.clear();
    }
}
