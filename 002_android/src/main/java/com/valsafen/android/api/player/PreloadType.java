package com.valsafen.android.api.player;

/**
 * How much of the media the player loads before playback is requested.
 */
public enum PreloadType {

    /** Load the whole media when the player sees fit. */
    AUTO("auto"),
    /** Load nothing until playback is requested. */
    NONE("none"),
    /** Load only the metadata of the media. */
    METADATA("metadata");

    private final String type;

    PreloadType(String type) {
        this.type = type;
    }

    /**
     * The value as the player page knows it.
     */
    public String getType() {
        return type;
    }
}
