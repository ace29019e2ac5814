package com.valsafen.android.internal.player.track.texttrack.list;

import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.TrackEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.event.track.tracklist.TrackListEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackList;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState;
import com.valsafen.android.internal.event.EventTypeRegistry;
import com.valsafen.android.internal.event.InternalEventDispatcher;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.texttrack.TextTrackFactory;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Concrete implementation of an TextTrackList.
 * <p>
 * Subclass of TrackListImpl with specific TextTrackList functionality added.
 * <p>
 * Connects a JavaScript TextTrackList (player.textTracks) to it's Java representation.
 * <p>
 * attachAddTextTrackProcessor attaches an eventHandler on the textTrackList.addtrack event and reports this event
 * back to the TextTrackListImpl.JAVA_TEXTTRACKS_JS_INTERFACE object.
 *
 */
public class TextTrackListImpl extends TrackListImpl<TextTrackImpl> implements TextTrackList, InternalEventDispatcher<TrackListEvent> {

    // Standard names for the textTrackList object.
    private static final String PLAYER_TEXT_TRACKS = "player.textTracks";

    // JS function to attach listeners to
    private static final String JS_ATTACH_ADD_TEXT_TRACK_PROCESSOR_FUNC = "valsafenEventProcessors.attachAddTextTrackProcessor();";
    // JavaScript interface name used for callbacks from the JS function
    private static final String JAVA_TEXTTRACKS_JS_INTERFACE = "valsafenJavaTextTracks";

    private final TextTrackFactory trackFactory;

    /**
     * Create a TextTrackListImpl in Java.
     *
     * @param playerEventDispatcher The parent player to link the TextTrackList to.
     */
    public TextTrackListImpl(PlayerEventDispatcher playerEventDispatcher, JavaScript javaScript) {
        super(playerEventDispatcher);

        // Set up listeners to register changes in textTrackList in player.
        // Listeners using the JAVA_TEXTTRACKS_JS_INTERFACE convention should be attached
        javaScript.addJavaScriptInterface(this, JAVA_TEXTTRACKS_JS_INTERFACE);

        // Set up a TextTrackFactory
        this.trackFactory = TextTrackFactory.getInstance(javaScript, playerEventDispatcher, this);

        // Fire the JavaScript processor to set up the add event listener on the textTrackList.
        javaScript.execute(JS_ATTACH_ADD_TEXT_TRACK_PROCESSOR_FUNC);
    }

    /**
     * Gather the registry with track listEvent types which are supported by {@link TextTrackListImpl}.
     */
    @Override
    protected EventTypeRegistry<TrackListEvent, TrackListImpl<TextTrackImpl>> getListEventTypesRegistry() {
        return TextTrackListEventTypes.getRegistry();
    }

    /**
     * This method is called from within the JavaScript texttrackList addtrack event handler,
     * which is set up in the constructor of {@link TextTrackListImpl}.
     *
     * @param eventData The JSON Eventdata.addTrackEventData.
     * @return A new {@link TextTrackImpl} matching eventData.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public TextTrackImpl handleAddTextTrackEvent(String eventData) {
        TextTrackImpl textTrack = trackFactory.createTextTrack(eventData);

        getPlayerEventDispatcher().handleEvent(getJsRef(), TextTrackListEventTypes.ADDTRACK.getName(), eventData);

        return textTrack;
    }

    /**
     * Gather the registry with event types which are supported by {@link TextTrackListImpl}.
     */
    @Override
    protected EventTypeRegistry<TrackEvent, TextTrackImpl> getEventTypesRegistry() {
        return TextTrackEventTypes.getRegistry();
    }

    @Override
    public String getJsRef() {
        return PLAYER_TEXT_TRACKS;
    }

    @Override
    protected EventType<? extends TrackListEvent<?, TextTrack>> getRemoveTrackEventType() {
        return TextTrackListEventTypes.REMOVETRACK;
    }

    @Override
    protected EventType<? extends TrackListEvent<?, TextTrack>> getAddTrackEventType() {
        return TextTrackListEventTypes.ADDTRACK;
    }

    @Override
    protected EventType<? extends TrackListEvent<?, TextTrack>> getTrackListChangeEventType() {
        return TextTrackListEventTypes.TRACKLISTCHANGE;
    }

    /**
     * This method is called on a change event of a specific JavaScript track in a texttracklist.
     *
     * @param targetTrack   The target of the eventData.
     * @param jsonEventData The liteEventData raw message that comes from a live event from a JavaScript track in the list.
     */
    @Override
    public void handleTrackChange(TextTrackImpl targetTrack, ExceptionPrintingJSONObject jsonEventData) {
        if (targetTrack != null && jsonEventData != null) {
            ExceptionPrintingJSONObject trackJsonData = EventProcessorUtils.extractJSONObjectFromLiteData(jsonEventData, "track");
            targetTrack.setModeInternal(TextTrackMode.from(trackJsonData.getString("mode")));
            targetTrack.setReadyState(TextTrackReadyState.from(trackJsonData.getInt("readyState")));

        }
    }

    @Override
    @NonNull
    public Iterator<TextTrack> iterator() {
        // In order to provide the client with an iterator to work with,
        // the list of tracks needs to detach from the internal structures storing it.
        // This is achieved by using an ArrayList.
        return new ArrayList<TextTrack>(this.trackList).iterator();
    }

    @Override
    public String toString() {
        return "TextTrackListImpl{" +
                "trackList=" + trackList +
                "}" + super.toString();
    }
}
