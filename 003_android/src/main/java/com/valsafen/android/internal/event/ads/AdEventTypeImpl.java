/*
 * Ties an event name to a factory that builds ad events for AdsImpl, handing both unchanged to
 * EventTypeImpl without any extra string argument.
 */
package com.valsafen.android.internal.event.ads;

import com.valsafen.android.api.event.ads.AdEvent;
import com.valsafen.android.internal.ads.AdsImpl;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.EventTypeImpl;

public class AdEventTypeImpl<E extends AdEvent> extends EventTypeImpl<E, AdsImpl> {

  public AdEventTypeImpl(String name, EventFactory<E, AdsImpl> eventFactory) {
    super(name, eventFactory);
  }
}
