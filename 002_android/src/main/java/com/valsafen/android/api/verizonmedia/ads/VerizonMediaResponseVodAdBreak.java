/*
 * One ad break from a VOD response, with its linear or nonlinear type, its position, time offset,
 * duration, its ads and a map of string keys to string arrays for events.
 */
package com.valsafen.android.api.verizonmedia.ads;

import java.util.HashMap;

public interface VerizonMediaResponseVodAdBreak {
	public VerizonMediaResponseVodAdBreakType getType();
	public VerizonMediaResponseVodAdBreakPosition getPosition();
	public double getTimeOffset();
	public double getDuration();
	public VerizonMediaResponseVodAd[] getAds();

	public HashMap<String, String[]> getEvents();
}
