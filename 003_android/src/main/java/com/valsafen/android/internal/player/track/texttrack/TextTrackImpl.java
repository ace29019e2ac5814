/*
 * Mirrors one JavaScript text track on the Java side and keeps its mode, ready state, cue list and
 * active cues in step with player events. Events reach the four processors registered in
 * attachEventProcessors through PlayerEventDispatcher. Change and cuechange events refresh state
 * and active cues, while addcue and removecue edit the full cue list. Active cues are rebuilt by
 * matching cue JSON against the full cue list. Calls that change the track go out as JavaScript,
 * and local state changes only when the matching event comes back.
 */
package com.valsafen.android.internal.player.track.texttrack;

import android.webkit.JavascriptInterface;

import com.valsafen.android.api.event.track.texttrack.AddCueEvent;
import com.valsafen.android.api.event.track.texttrack.ChangeEvent;
import com.valsafen.android.api.event.track.texttrack.CueChangeEvent;
import com.valsafen.android.api.event.track.texttrack.RemoveCueEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.TrackImpl;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueFactory;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueImpl;
import com.valsafen.android.internal.player.track.texttrack.cue.list.TextTrackCueListImpl;
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.List;

public class TextTrackImpl extends TrackImpl<TextTrackImpl> implements TextTrack {

    /**
     * Kept here as well as passed to the superclass, because the event processors,
     * handleAddCueEvent and reset use it directly.
     */
    private final PlayerEventDispatcher playerEventDispatcher;
    private final String inBandMetadataTrackDispatchType;
    /**
     * Mode and readyState are the only mutable fields. updateTrack changes them through
     * setModeInternal and setReadyState when a change event arrives.
     */
    private TextTrackMode mode;
    private TextTrackReadyState readyState;

    private final TextTrackType type;
    /**
     * cues holds every known cue of the track, and activeCues is replaced in updateActiveCues with
     * the result of cues.getMatchingCues.
     */
    private final TextTrackCueListImpl cues;
    private final TextTrackCueListImpl activeCues;

    TextTrackImpl(JavaScript javaScript,
                  String jsTrackRef,
                  PlayerEventDispatcher playerEventDispatcher,
                  String kind,
                  String id,
                  int uid,
                  String label,
                  String language,
                  String inBandMetadataTrackDispatchType,
                  TextTrackMode mode,
                  TextTrackReadyState readyState,
                  TextTrackType type,
                  TextTrackCueListImpl cues,
                  TextTrackCueListImpl activeCues) {
        super(javaScript, jsTrackRef, playerEventDispatcher, kind, id, uid, label, language);
        this.playerEventDispatcher = playerEventDispatcher;
        this.inBandMetadataTrackDispatchType = inBandMetadataTrackDispatchType;
        this.mode = mode;
        this.readyState = readyState;
        this.type = type;
        this.cues = cues;
        this.activeCues = activeCues;
    }

    /**
     * Builds dummy cues from the JSON only to find the matching entries in the full cue list, then
     * replaces activeCues with those matches. Example: JSON for two cues yields two dummies, and
     * activeCues becomes the full-list entries that match them.
     */
    private void updateActiveCues(ExceptionPrintingJSONArray activeCuesJson) {

        List<TextTrackCue> activeDummyCues = new ArrayList<>();
        for (int i = 0; i < activeCuesJson.length(); i++) {
            activeDummyCues.add(
                    TextTrackCueFactory.createTextTrackCueDummy(
                            activeCuesJson.getJSONObject(i)
                    )
            );
        }

        getActiveCues().updateTo(getCues().getMatchingCues(activeDummyCues));
    }

    @Override
    public String getInBandMetadataTrackDispatchType() {
        return inBandMetadataTrackDispatchType;
    }

    @Override
    public TextTrackMode getMode() {
        return mode;
    }

    @Override
    public void setMode(TextTrackMode mode) {
        // Only sends the assignment to JavaScript through the superclass helper. The mode field
        // stays as it is until a change event calls setModeInternal.
        executeJsWithFill("-fill JS track here-.mode = '" + mode.getMode() + "'");
    }

    /**
     * Updates only the local mirror and makes no JavaScript call.
     */
    public void setModeInternal(TextTrackMode mode) {
        this.mode = mode;
    }

    @Override
    public TextTrackReadyState getReadyState() {
        return readyState;
    }

    /**
     * Like setModeInternal, this changes only the local value.
     */
    public void setReadyState(TextTrackReadyState readyState) {
        this.readyState = readyState;
    }

    @Override
    public TextTrackType getType() {
        return type;
    }

    @Override
    public TextTrackCueListImpl getCues() {
        return cues;
    }

    @Override
    public TextTrackCueListImpl getActiveCues() {
        return activeCues;
    }

    @Override
    protected void attachEventProcessors() {

        // Registers one processor per text-track event type, each keyed by this track.
        playerEventDispatcher.addEventProcessor(this, TextTrackEventTypes.CHANGE, new EventProcessor<ChangeEvent>() {
            @Override
            public void handle(ChangeEvent event, ExceptionPrintingJSONObject jsonEventData) {
                // Track state comes from the event's lite data. Mode and ready state are updated
                // before the active cues.
                ExceptionPrintingJSONObject jsonLiteTrackWrapper = EventProcessorUtils.extractJSONObjectFromLiteData(jsonEventData, "track");
                updateTrack(jsonLiteTrackWrapper);
                ExceptionPrintingJSONArray activeCues = new ExceptionPrintingJSONArray(jsonLiteTrackWrapper.getJSONArray("activeCues"));
                updateActiveCues(activeCues);
            }
        });

        playerEventDispatcher.addEventProcessor(this, TextTrackEventTypes.CUECHANGE, new EventProcessor<CueChangeEvent>() {
            @Override
            public void handle(CueChangeEvent event, ExceptionPrintingJSONObject jsonEventData) {
                // A cue change carries only the active cue list, so mode and ready state stay
                // untouched.
                ExceptionPrintingJSONArray activeCues = EventProcessorUtils.extractJSONArrayFromLiteData(jsonEventData, "activeCues");
                updateActiveCues(activeCues);
            }
        });

        playerEventDispatcher.addEventProcessor(this, TextTrackEventTypes.ADDCUE, new EventProcessor<AddCueEvent>() {
            @Override
            public void handle(AddCueEvent event, ExceptionPrintingJSONObject jsonEventData) {
                // The cast requires the event's cue to be a TextTrackCueImpl, and that object is
                // added to the full list as is.
                TextTrackCueImpl cueImpl = (TextTrackCueImpl) event.getCue();
                getCues().addCue(cueImpl);
            }
        });

        playerEventDispatcher.addEventProcessor(this, TextTrackEventTypes.REMOVECUE, new EventProcessor<RemoveCueEvent>() {
            @Override
            public void handle(RemoveCueEvent event, ExceptionPrintingJSONObject jsonEventData) {
                // The removed cue is found in the full list by a dummy built from its JSON, so the
                // event needs no mirrored cue object.
                getCues().removeCue(
                        TextTrackCueFactory.createTextTrackCueDummy(
                                EventProcessorUtils.extractJSONObjectFromLiteData(jsonEventData.getInternalJSONObject(), "cue")
                        )
                );
                // After the Java copy is removed, the JavaScript side drops the cue from its
                // mirroring map by the event's jsObjectRefId.
                int jsObjectRefId = jsonEventData.getInt("jsObjectRefId");
                javaScript.execute("valsafenEventProcessors.cueMirroringMap.remove(" + jsObjectRefId + ");");
            }
        });
    }

    private void updateTrack(ExceptionPrintingJSONObject trackJsonWrapper) {
        // When from returns null, the previous mode or ready state is kept rather than cleared.
        TextTrackMode newMode = TextTrackMode.from(trackJsonWrapper.getString("mode"));
        if (newMode != null) {
            setModeInternal(newMode);
        }

        TextTrackReadyState newReadyState = TextTrackReadyState.from(trackJsonWrapper.getInt("readyState"));
        if (newReadyState != null) {
            setReadyState(newReadyState);
        }
    }

    @Override
    protected TextTrackImpl getThis() {
        return this;
    }

    /**
     * Both annotations expose the method to page JavaScript, one for the Android WebView and one
     * for the org.xwalk view.
     */
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void handleAddCueEvent(String addCueEventJson) {
        // Passes the raw JSON to the dispatcher under this track's JavaScript reference and the
        // addcue name, which routes it to the ADDCUE processor above.
        playerEventDispatcher.handleEvent(getJsRef(), TextTrackEventTypes.ADDCUE.getName(), addCueEventJson);
    }

    @Override
    public String toString() {
        return "TextTrackImpl{" +
                "inBandMetadataTrackDispatchType='" + inBandMetadataTrackDispatchType + '\'' +
                ", mode=" + mode +
                ", readyState=" + readyState +
                ", type=" + type +
                ", cues=" + cues +
                ", activeCues=" + activeCues +
                '}' +
                super.toString();
    }

    @Override
    public void reset() {
        // Drops the listeners held for this track, then resets the full cue list.
        playerEventDispatcher.removeAllEventListeners(this);
        getCues().reset();
    }

}
