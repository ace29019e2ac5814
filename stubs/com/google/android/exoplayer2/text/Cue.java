/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * A subtitle cue to show: a text with its alignment, or an image, with its position, anchors and size. Nothing
 * draws cues here (see SubtitleView), so a cue keeps none of them.
 */
package com.google.android.exoplayer2.text;

import android.graphics.Bitmap;
import android.text.Layout;

public class Cue {

    /** A type or anchor that is not set. */
    public static final int TYPE_UNSET = Integer.MIN_VALUE;

    /** A position or size that is not set. */
    public static final float DIMEN_UNSET = Float.MIN_VALUE;

    public static final int ANCHOR_TYPE_MIDDLE = 1;

    /** An image cue, placed by fractions of the viewport. */
    public Cue(Bitmap bitmap, float horizontalPosition, int horizontalPositionAnchor, float verticalPosition,
               int verticalPositionAnchor, float width, float height) {
    }

    /** A text cue. */
    public Cue(CharSequence text, Layout.Alignment textAlignment, float line, int lineType, int lineAnchor,
               float position, int positionAnchor, float size) {
    }
}
