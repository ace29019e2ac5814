package com.valsafen.android.api.player.track.texttrack;

/**
 * The mode of a text track.
 */
public enum TextTrackMode {

    /** The track is not active. */
    DISABLED("disabled"),
    /** The track is active but its cues are not shown. */
    HIDDEN("hidden"),
    /** The track is active and its cues are shown. */
    SHOWING("showing");

    private final String mode;

    TextTrackMode(String mode) {
        this.mode = mode;
    }

    /**
     * The mode for the value the player page gives, or null for an unknown value.
     */
    public static TextTrackMode from(String mode) {
        for (TextTrackMode textTrackMode : values()) {
            if (textTrackMode.mode.equals(mode)) {
                return textTrackMode;
            }
        }
        return null;
    }

    /**
     * The value as the player page knows it.
     */
    public String getMode() {
        return mode;
    }
}
