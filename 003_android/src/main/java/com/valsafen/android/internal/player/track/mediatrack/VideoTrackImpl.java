/*
 * Video form of a media track. It hands all state to MediaTrackImpl and only supplies the video
 * event types for active and target quality changes, which MediaTrackImpl listens for once the
 * track is added to a list.
 */
package com.valsafen.android.internal.player.track.mediatrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.AbstractTargetQualityChangedEvent;
import com.valsafen.android.api.event.track.mediatrack.video.ActiveQualityChangedEvent;
import com.valsafen.android.api.event.track.mediatrack.video.VideoTrackEventTypes;
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;
import com.valsafen.android.internal.util.JavaScript;

public class VideoTrackImpl extends MediaTrackImpl<VideoQuality> {
	/**
	 * Package-private, so instances come from VideoTrackFactory or other code in this package.
	 */
	VideoTrackImpl(JavaScript javaScript,
					String jsObjectRef,
					PlayerEventDispatcher playerEventDispatcher,
					boolean enabled,
					String kind,
					String id,
					int uid,
					String label,
					String language,
					VideoQuality activeQuality,
					QualityListImpl<VideoQuality> qualities,
					QualityListImpl<VideoQuality> targetQuality) {
		super(javaScript,
				jsObjectRef,
				playerEventDispatcher,
				enabled,
				kind,
				id,
				uid,
				label,
				language,
				activeQuality,
				qualities,
				targetQuality);
	}

	@Override
	protected EventType<AbstractTargetQualityChangedEvent<VideoQuality>> getTargetQualityChangedEventType() {
		// MediaTrackImpl uses this type to replace the track's target quality list when the event
		// arrives.
		return VideoTrackEventTypes.TARGETQUALITYCHANGEDEVENT;
	}

	@Override
	protected EventType<ActiveQualityChangedEvent> getActiveQualityChangedEventType() {
		return VideoTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT;
	}

	/**
	 * Returns itself so that listener registration in TrackImpl is keyed on this video track.
	 */
	@Override
	protected MediaTrackImpl<VideoQuality> getThis() {
		return this;
	}
}
