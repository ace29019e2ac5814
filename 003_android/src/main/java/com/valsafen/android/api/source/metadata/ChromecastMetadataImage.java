/*
 * Holds an image source string with optional width and height; the one-argument constructor leaves
 * both dimensions null, and with no setters the values are fixed at construction.
 */
package com.valsafen.android.api.source.metadata;

import androidx.annotation.Nullable;

public class ChromecastMetadataImage {
    private String src;
    private Integer width;
    private Integer height;

    public ChromecastMetadataImage(String src) {
        this.src = src;
    }

    public ChromecastMetadataImage(String src, @Nullable Integer width, @Nullable Integer height) {
        this.src = src;
        this.width = width;
        this.height = height;
    }

    public String getSrc() {
        return this.src;
    }

    @Nullable
    public Integer getWidth() {
        return this.width;
    }

    @Nullable
    public Integer getHeight() {
        return this.height;
    }
}
