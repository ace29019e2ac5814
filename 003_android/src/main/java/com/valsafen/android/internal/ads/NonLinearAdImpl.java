/*
 * Presents an existing ad as a non-linear ad. Id, companions, break, skip offset and integration
 * are delegated to the wrapped ad, while the resource URI and click-through are held here and the
 * type is fixed.
 */
package com.valsafen.android.internal.ads;

import androidx.annotation.NonNull;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.ads.CompanionAd;
import com.valsafen.android.api.ads.NonLinearAd;
import com.valsafen.android.api.event.ads.AdIntegrationKind;

import java.util.List;

class NonLinearAdImpl implements Ad, NonLinearAd {

    private final Ad ad;
    private final String resourceURI;
    private final String clickThrough;

    /**
     * The click-through is taken before the resource URI, the reverse of the order the fields are
     * assigned below, so callers must pass them in this order.
     */
    public NonLinearAdImpl(@NonNull Ad ad, String clickThrough, String resourceURI) {
        this.ad = ad;
        this.resourceURI = resourceURI;
        this.clickThrough = clickThrough;
    }

    public String getId() {
        return ad.getId();
    }

    public List<CompanionAd> getCompanions() {
        return ad.getCompanions();
    }

    @Override
    public String getType() {
        // Reports "nonlinear" whatever type the wrapped ad itself has.
        return "nonlinear";
    }

    @Override
    public AdBreak getAdBreak() {
        return ad.getAdBreak();
    }

    @Override
    public int getSkipOffset() {
        return ad.getSkipOffset();
    }

    @Override
    public AdIntegrationKind getIntegration() {
        return ad.getIntegration();
    }

    @Override
    public String getResourceURI() {
        return resourceURI;
    }

    @Override
    public String getClickThrough() {
        return clickThrough;
    }

}
