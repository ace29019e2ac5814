/*
 * Gives all ad breaks, the current ad break (nullable), the ads currently playing, and a skip
 * request.
 */
package com.valsafen.android.api.verizonmedia.ads;

import android.support.annotation.Nullable;

public interface VerizonMediaAds {
	public VerizonMediaAdBreakList getAdBreaks();
	@Nullable
	public VerizonMediaAdBreak getCurrentAdBreak();
	public VerizonMediaAdList getCurrentAds();
	public void skip();
}
