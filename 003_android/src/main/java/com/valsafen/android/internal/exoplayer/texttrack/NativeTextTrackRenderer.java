/*
 * Renders the TTML cues of one text track into an ExoPlayer SubtitleView. When the track's mode
 * becomes SHOWING, it registers enter-cue and exit-cue processors on the track's event dispatcher.
 * An enter event converts the cue to an ExoPlayer Cue sized to the view width and stores it, an
 * exit event drops it, and after either the view receives the full current set. Any other mode, or
 * destroy(), empties the set, blanks the view and unregisters both processors. Tracks of other
 * types are ignored.
 */
package com.valsafen.android.internal.exoplayer.texttrack;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.valsafen.android.api.event.track.texttrack.EnterCueEvent;
import com.valsafen.android.api.event.track.texttrack.ExitCueEvent;
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes;
import com.valsafen.android.api.player.track.texttrack.TextTrackMode;
import com.valsafen.android.api.player.track.texttrack.TextTrackType;
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue;
import com.valsafen.android.internal.event.EventProcessor;
import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;
import com.valsafen.android.internal.player.track.texttrack.cue.TextTrackTtmlCueImpl;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NativeTextTrackRenderer extends TextTrackRenderer{
    private static final String TAG = "NativeTextTrackRenderer";
    private final SubtitleView textOutput;
    /**
     * Keyed by the TTML cue so an exit event removes exactly the entry its enter event added. The
     * list handed to the view follows HashMap iteration order, not the order in which cues
     * entered.
     */
    private Map<TextTrackTtmlCueImpl, Cue> renderedCues = new HashMap<>();


    public NativeTextTrackRenderer(TextTrackImpl track, @NonNull SubtitleView textOutput) {
        super(track);
        this.textOutput = textOutput;

    }

    private void attachProcessors() {
        PlayerEventDispatcher playerEventDispatcher = track.getPlayerEventDispatcher();
        playerEventDispatcher.addEventProcessor(track, TextTrackEventTypes.ENTERCUE, enterCueEventEventProcessor);
        playerEventDispatcher.addEventProcessor(track, TextTrackEventTypes.EXITCUE, exitCueEventEventProcessor);
    }

    private void removeProcessors() {
        PlayerEventDispatcher playerEventDispatcher = track.getPlayerEventDispatcher();
        playerEventDispatcher.removeEventProcessor(track, TextTrackEventTypes.ENTERCUE, enterCueEventEventProcessor);
        playerEventDispatcher.removeEventProcessor(track, TextTrackEventTypes.EXITCUE, exitCueEventEventProcessor);
    }

    private final EventProcessor<EnterCueEvent> enterCueEventEventProcessor = new EventProcessor<EnterCueEvent>() {
        @Override
        public void handle(EnterCueEvent event, ExceptionPrintingJSONObject jsonEventData) {
            TextTrackTtmlCueImpl ttmlCue = getTtmlCue(event.getCue());
            // Cues that are not TTML cue implementations yield null here and are neither stored
            // nor drawn.
            if (ttmlCue == null) return;

            Cue exoCue = ttmlCue.toExoCue(textOutput.getWidth());
            // If the cue cannot be turned into an ExoPlayer Cue, nothing is stored, so a later
            // exit event for it finds nothing to remove.
            if (exoCue == null) return;

            // let's render the cue
            renderedCues.put(ttmlCue, exoCue);
            // onCues replaces everything the view shows, so the whole current set is passed each
            // time rather than only the new cue.
            textOutput.onCues(getRenderedExoCues());
        }
    };

    @NonNull
    private ArrayList<Cue> getRenderedExoCues() {
        // A fresh list copied from the map's values, so the view does not hold the live map view.
        return new ArrayList<>(renderedCues.values());
    }

    private TextTrackTtmlCueImpl getTtmlCue(TextTrackCue cue) {
        TextTrackTtmlCueImpl ttmlCue = null;
        try {
            // A failed cast is caught and yields null. A null cue also casts to null, so callers
            // only need the one null check.
            ttmlCue = (TextTrackTtmlCueImpl) cue;
        } catch (ClassCastException ignored) {}
        return ttmlCue;
    }

    private final EventProcessor<ExitCueEvent> exitCueEventEventProcessor = new EventProcessor<ExitCueEvent>() {
        @Override
        public void handle(ExitCueEvent event, ExceptionPrintingJSONObject jsonEventData) {
            TextTrackTtmlCueImpl ttmlCue = getTtmlCue(event.getCue());
            if (ttmlCue == null) return;

            // let's stop rendering the cue
            renderedCues.remove(ttmlCue);
            textOutput.onCues(getRenderedExoCues());
        }
    };

    private void clearTextOutput() {
        // Passing null to onCues makes the view show no cues.
        textOutput.onCues(null);
    }

    @Override
    public void handleTrackModeChange() {
        // Only TTML tracks react; for any other type, mode changes leave this renderer untouched.
        if (track.getType() != TextTrackType.TTML) return;

        if (track.getMode() == TextTrackMode.SHOWING) {
            attachProcessors();
        } else {
            // Hidden or disabled modes
            destroy();
        }
    }

    @Override
    public void destroy() {
        // Clearing the map first means that a later SHOWING starts from an empty set instead of
        // redrawing stale cues.
        renderedCues.clear();
        clearTextOutput();
        removeProcessors();
    }
}
