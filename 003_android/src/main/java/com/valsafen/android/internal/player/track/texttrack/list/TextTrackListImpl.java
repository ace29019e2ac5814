/*
 * Mirrors the JavaScript player's text track list on the Java side. The constructor exposes this
 * object to page scripts, builds the shared track factory and attaches the script-side add-track
 * processor. Script callbacks then create tracks through handleAddTextTrackEvent and re-dispatch
 * the addtrack event under the player.textTracks reference. The overridden getters hand the base
 * TrackListImpl the text-track event types and registries it uses for list and per-track events.
 * handleTrackChange copies mode and ready state from event JSON onto an existing track.
 */
package com.valsafen.android.internal.player.track.texttrack.list;

import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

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

public class TextTrackListImpl extends TrackListImpl<TextTrackImpl> implements TextTrackList,  InternalEventDispatcher<TrackListEvent> {
	private static final String PLAYER_TEXT_TRACKS = "player.textTracks";
	private static final String JS_ATTACH_ADD_TEXT_TRACK_PROCESSOR_FUNC = "valsafenEventProcessors.attachAddTextTrackProcessor();";
	private static final String JAVA_TEXTTRACKS_JS_INTERFACE = "valsafenJavaTextTracks";

	private final TextTrackFactory trackFactory;

	public TextTrackListImpl(PlayerEventDispatcher playerEventDispatcher, JavaScript javaScript) {
		super(playerEventDispatcher);

		// Registration and factory set-up come first, so trackFactory is already assigned when the
		// script below executes.
		javaScript.addJavaScriptInterface(this, JAVA_TEXTTRACKS_JS_INTERFACE);

		this.trackFactory = TextTrackFactory.getInstance(javaScript, playerEventDispatcher, this);

		// Attach event processor for 'player.textTrack.addtrack' event
		javaScript.execute(JS_ATTACH_ADD_TEXT_TRACK_PROCESSOR_FUNC);
	}

	/**
	 * Supplies the registry of list-level events, while getEventTypesRegistry supplies the
	 * registry for events on individual tracks.
	 */
	@Override
	protected EventTypeRegistry<TrackListEvent, TrackListImpl<TextTrackImpl>> getListEventTypesRegistry() {
		return TextTrackListEventTypes.getRegistry();
	}

	@JavascriptInterface
	@org.xwalk.core.JavascriptInterface
	public TextTrackImpl handleAddTextTrackEvent(String eventJson) {
		TextTrackImpl textTrack = this.trackFactory.createTextTrack(eventJson);
		// Fire 'addtrack' event from Java
		getPlayerEventDispatcher().handleEvent(getJsRef(), TextTrackListEventTypes.ADDTRACK.getName(), eventJson);

		return textTrack;
	}

	@Override
	protected EventTypeRegistry<TrackEvent, TextTrackImpl> getEventTypesRegistry() {
		return TextTrackEventTypes.getRegistry();
	}

	@Override
	public String getJsRef() {
		return PLAYER_TEXT_TRACKS;
	}

	/**
	 * These three getters tell the generic base class which text-track event types stand for
	 * remove, add and list change.
	 */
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

	@Override
	public void handleTrackChange(TextTrackImpl track, ExceptionPrintingJSONObject jsonEventData) {
		// A null track or null event data is ignored, so nothing is changed.
		if (track == null || jsonEventData == null) {
			return;
		}

		// Mode is read as a string and ready state as an int from the nested "track" object of the
		// event data.
		ExceptionPrintingJSONObject trackJsonWrapper = EventProcessorUtils.extractJSONObjectFromLiteData(jsonEventData, "track");
		track.setModeInternal(TextTrackMode.from(trackJsonWrapper.getString("mode")));
		track.setReadyState(TextTrackReadyState.from(trackJsonWrapper.getInt("readyState")));
	}

	@NonNull
	@Override
	public Iterator<TextTrack> iterator() {
		// Returns an iterator over a copy of the inherited trackList, so later list changes don't
		// affect an ongoing iteration.
		return new ArrayList<TextTrack>(trackList).iterator();
	}

	@Override
	public String toString() {
		return "TextTrackListImpl{" +
				"trackList=" + trackList +
				"}" + super.toString();
	}
}
