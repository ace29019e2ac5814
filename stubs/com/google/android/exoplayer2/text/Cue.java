/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * A subtitle cue to show: a text with its alignment, or an image, with its position, anchors and size.
 */
package com.google.android.exoplayer2.text;

import android.graphics.Bitmap;
import android.text.Layout;

public class Cue {

    /** A type or anchor that is not set. */
    public static final int TYPE_UNSET = Integer.MIN_VALUE;

    public static final int ANCHOR_TYPE_MIDDLE = 1;

    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final Bitmap bitmap;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;
    public final float size;
    public final float bitmapHeight;

    /** An image cue, placed by fractions of the viewport. */
    public Cue(Bitmap bitmap, float horizontalPosition, int horizontalPositionAnchor, float verticalPosition,
               int verticalPositionAnchor, float width, float height) {
        this(null, null, bitmap, verticalPosition, TYPE_UNSET, verticalPositionAnchor, horizontalPosition,
                horizontalPositionAnchor, width, height);
    }

    /** A text cue. */
    public Cue(CharSequence text, Layout.Alignment textAlignment, float line, int lineType, int lineAnchor,
               float position, int positionAnchor, float size) {
        this(text, textAlignment, null, line, lineType, lineAnchor, position, positionAnchor, size, TYPE_UNSET);
    }

    private Cue(CharSequence text, Layout.Alignment textAlignment, Bitmap bitmap, float line, int lineType,
                int lineAnchor, float position, int positionAnchor, float size, float bitmapHeight) {
        this.text = text;
        this.textAlignment = textAlignment;
        this.bitmap = bitmap;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.size = size;
        this.bitmapHeight = bitmapHeight;
    }
}
