/*
 * Defines the ad and ad break event types. Each constant pairs the page's event name with a
 * factory that reads the event date, builds an Ad from "ad" or an AdBreak from "adBreak", and
 * passes both to the given event constructor.
 */
package com.valsafen.android.api.event.ads;

import com.valsafen.android.api.ads.Ad;
import com.valsafen.android.api.ads.AdBreak;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.ads.AdBreakFactory;
import com.valsafen.android.internal.ads.AdFactory;
import com.valsafen.android.internal.event.ads.AdEventTypeImpl;
import com.valsafen.android.internal.util.DateUtil;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.Date;

/**
 * The types of the events of the player's ads. An event of an ad carries it under "ad", an event of
 * an ad break under "adBreak".
 */
public class AdsEventTypes {

    /**
     * Single-ad events without their own class use SingleAdEvent::new. Of the ten ad event types,
     * only AD_BEGIN and AD_END have their own event classes.
     */
    public static final EventType<SingleAdEvent> AD_LOADED = adEventType("adloaded", SingleAdEvent::new);
    public static final EventType<SingleAdEvent> ADD_AD = adEventType("addad", SingleAdEvent::new);
    public static final EventType<AdBeginEvent> AD_BEGIN = adEventType("adbegin", AdBeginEvent::new);
    public static final EventType<SingleAdEvent> AD_FIRST_QUARTILE = adEventType("adfirstquartile", SingleAdEvent::new);
    public static final EventType<SingleAdEvent> AD_MIDPOINT = adEventType("admidpoint", SingleAdEvent::new);
    public static final EventType<SingleAdEvent> AD_THIRD_QUARTILE = adEventType("adthirdquartile", SingleAdEvent::new);
    public static final EventType<SingleAdEvent> AD_IMPRESSION = adEventType("adimpression", SingleAdEvent::new);
    public static final EventType<AdEndEvent> AD_END = adEventType("adend", AdEndEvent::new);
    public static final EventType<SingleAdEvent> AD_SKIP = adEventType("adskip", SingleAdEvent::new);
    public static final EventType<SingleAdEvent> AD_ERROR = adEventType("aderror", SingleAdEvent::new);

    /**
     * The three ad break events without their own class use AdBreakEvent::new. AD_BREAK_BEGIN and
     * AD_BREAK_END have their own classes.
     */
    public static final EventType<AdBreakEvent> ADD_AD_BREAK = adBreakEventType("addadbreak", AdBreakEvent::new);
    public static final EventType<AdBreakEvent> REMOVE_AD_BREAK = adBreakEventType("removeadbreak", AdBreakEvent::new);
    public static final EventType<AdBreakEvent> AD_BREAK_CHANGE = adBreakEventType("adbreakchange", AdBreakEvent::new);
    public static final EventType<AdBreakBeginEvent> AD_BREAK_BEGIN = adBreakEventType("adbreakbegin", AdBreakBeginEvent::new);
    public static final EventType<AdBreakEndEvent> AD_BREAK_END = adBreakEventType("adbreakend", AdBreakEndEvent::new);

    /**
     * Shared shape of the package-private event constructors, so the two helpers take any event
     * class by method reference, with T being Ad or AdBreak.
     */
    private interface Constructor<E extends AdEvent, T> {
        E create(EventType<E> type, Date timestamp, T subject);
    }

    private static <E extends AdEvent> EventType<E> adEventType(String name, final Constructor<E, Ad> constructor) {
        // The JSON is read when each event arrives, not when the type is declared, so every event
        // gets a newly built Ad.
        return new AdEventTypeImpl<>(name, (js, type, data, ads) -> constructor.create(type, DateUtil.extractEventDate(data),
                AdFactory.createAd(new ExceptionPrintingJSONObject(data).getJSONObject("ad"))));
    }

    private static <E extends AdEvent> EventType<E> adBreakEventType(String name, final Constructor<E, AdBreak> constructor) {
        // The "adBreak" object is wrapped again so AdBreakFactory also reads it through
        // ExceptionPrintingJSONObject.
        return new AdEventTypeImpl<>(name, (js, type, data, ads) -> constructor.create(type, DateUtil.extractEventDate(data),
                AdBreakFactory.createAdBreak(new ExceptionPrintingJSONObject(new ExceptionPrintingJSONObject(data).getJSONObject("adBreak")))));
    }
}
