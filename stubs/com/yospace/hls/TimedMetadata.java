/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * The ID3 tags of a stream segment that tell a live session where the ads are: either the four
 * YMID/YSEQ/YTYP/YDUR tags together, or a lone YPRG tag with an offset. Sessions here have no ad server to
 * match them against, so the tags are not kept.
 */
package com.yospace.hls;

public class TimedMetadata {

    private TimedMetadata() {
    }

    public static TimedMetadata createFromId3Tags(String ymid, String yseq, String ytyp, String ydur) {
        return new TimedMetadata();
    }

    public static TimedMetadata createFromId3Tags(String yprg, float offset) {
        return new TimedMetadata();
    }
}
