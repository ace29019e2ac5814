package com.valsafen.android.api.verizonmedia;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaResponseEvent;
import com.valsafen.android.api.verizonmedia.ads.VerizonMediaAds;

/**
 * Verizon Media API.
 */
public interface VerizonMedia extends EventDispatcher<VerizonMediaResponseEvent> {

    /**
     * Get a handle on the Verizon Media Ads API
     *
     * @return the {@link VerizonMediaAds} API
     */
    VerizonMediaAds getAds();

}
