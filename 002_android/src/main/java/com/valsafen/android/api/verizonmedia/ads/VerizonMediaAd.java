/*
 * Describes one ad as the player exposes it: its start, end and duration, its creative, MIME type
 * and size, a map of string keys to string lists for events, companion ads and extra data, and it
 * dispatches VerizonMediaAdEvent to listeners.
 */
package com.valsafen.android.api.verizonmedia.ads;

import android.support.annotation.Nullable;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdEvent;

import java.util.HashMap;
import java.util.List;

public interface VerizonMediaAd extends EventDispatcher<VerizonMediaAdEvent>  {
	public double getStartTime();
	public double getEndTime();
	public double getDuration();
	@Nullable
	public String getApiFramework();
	public String getCreative();
	public String getMimeType();
	public double getWidth();
	public double getHeight();

	public HashMap<String, List<String>> getEvents();

	/**
	 * Companions are themselves VerizonMediaAd instances, so they carry the same fields and
	 * dispatch the same events.
	 */
	public List<VerizonMediaAd> getCompanions();
	public List<Object> getExtensions();
	public HashMap<String, String> getFreeWheelParameters();
}
