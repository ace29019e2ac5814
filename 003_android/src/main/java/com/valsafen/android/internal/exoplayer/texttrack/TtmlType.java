/*
 * Maps TTML subtype strings to enum constants. from() scans values() in declaration order and
 * falls back to UNKOWN when nothing matches. An unlisted string or null, which equals() never
 * matches, therefore yields UNKOWN.
 */
package com.valsafen.android.internal.exoplayer.texttrack;

public enum  TtmlType {
    UNKOWN("unknown"),
    IMAGE("ttml_image"),
    TEXT("ttml_text");

    private final String type;

    TtmlType(String type) {
        this.type = type;
    }

    public static TtmlType from(String type) {
        for (TtmlType textTrackType : TtmlType.values()) {
            if (textTrackType.getType().equals(type)) {
                return textTrackType;
            }
        }
        return UNKOWN;
    }

    public String getType() {
        return type;
    }


    @Override
    public String toString() {
        return "TtmlType{" +
                "type='" + type + '\'' +
                '}';
    }
}
