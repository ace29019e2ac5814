package com.valsafen.android.api.source.metadata;

import android.support.annotation.Nullable;

/**
 * Chromecast image data
 */
public class ChromecastMetadataImage {
    private String src;
    private Integer width;
    private Integer height;

    /**
     * Create an image for the Chromecast metadata
     *
     * @param src the url pointing to the image source
     */
    public ChromecastMetadataImage(String src) {
        this.src = src;
    }

    /**
     * Create an image for the Chromecast metadata
     *
     * @param src    the url pointing to the image source
     * @param width  (optional) width of the image
     * @param height (optional) height of the image
     */
    public ChromecastMetadataImage(String src, @Nullable Integer width, @Nullable Integer height) {
        this.src = src;
        this.width = width;
        this.height = height;
    }

    /**
     * Get the url pointing to the image source
     */
    public String getSrc() {
        return src;
    }

    /**
     * Get the width of the image
     */
    @Nullable
    public Integer getWidth() {
        return width;
    }

    /**
     * Get the height of the image
     */
    @Nullable
    public Integer getHeight() {
        return height;
    }
}
