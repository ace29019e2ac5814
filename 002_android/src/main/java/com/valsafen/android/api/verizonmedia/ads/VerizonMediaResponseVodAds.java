package com.valsafen.android.api.verizonmedia.ads;

public interface VerizonMediaResponseVodAds {
	public VerizonMediaResponseVodAdBreak[] getBreaks(); // Ad breaks
	public VerizonMediaResponseVodAdBreakOffset[] getBreakOffsets(); // Ad break offsets
	public VerizonMediaResponseVodAdPlaceholder[] getPlaceholderOffsets(); // Placeholder offsets

}
