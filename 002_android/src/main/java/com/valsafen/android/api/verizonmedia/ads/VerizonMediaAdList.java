/*
 * Combines a simple list of ads with an event dispatcher, so the same object holds the ads and
 * notifies listeners of list events.
 */
package com.valsafen.android.api.verizonmedia.ads;

import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.verizonmedia.VerizonMediaAdListEvent;
import com.valsafen.android.api.util.SimpleList;

public interface VerizonMediaAdList extends SimpleList<VerizonMediaAd>, EventDispatcher<VerizonMediaAdListEvent>  {
}
