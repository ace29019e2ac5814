/*
 * VOD preplay response: the shared base fields plus the ad data for the asset and an optional
 * interstitial URL.
 */
package com.valsafen.android.api.verizonmedia.reponses;

import android.support.annotation.Nullable;

import com.valsafen.android.api.verizonmedia.ads.VerizonMediaResponseVodAds;

public interface VerizonMediaPreplayVodResponse extends VerizonMediaPreplayBaseResponse {
	public VerizonMediaResponseVodAds getAds();
	@Nullable
	public String getInterstitialURL();

}
