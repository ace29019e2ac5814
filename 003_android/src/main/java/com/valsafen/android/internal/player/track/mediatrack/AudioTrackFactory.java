/*
 * Builds the AudioTrackImpl for a track event, or returns the one already mirrored under the same
 * JS reference.
 */
package com.valsafen.android.internal.player.track.mediatrack;

import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.quality.AudioQualityFactory;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.AudioQualityListFactory;
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

public class AudioTrackFactory {
	public static AudioTrackImpl createAudioTrack(
			JavaScript javaScript,
			PlayerEventDispatcher playerEventDispatcher,
			TrackListImpl<MediaTrackImpl<AudioQuality>> trackListImpl,
			ExceptionPrintingJSONObject eventWrapper
	) {
		// eventWrapper must hold a "track" object, and its fields feed the new track.
		ExceptionPrintingJSONObject trackWrapper = new ExceptionPrintingJSONObject(eventWrapper.getJSONObject("track"));
		String jsTrackRef = EventProcessorUtils.extractJsTrackObjectRef(eventWrapper);
		// The cast assumes the list mirrors only AudioTrackImpl objects under audio references. A
		// reused object is returned as it is, so this event's JSON fields are not applied to it.
		AudioTrackImpl trackImpl = (AudioTrackImpl) trackListImpl.getPreviouslyMirroredObject(jsTrackRef);
		if(trackImpl == null){ //First time this track is added
			// enabled defaults to true and label is optional, while kind, id, uid, language and
			// qualities are read with the wrapper's required getters. targetQuality may be a
			// single object or an array, so both forms are read and passed on; opt yields null for
			// the form that does not match the JSON.
			trackImpl = new  AudioTrackImpl(
					javaScript,
					jsTrackRef,
					playerEventDispatcher,
					trackWrapper.getInternalJSONObject().optBoolean("enabled", true),
					trackWrapper.getString("kind"),
					trackWrapper.getString("id"),
					trackWrapper.getInt("uid"),
					trackWrapper.getInternalJSONObject().optString("label"),
					trackWrapper.getString("language"),
					AudioQualityFactory.createOptionalQuality(trackWrapper.getInternalJSONObject().optJSONObject("activeQuality")),
					AudioQualityListFactory.createQualityList(trackWrapper.getJSONArray("qualities")),
					AudioQualityFactory.createOptionalQualities(
							trackWrapper.getInternalJSONObject().optJSONObject("targetQuality"),
							trackWrapper.getInternalJSONObject().optJSONArray("targetQuality"))
			);
		}
		return trackImpl;
	}
}
