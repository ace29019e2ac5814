/*
 * Describes one ad break: its start time, its ads, its skip offset, and the
 * VerizonMediaAdBreakEvent it dispatches.
 */
package com.valsafen.android.api.verizonmedia.ads;

import android.support.annotation.Nullable;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdBreakEvent;

public interface VerizonMediaAdBreak extends EventDispatcher<VerizonMediaAdBreakEvent>  {
	public double getStartTime();
	/**
	 * Unlike getStartTime, end time and duration are nullable boxed Doubles, so callers must check
	 * for null before unboxing.
	 */
	@Nullable
	public Double getEndTime();
	@Nullable
	public Double getDuration();
	public VerizonMediaAdList getAds();
	public double getSkipOffset();
}
