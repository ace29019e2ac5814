/*
 * Read-only pair of a frame type from six fixed values and its text; no code here assigns either
 * field, so both read null unless filled from outside.
 */
package com.valsafen.android.internal.ads.yospace;

public class YoSpaceFrame {
    private YoSpaceFrame.Type id;
    private String text;

    public enum Type {
        YMID,
        YTYP,
        YSEQ,
        YDUR,
        YCSP,
        YPRG
    }

    public Type getId() {
        return id;
    }


    public String getText() {
        return text;
    }
}
