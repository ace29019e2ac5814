/*
 * Pairs an ad break with a resource URI and returns both unchanged, with nothing derived or
 * checked.
 */
package com.valsafen.android.internal.ads;

import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.ScheduledAd;

class ScheduledAdImpl implements ScheduledAd {
    private final AdBreak adBreak;
    private final String resourceURI;

    /**
     * Both arguments are stored as given, null included.
     */
    ScheduledAdImpl(AdBreak adBreak, String resourceURI) {
        this.adBreak = adBreak;
        this.resourceURI = resourceURI;
    }
    @Override
    public AdBreak getAdBreak() {
        return adBreak;
    }

    @Override
    public String getResourceURI() {
        return resourceURI;
    }
}
