package com.valsafen.android.api.ads;

/**
 * A media file of a linear ad.
 */
public interface MediaFile {

    String getDelivery();

    String getResourceURI();

    String getType();

    int getHeight();

    int getWidth();
}
