package com.valsafen.android.api.ads;

import java.util.List;

/**
 * An ad that plays in place of the content.
 */
public interface LinearAd extends Ad {

    /**
     * The duration of the ad, in seconds.
     */
    int getDuration();

    /**
     * The media files of the ad.
     */
    List<MediaFile> getMediaFiles();
}
