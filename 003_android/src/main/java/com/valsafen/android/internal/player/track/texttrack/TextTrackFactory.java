/*
 * Turns a JSON event from the JavaScript player into a TextTrackImpl, or returns the object
 * already mirrored for that JavaScript track when the track list has one. The static method does
 * the work. An instance from getInstance stores the JavaScript bridge, dispatcher and track list,
 * so callers pass only the event JSON string. A new track gets its full cue list and its active
 * cues built from the track's JSON.
 */
package com.valsafen.android.internal.player.track.texttrack;

import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.texttrack.cue.list.TextTrackCueListFactory;
import com.valsafen.android.internal.player.track.texttrack.cue.list.TextTrackCueListImpl;
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

public class TextTrackFactory {

    /**
     * JSON key of the track's integer uid.
     */
    public static final String UID = "uid";

    private final JavaScript javaScript;
    private final PlayerEventDispatcher playerEventDispatcher;
    private final TrackListImpl<TextTrackImpl> trackList;

    private TextTrackFactory(JavaScript javaScript, PlayerEventDispatcher playerEventDispatcher, TrackListImpl<TextTrackImpl> trackList) {
        this.javaScript = javaScript;
        this.playerEventDispatcher = playerEventDispatcher;
        this.trackList = trackList;
    }

    public static TextTrackImpl createTextTrack(JavaScript javaScript, PlayerEventDispatcher playerEventDispatcher,
                                                TrackListImpl<TextTrackImpl> trackList,
                                                ExceptionPrintingJSONObject eventWrapper) {

        // Track fields sit under the event's "track" object, while the track's JavaScript
        // reference is taken from the event itself.
        ExceptionPrintingJSONObject trackWrapper = new ExceptionPrintingJSONObject(eventWrapper.getJSONObject("track"));
        String jsTrackRef = EventProcessorUtils.extractJsTrackObjectRef(eventWrapper);

        // Reusing the mirrored object keeps one Java object per JavaScript track. In that case the
        // track JSON is not read again, so the existing object's fields are not refreshed here.
        TextTrackImpl trackImpl = trackList.getPreviouslyMirroredObject(jsTrackRef);

        if (trackImpl == null) {
            // The type is parsed first because the cue list factory needs it.
            TextTrackType textTrackType = TextTrackType.from(trackWrapper.getString("type"));
            // optJSONArray gives null rather than throwing when the cue mappings or cues are
            // missing.
            TextTrackCueListImpl allCues = TextTrackCueListFactory.createTextTrackCues(eventWrapper.getInternalJSONObject().optJSONArray("cueObjectRefIdMappings"),
                    trackWrapper.getInternalJSONObject().optJSONArray("cues"),
                    playerEventDispatcher,
                    jsTrackRef,
                    textTrackType);
            // Kind, id, uid, label, mode and readyState are read through the wrapper. Language and
            // the dispatch type use optString, which gives an empty string when the key is absent.
            // Active cues are resolved against allCues, so allCues must be built first.
            trackImpl = new TextTrackImpl(
                    javaScript,
                    jsTrackRef,
                    playerEventDispatcher,
                    trackWrapper.getString("kind"),
                    trackWrapper.getString("id"),
                    trackWrapper.getInt(UID),
                    trackWrapper.getString("label"),
                    trackWrapper.getInternalJSONObject().optString("language"),
                    trackWrapper.getInternalJSONObject().optString("inBandMetadataTrackDispatchType"),
                    TextTrackMode.from(trackWrapper.getString("mode")),
                    TextTrackReadyState.from(trackWrapper.getInt("readyState")),
                    textTrackType,
                    allCues,
                    TextTrackCueListFactory.createActiveTextTrackCues(trackWrapper.getInternalJSONObject().optJSONArray("activeCues"), allCues)
            );
        }

        return trackImpl;
    }

    public static TextTrackFactory getInstance(JavaScript javaScript,
                                               PlayerEventDispatcher playerEventDispatcher,
                                               TrackListImpl<TextTrackImpl> trackList) {
        // Each call returns a new factory bound to the given dependencies.
        return new TextTrackFactory(javaScript, playerEventDispatcher, trackList);
    }

    public TextTrackImpl createTextTrack(String eventJson) {
        // Each call parses a fresh event JSON string and then uses the static method with the
        // stored dependencies.
        return createTextTrack(javaScript, playerEventDispatcher, trackList, new ExceptionPrintingJSONObject(eventJson));
    }

}
