/*
 * Holds the TextTrackImpl each concrete renderer works on; subclasses supply handleTrackModeChange
 * and destroy.
 */
package com.valsafen.android.internal.exoplayer.texttrack;

import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl;

public abstract class TextTrackRenderer implements TextTrackRendererInterface {

    protected final TextTrackImpl track;

    public TextTrackRenderer(TextTrackImpl track) {
        this.track = track;
    }

}
