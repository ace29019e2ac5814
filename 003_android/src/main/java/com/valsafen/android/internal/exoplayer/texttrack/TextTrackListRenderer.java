/*
 * Keeps one renderer per TTML text track of the player, keyed by track uid. All renderers draw
 * into a single SubtitleView created on the parent view's context. enable() builds renderers for
 * the tracks already present, subscribes to the track list's add, remove and change events, and
 * adds the view to the parent; disable() reverses these steps and destroys every renderer. While
 * enabled, add events create renderers, remove events destroy them, and change events forward mode
 * changes to the matching renderer.
 */
package com.valsafen.android.internal.exoplayer.texttrack;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ui.SubtitleView;
import com.valsafen.android.api.event.track.texttrack.list.AddTrackEvent;
import com.valsafen.android.api.event.track.texttrack.list.RemoveTrackEvent;
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes;
import com.valsafen.android.api.event.track.texttrack.list.TrackListChangeEvent;
import com.valsafen.android.api.player.track.texttrack.TextTrack;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.PlayerImpl;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;
import com.valsafen.android.internal.player.track.texttrack.list.TextTrackListImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

public class TextTrackListRenderer {
    private final PlayerImpl webPlayer;
    private final ViewGroup parentView;
    private SubtitleView subtitleView;
    /**
     * Keyed by track uid. Only TTML tracks ever get an entry, since createTrackRenderer adds
     * nothing for other types.
     */
    private SparseArray<TextTrackRenderer> textTrackRenderers;

    public TextTrackListRenderer(PlayerImpl webPlayer, ViewGroup parentView) {
        this.webPlayer = webPlayer;
        this.parentView = parentView;
        this.subtitleView = new SubtitleView(parentView.getContext());
        this.textTrackRenderers = new SparseArray<>();
    }

    public void enable() {
        // assume track is active, ensure there's a text track renderer
        for (TextTrack textTrack : webPlayer.getTextTracks()) {
            // Tracks that already have a renderer are skipped by createTrackRenderer, so a
            // repeated enable does not duplicate renderers.
            createTrackRenderer(textTrack);
        }

        attachProcessors();
        parentView.addView(subtitleView);
    }

    public void disable() {
        parentView.removeView(subtitleView);
        // Unsubscribing before the renderers are destroyed stops add, remove and change events
        // from reaching this object during teardown.
        removeListeners();

        // assume track is disabled, remove text renderer
        for (TextTrack textTrack : webPlayer.getTextTracks()) {
            removeTrackRenderer(textTrack);
        }
    }

    private void createTrackRenderer(TextTrack track) {
        // A uid already in the array returns early, so a duplicate add event keeps the existing
        // renderer.
        if (textTrackRenderers.indexOfKey(track.getUid()) >= 0) return;

        if (track.getType() == TextTrackType.TTML) {
            NativeTextTrackRenderer textTrackRenderer = new NativeTextTrackRenderer((TextTrackImpl) track, subtitleView);
            // Applied at once so a track that is already SHOWING starts rendering without waiting
            // for a change event.
            textTrackRenderer.handleTrackModeChange();
            textTrackRenderers.put(track.getUid(), textTrackRenderer);
        }
    }

    private void removeTrackRenderer(TextTrack track) {
        int uid = track.getUid();
        // Non-TTML or unknown uids get null here, and the call does nothing.
        TextTrackRenderer textTrackRenderer = textTrackRenderers.get(uid);

        if (textTrackRenderer != null) {
            // Taken out of the array before destroy, so a change event arriving meanwhile no
            // longer finds it.
            textTrackRenderers.remove(uid);
            textTrackRenderer.destroy();
        }
    }

    private void attachProcessors() {
        TextTrackListImpl textTracks = webPlayer.getTextTracks();
        PlayerEventDispatcher playerEventDispatcher = textTracks.getPlayerEventDispatcher();
        playerEventDispatcher.addEventProcessor(textTracks, TextTrackListEventTypes.ADDTRACK, addTrackEventProcessor);
        playerEventDispatcher.addEventProcessor(textTracks, TextTrackListEventTypes.REMOVETRACK, removeTrackEventProcessor);
        playerEventDispatcher.addEventProcessor(textTracks, TextTrackListEventTypes.TRACKLISTCHANGE, trackListChangeEventProcessor);
    }

    private void removeListeners() {
        TextTrackListImpl textTracks = webPlayer.getTextTracks();
        PlayerEventDispatcher playerEventDispatcher = textTracks.getPlayerEventDispatcher();
        playerEventDispatcher.removeEventProcessor(textTracks, TextTrackListEventTypes.ADDTRACK, addTrackEventProcessor);
        playerEventDispatcher.removeEventProcessor(textTracks, TextTrackListEventTypes.REMOVETRACK, removeTrackEventProcessor);
        playerEventDispatcher.removeEventProcessor(textTracks, TextTrackListEventTypes.TRACKLISTCHANGE, trackListChangeEventProcessor);
    }

    /**
     * The same processor instances are passed to addEventProcessor and removeEventProcessor, which
     * lets removeListeners unregister exactly what attachProcessors registered.
     */
    private EventProcessor<AddTrackEvent> addTrackEventProcessor = new EventProcessor<AddTrackEvent>() {
        @Override
        public void handle(AddTrackEvent event, ExceptionPrintingJSONObject jsonEventData) {
            createTrackRenderer(event.getTrack());
        }
    };

    private EventProcessor<RemoveTrackEvent> removeTrackEventProcessor = new EventProcessor<RemoveTrackEvent>() {
        @Override
        public void handle(RemoveTrackEvent event, ExceptionPrintingJSONObject jsonEventData) {
            removeTrackRenderer(event.getTrack());
        }
    };

    private EventProcessor<TrackListChangeEvent> trackListChangeEventProcessor = new EventProcessor<TrackListChangeEvent>() {
        @Override
        public void handle(TrackListChangeEvent event, ExceptionPrintingJSONObject jsonEventData) {
            TextTrackRenderer textTrackRenderer = textTrackRenderers.get(event.getTrack().getUid());
            // Tracks without a renderer, such as non-TTML ones, ignore the change.
            if (textTrackRenderer != null) textTrackRenderer.handleTrackModeChange();
        }
    };
}
