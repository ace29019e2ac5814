package com.valsafen.android.internal.verizonmedia.responses;

import android.support.annotation.Nullable;

import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAds;
import com.valsafen.android.api.verizonmedia.reponses.VerizonMediaPreplayVodResponse;
import com.valsafen.android.internal.verizonmedia.ads.VerizonMediaResponseVodAdsImpl;

public class VerizonMediaPreplayVodResponseImpl extends VerizonMediaPreplayBaseResponseImpl implements VerizonMediaPreplayVodResponse {

    private VerizonMediaResponseVodAdsImpl ads;
    private String interstitialURL;

    @Override
    public VerizonMediaResponseVodAds getAds() {
        return ads;
    }

    @Override
    @Nullable
    public String getInterstitialURL() {
        return interstitialURL;
    }
}
