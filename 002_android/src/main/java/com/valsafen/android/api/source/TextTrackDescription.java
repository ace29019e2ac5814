package com.valsafen.android.api.source;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.valsafen.android.api.player.track.texttrack.TextTrackKind;

public class TextTrackDescription {

    private final String src;
    @SerializedName("default")
    private final boolean isDefault;
    private final TextTrackKind kind;
    private final String srclang;
    private final String label;

    //<editor-fold desc="Constructors">

    /**
     * Create a text track source definition using the given url.
     *
     * @param src the url of the text track
     */
    public TextTrackDescription(String src) {
        // default: not default, no kind, no label, no source language
        this(src, false, null, null, null);
    }

    /**
     * Create a text track source definition.
     *
     * @param src       the url of the text track
     * @param isDefault if the text track should be the default track
     * @param kind      the kind of the text track, or null
     * @param label     the label of the text track, or null for no label
     * @param srclang   the source language of the text track, or null for no language
     */
    public TextTrackDescription(String src, boolean isDefault, @Nullable TextTrackKind kind, @Nullable String srclang, @Nullable  String label) {
        if (src == null) {
            throw new NullPointerException("The src parameter is not allowed to be null");
        }
        this.isDefault = isDefault;
        this.kind = kind;
        this.src = src;
        this.srclang = srclang;
        this.label = label;
    }
    //</editor-fold>

    //<editor-fold desc="Getters">

    /**
     * Return if this track should be the default track.
     *
     * @return true if the text track should be the default
     */
    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Return the kind the text track.
     *
     * @return the kind of the text track
     */
    public TextTrackKind getKind() {
        return kind;
    }

    /**
     * Return the url the text track.
     *
     * @return the url the text track
     */
    public String getSrc() {
        return src;
    }

    /**
     * Return the source language of the track, or null if the track has no language.
     *
     * @return the source language of the track, or null
     */
    @Nullable
    public String getSrclang() {
        return srclang;
    }

    /**
     * Return the label of the track, or null if the track has no label.
     *
     * @return the label of the track, or null
     */
    @Nullable
    public String getLabel() {
        return label;
    }
    //</editor-fold>

    /**
     * Text track description builder.
     */
    public static class Builder {
        private String src;
        private boolean isDefault;
        private TextTrackKind kind;
        private String srclang;
        private String label;

        public static Builder textTrackDescription() {
            return new Builder();
        }

        public static Builder textTrackDescription(String src) {
            return textTrackDescription().src(src);
        }

        public Builder src(String src) {
            this.src = src;
            return this;
        }

        /**
         * Set if this description should be the default text track.
         *
         * @param isDefault the default value for the description
         */
        public Builder isDefault(boolean isDefault) {
            this.isDefault = isDefault;
            return this;
        }

        /**
         * @see TextTrackDescription#TextTrackDescription(String, boolean, TextTrackKind, String, String)
         */
        public Builder kind(TextTrackKind kind) {
            this.kind = kind;
            return this;
        }

        /**
         * @see TextTrackDescription#TextTrackDescription(String, boolean, TextTrackKind, String, String)
         */
        public Builder srclang(String srclang) {
            this.srclang = srclang;
            return this;
        }

        /**
         * @see TextTrackDescription#TextTrackDescription(String, boolean, TextTrackKind, String, String)
         */
        public Builder label(String label) {
            this.label = label;
            return this;
        }

        public TextTrackDescription build() {
            return new TextTrackDescription(src, isDefault, kind, srclang, label);
        }
    }

}
