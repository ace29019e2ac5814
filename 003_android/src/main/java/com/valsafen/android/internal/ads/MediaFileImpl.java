/*
 * Immutable value holder for one media file's delivery, resource URI, type and pixel size; the
 * constructor stores the five values as given, and each getter returns its stored field unchanged,
 * with no checking or defaulting.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.MediaFile;

public class MediaFileImpl implements MediaFile {

    private final String delivery;
    private final String resourceURI;
    private final String type;
    private final int height;
    private final int width;

    /**
     * Height comes before width here, so a 640 by 360 file is built as (delivery, uri, type, 360,
     * 640).
     */
    public MediaFileImpl(String delivery, String resourceURI, String type, int height, int width) {
        this.delivery = delivery;
        this.resourceURI = resourceURI;
        this.type = type;
        this.height = height;
        this.width = width;
    }

    @Override
    public String getDelivery() {
        return this.delivery;
    }

    @Override
    public String getResourceURI() {
        return this.resourceURI;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

}
