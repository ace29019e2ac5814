/*
 * Pairs an integer index with a time offset for an ad break.
 */
package com.valsafen.android.api.verizonmedia.ads;

public interface VerizonMediaResponseVodAdBreakOffset {
	public int getIndex();
	public double getTimeOffset();
}
