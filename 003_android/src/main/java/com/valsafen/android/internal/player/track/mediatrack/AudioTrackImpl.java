/*
 * Audio form of a media track. It passes all state to MediaTrackImpl and only fixes which audio
 * event types carry active and target quality changes, which MediaTrackImpl uses when attaching
 * its processors.
 */
package com.valsafen.android.internal.player.track.mediatrack;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.track.mediatrack.AbstractTargetQualityChangedEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.ActiveQualityChangedEvent;
import com.valsafen.android.api.event.track.mediatrack.audio.AudioTrackEventTypes;
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.mediatrack.quality.list.QualityListImpl;
import com.valsafen.android.internal.util.JavaScript;

public class AudioTrackImpl extends MediaTrackImpl<AudioQuality> {
	/**
	 * Package-private, so tracks are built through AudioTrackFactory or other code in this
	 * package.
	 */
	AudioTrackImpl(JavaScript javaScript,
					String jsObjectRef,
					PlayerEventDispatcher playerEventDispatcher,
					boolean enabled,
					String kind,
					String id,
					int uid,
					String label,
					String language,
					AudioQuality activeQuality,
					QualityListImpl<AudioQuality> qualities,
					QualityListImpl<AudioQuality> targetQuality) {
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
	protected EventType<AbstractTargetQualityChangedEvent<AudioQuality>> getTargetQualityChangedEventType() {
		// MediaTrackImpl listens for this type to replace the track's target quality list.
		return AudioTrackEventTypes.TARGETQUALITYCHANGEDEVENT;
	}

	@Override
	protected EventType<ActiveQualityChangedEvent> getActiveQualityChangedEventType() {
		return AudioTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT;
	}

	/**
	 * Returns itself so that listener registration in TrackImpl is keyed on this audio track.
	 */
	@Override
	protected MediaTrackImpl<AudioQuality> getThis() {
		return this;
	}
}
