/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * The view subtitles are shown in. Drawing cues is the library's renderer, which is not rebuilt here, so the
 * view shows nothing and keeps no cues.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public class SubtitleView extends View {

    public SubtitleView(Context context) {
        super(context);
    }

    public void onCues(List<Cue> cues) {
    }
}
