/*
 * Lists the metadata types, each with a lowercase name that Gson also uses when serializing and an
 * integer nativeType, and maps type names back to constants.
 */
package com.valsafen.android.api.source.metadata;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public enum ChromecastMetadataType {
    @SerializedName("movie")
    MOVIE("movie", 1),
    @SerializedName("audio")
    AUDIO("audio", 3),
    @SerializedName("tv-show")
    TV_SHOW("tv-show", 2),
    @SerializedName("generic")
    GENERIC("generic", 0);

    private static final String ACTUAL_AUDIO_TYPE_NAME = "MUSIC_TRACK";

    private final String type;
    private final int nativeType;

    ChromecastMetadataType(String type, int nativeType) {
        this.type = type;
        this.nativeType = nativeType;
    }

    public String getType() {
        return type;
    }

    public int getNativeType() {
        return nativeType;
    }

    public static ChromecastMetadataType fromName(String metadataType) {
        if (metadataType == null) {
            return null;
        }

        if (metadataType.equals(ACTUAL_AUDIO_TYPE_NAME)) {
            return AUDIO;
        }

        // Uppercases and swaps hyphens for underscores, so "tv-show" becomes TV_SHOW; a name
        // matching no constant makes valueOf throw IllegalArgumentException.
        return valueOf(metadataType.toUpperCase(Locale.ROOT).replaceAll("-", "_"));
    }
}
