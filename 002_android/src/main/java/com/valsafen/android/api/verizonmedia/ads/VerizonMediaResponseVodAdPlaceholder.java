/*
 * Locates an ad by a break index and an ad index, with its start and end times.
 */
package com.valsafen.android.api.verizonmedia.ads;

public interface VerizonMediaResponseVodAdPlaceholder {
	public int getBreaksIndex();
	public int getAdsIndex();
	public double getStartTime();
	public double getEndTime();
}
