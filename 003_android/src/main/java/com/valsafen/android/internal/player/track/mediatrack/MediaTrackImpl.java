/*
 * Adds quality and enabled state to a mirrored audio or video track. State flows one way: setters
 * only send JS commands, and local fields change when dispatcher events reach the processors
 * attached in attachEventProcessors, or when setEnabledInternal is called. Quality setters map
 * each requested quality to the matching entry of the available list and send that entry's id to
 * the JS side. Subclasses name the event types that carry active and target quality changes.
 */
package com.valsafen.android.internal.player.track.mediatrack;

import android.text.TextUtils;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.AbstractTargetQualityChangedEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.QualityChangedEvent;
import com.valsafen.android.api.player.track.mediatrack.MediaTrack;
import com.valsafen.android.api.player.track.mediatrack.quality.Quality;
import com.valsafen.android.api.player.track.mediatrack.quality.QualityList;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.TrackImpl;
import com.valsafen.android.internal.player.track.mediatrack.quality.QualityImpl;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class MediaTrackImpl<Q extends Quality>
        extends TrackImpl<MediaTrackImpl<Q>>
        implements MediaTrack<Q> {

    private Q activeQuality = null;
    private QualityListImpl<Q> qualities;
    /**
     * Null or empty means there is no target quality, and getTargetQuality then returns null.
     */
    private QualityList<Q> targetQualities;
    private boolean enabled;

    MediaTrackImpl(JavaScript javaScript,
                    String jsObjectRef,
                    PlayerEventDispatcher playerEventDispatcher,
                    boolean enabled,
                    String kind,
                    String id,
                    int uid,
                    String label,
                    String language,
                    Q activeQuality,
                    QualityListImpl<Q> qualities,
                    QualityListImpl<Q> targetQualities){
        super(javaScript,
                jsObjectRef,
                playerEventDispatcher,
                kind,
                id,
                uid,
                label,
                language);
        this.enabled = enabled;
        this.activeQuality = activeQuality;
        this.qualities = qualities;
        this.targetQualities = targetQualities;
        this.enabled = enabled;
    }

    @Override
    public Q getActiveQuality() {
        return activeQuality;
    }

    @Override
    public QualityList<Q> getQualities() {
        return qualities;
    }

    @Override
    public Q getTargetQuality() {
        // Returns the first target, so for targets [q3, q5] it returns q3.
        if(targetQualities == null || targetQualities.length() == 0)
            return null;
        return targetQualities.getItem(0);
    }

    @Override
    public QualityList<Q> getTargetQualities() {
        return targetQualities;
    }

    @Override
    public void setTargetQuality(final Q quality) throws IllegalArgumentException {
        setTargetQualities(Collections.singletonList(quality));
    }

    @Override
    public void setTargetQualities(List<Q> targetQualities) throws IllegalArgumentException {
        List<Integer> matchingTargetQualities = new ArrayList<>();
        // Every quality is matched before any JS runs, so one unknown quality throws and nothing
        // is sent.
        for(Q quality : targetQualities){
            // Matching is done by the available list's getMatchingQualityImpl, and the id sent to
            // JS comes from that match rather than from the given object.
            QualityImpl matchingQualityImpl = qualities.getMatchingQualityImpl(quality);
            if(matchingQualityImpl == null){
                throw new IllegalArgumentException("Given quality object is not in the list of available qualities");
            }
            matchingTargetQualities.add(matchingQualityImpl.getId());
        }
        // Matching ids 3 and 5 give "3,5", so the call ends with the array [3,5], and an empty
        // list gives [].
        String serializedMatchingTargetQualities = TextUtils.join(",", matchingTargetQualities);
        // Nothing changes locally here, because targetQualities is updated only by the
        // target-quality event processor.
        executeJsWithFill("valsafenSdkUtils.setTargetQuality(" + TRACK_REPLACE_STR + ",[" + serializedMatchingTargetQualities + "])");
    }

    @Override
    public void setTargetQualities(QualityList<Q> targetQualities) throws IllegalArgumentException {
        List<Q> qualityList = new ArrayList<>();
        // Copies the QualityList into a plain list so both overloads share one validation path.
        for (Q quality : targetQualities) qualityList.add(quality);
        setTargetQualities(qualityList);
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() +"{" +
                "enabled=" + enabled +
                ", activeQuality=" + activeQuality +
                ", qualities=" + qualities +
                ", targetQuality=" + targetQualities +
                '}' +
                super.toString();
    }

    public Q getMatchingQuality(int id) {
        // Linear scan over the available qualities by id, returning null when none matches.
        for(Q quality : qualities){
            if(quality.getId() == id){
                return quality;
            }
        }
        return null;
    }

    public void processActiveQualityChange(Q newActiveQuality) {
        this.activeQuality = newActiveQuality;
    }

    private void processTargetQualityChange(QualityList<Q> newTargetQualities) {
        this.targetQualities = newTargetQualities;
    }


    @Override
    protected void attachEventProcessors() {
        // TrackListImpl.handleAddTrack calls this on every add, and the subclass chooses which
        // event types are listened for.
        playerEventDispatcher.addEventProcessor(this, getActiveQualityChangedEventType(), new EventProcessor<QualityChangedEvent<Q, ?>>() {
            @Override
            public void handle(QualityChangedEvent<Q, ?> event, ExceptionPrintingJSONObject jsonEventData) {
                processActiveQualityChange(event.getQuality());
            }
        });

        playerEventDispatcher.addEventProcessor(this, getTargetQualityChangedEventType(), new EventProcessor<AbstractTargetQualityChangedEvent<Q>>() {
            @Override
            public void handle(AbstractTargetQualityChangedEvent<Q> event, ExceptionPrintingJSONObject jsonEventData) {
                processTargetQualityChange(event.getQualities());
            }
        });
    }

    @Override
    public void reset(){
        // Removes the listeners registered against this track on the dispatcher.
        // TrackListImpl.handleRemoveTrack calls this before the track leaves the list.
        playerEventDispatcher.removeAllEventListeners(this);
    }

    protected abstract EventType<AbstractTargetQualityChangedEvent<Q>> getTargetQualityChangedEventType();
    protected abstract EventType<? extends QualityChangedEvent<Q, ?>>   getActiveQualityChangedEventType();

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the JS assignment is sent. The enabled field changes through setEnabledInternal, so
        // isEnabled keeps the old value until that method is called.
        executeJsWithFill(TRACK_REPLACE_STR + ".enabled = " + enabled);
    }

    public void setEnabledInternal(boolean enabled){
        this.enabled = enabled;
    }

}
