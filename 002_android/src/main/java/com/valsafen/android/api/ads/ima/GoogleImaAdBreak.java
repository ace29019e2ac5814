package com.valsafen.android.api.ads.ima;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.valsafen.android.api.ads.AdBreak;

/**
 * An ad break played by Google IMA, with the IMA SDK's pod info.
 */
public interface GoogleImaAdBreak extends AdBreak {

    /**
     * The IMA SDK's pod info of the ad break, or null while it is not known.
     */
    AdPodInfo getImaAdPodInfo();
}
