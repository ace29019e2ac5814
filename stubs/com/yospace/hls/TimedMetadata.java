/*
 * Stand-in for the YoSpace SDK (com.yospace.*), which no registry here serves.
 * The ID3 tags of a stream segment that tell a live session where the ads are: either the four
 * YMID/YSEQ/YTYP/YDUR tags together, or a lone YPRG tag with an offset.
 */
package com.yospace.hls;

public class TimedMetadata {

    private final String mediaId;
    private final String sequence;
    private final String type;
    private final String duration;
    private final String programme;
    private final float offset;

    private TimedMetadata(String mediaId, String sequence, String type, String duration, String programme, float offset) {
        this.mediaId = mediaId;
        this.sequence = sequence;
        this.type = type;
        this.duration = duration;
        this.programme = programme;
        this.offset = offset;
    }

    public static TimedMetadata createFromId3Tags(String ymid, String yseq, String ytyp, String ydur) {
        return new TimedMetadata(ymid, yseq, ytyp, ydur, null, 0f);
    }

    public static TimedMetadata createFromId3Tags(String yprg, float offset) {
        return new TimedMetadata(null, null, null, null, yprg, offset);
    }
}
