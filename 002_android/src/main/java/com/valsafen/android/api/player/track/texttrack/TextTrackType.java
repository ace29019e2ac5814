package com.valsafen.android.api.player.track.texttrack;

/**
 * The format of the cues of a text track, where the SDK treats it apart.
 */
public enum TextTrackType {

    /** TTML cues. */
    TTML("ttml"),
    /** HLS date range cues. */
    DATERANGE("daterange"),
    /** Any other format. */
    NONE("");

    private final String type;

    TextTrackType(String type) {
        this.type = type;
    }

    /**
     * The type for the value the player page gives; NONE for any value not listed.
     */
    public static TextTrackType from(String type) {
        for (TextTrackType textTrackType : values()) {
            if (textTrackType.type.equals(type)) {
                return textTrackType;
            }
        }
        return NONE;
    }
}
