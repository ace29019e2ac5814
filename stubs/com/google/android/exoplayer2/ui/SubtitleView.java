/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * The view subtitles are shown in. It keeps the cues it is given (none for null) and asks to be redrawn;
 * drawing them is the library's renderer, which is not rebuilt here, so it shows nothing.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.text.Cue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SubtitleView extends View {

    private List<Cue> cues = Collections.emptyList();

    public SubtitleView(Context context) {
        super(context);
    }

    public void onCues(List<Cue> cues) {
        this.cues = cues == null ? Collections.<Cue>emptyList() : new ArrayList<>(cues);
        invalidate();
    }
}
