/*
 * Builds the VideoTrackImpl for a track event, reusing the object the parent list already mirrors
 * under the event's JS reference.
 */
package com.valsafen.android.internal.player.track.mediatrack;

import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.TrackListImpl;
import com.valsafen.android.internal.player.track.mediatrack.quality.VideoQualityFactory;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.VideoQualityListFactory;
import com.valsafen.android.internal.util.EventProcessorUtils;
import com.valsafen.android.internal.util.JavaScript;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

public class VideoTrackFactory {
	public static VideoTrackImpl createVideoTrack(
			JavaScript javaScript,
			PlayerEventDispatcher playerEventDispatcher,
			TrackListImpl<MediaTrackImpl<VideoQuality>> parentTrackList,
			ExceptionPrintingJSONObject eventWrapper
	) {
		// The event must carry a "track" object whose fields describe the new track.
		ExceptionPrintingJSONObject trackWrapper = new ExceptionPrintingJSONObject(eventWrapper.getJSONObject("track"));
		String jsTrackRef = EventProcessorUtils.extractJsTrackObjectRef(eventWrapper);
		// Casting assumes the parent list mirrors only VideoTrackImpl objects. A reused object
		// comes back unchanged, and this event's JSON is ignored for it.
		VideoTrackImpl trackImpl = (VideoTrackImpl) parentTrackList.getPreviouslyMirroredObject(jsTrackRef);
		if(trackImpl == null) { //First time this track is added
			// enabled falls back to true and label is optional, while the other scalar fields and
			// the qualities array are read with the wrapper's required getters. targetQuality is
			// read both as an object and as an array, since it may take either shape, and the opt
			// call for the shape not present yields null.
			trackImpl = new VideoTrackImpl(
					javaScript,
					jsTrackRef,
					playerEventDispatcher,
					trackWrapper.getInternalJSONObject().optBoolean("enabled", true),
					trackWrapper.getString("kind"),
					trackWrapper.getString("id"),
					trackWrapper.getInt("uid"),
					trackWrapper.getInternalJSONObject().optString("label"),
					trackWrapper.getString("language"),
					VideoQualityFactory.createOptionalQuality(trackWrapper.getInternalJSONObject().optJSONObject("activeQuality")),
					VideoQualityListFactory.createQualityList(trackWrapper.getJSONArray("qualities")),
					VideoQualityFactory.createOptionalQualities(
							trackWrapper.getInternalJSONObject().optJSONObject("targetQuality"),
							trackWrapper.getInternalJSONObject().optJSONArray("targetQuality"))
			);
		}
		return trackImpl;
	}
}
