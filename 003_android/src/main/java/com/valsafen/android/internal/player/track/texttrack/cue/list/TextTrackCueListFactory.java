/*
 * Builds cue lists from JSON arrays sent by the JavaScript player. createTextTrackCues creates a
 * full list of new cues and pairs each with its JS object reference. createActiveTextTrackCues
 * turns a smaller array into throwaway dummy cues and uses them only to pick matching cues out of
 * an existing full list.
 */
package com.valsafen.android.internal.player.track.texttrack.cue.list;

import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueFactory;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackCueImpl;
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TextTrackCueListFactory {
	public static TextTrackCueListImpl createTextTrackCues(
			JSONArray cueObjectRefIdMappings,
			JSONArray cues,
			PlayerEventDispatcher PlayerEventDispatcher,
			String jsTrackRef,
			TextTrackType textTrackType
	) {
		List<TextTrackCueImpl> cueList = new ArrayList<>();

		if (cues != null) {
			ExceptionPrintingJSONArray jsonArrayWrapper = new ExceptionPrintingJSONArray(cues);
			for (int i = 0; i < cues.length(); ++i) {
				// Entry i of cueObjectRefIdMappings is read at the same index as cue i, so the two
				// arrays must line up. A null cues array gives an empty list.
				String jsObjectRef = EventProcessorUtils.extractJsCueObjectRef(new ExceptionPrintingJSONArray(cueObjectRefIdMappings).getJSONObject(i));
				cueList.add(TextTrackCueFactory.createTextTrackCue(PlayerEventDispatcher, jsObjectRef, jsonArrayWrapper.getJSONObject(i), textTrackType));
			}

		}

		return new TextTrackCueListImpl(cueList);
	}

	public static TextTrackCueListImpl createActiveTextTrackCues(JSONArray cues, TextTrackCueListImpl allCues) {
		List<TextTrackCue> cueList = new ArrayList<>();

		ExceptionPrintingJSONArray jsonArrayWrapper = new ExceptionPrintingJSONArray(cues);

		if (cues != null) {
			for (int i = 0; i < cues.length(); ++i) {
				// Dummy cues are built only to be compared against allCues. None of them ends up
				// in the returned list.
				cueList.add(TextTrackCueFactory.createTextTrackCueDummy(jsonArrayWrapper.getJSONObject(i)));
			}
		}
		// The result holds the existing cue objects from allCues, in allCues order rather than the
		// order of the JSON array.
		return new TextTrackCueListImpl(allCues.getMatchingCues(cueList));
	}
}
