/*
 * Raw form of an ad from a VOD preplay response, held in arrays and plain maps, with no start or
 * end time and no event dispatching, unlike VerizonMediaAd.
 */
package com.valsafen.android.api.verizonmedia.ads;

import android.support.annotation.Nullable;

import java.util.HashMap;

public interface VerizonMediaResponseVodAd {
	public double getDuration();
	@Nullable
	public String getApiFramework();
	public String getCreative();
	public String getMimeType();
	public double getWidth();
	public double getHeight();
	public VerizonMediaResponseVodAd[] getCompanions();
	/**
	 * Extensions and FreeWheel parameters may be null, so check before use.
	 */
	@Nullable
	public HashMap<String, Object>[] getExtensions();
	@Nullable
	public HashMap<String, String> getFw_parameters();
	public HashMap<String, String[]> getEvents();
}
