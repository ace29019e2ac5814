/*
 * Lists the IMA event types the page can send. Each constant pairs the name the page uses for the
 * event with the factory that turns the event's JSON into an event object, and the set is fixed to
 * these constants.
 */
package com.valsafen.android.api.ads.ima;

import com.valsafen.android.internal.ads.AdsImpl;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.event.ads.AdEventTypeImpl;

/**
 * The types of the Google IMA SDK's events on the player's ads, named as the IMA SDK names them.
 * The errors (AD_ERROR, AD_BREAK_FETCH_ERROR) are {@link GoogleImaAdErrorEvent}s.
 */
public final class GoogleImaAdEventType extends AdEventTypeImpl<GoogleImaAdEvent> {

    /**
     * Types on the plain factory build a GoogleImaAdEvent that carries only the date, the ad and
     * the adData map.
     */
    public static final GoogleImaAdEventType LOADED = new GoogleImaAdEventType("LOADED", GoogleImaAdEvent.FACTORY);
    public static final GoogleImaAdEventType AD_BREAK_STARTED = new GoogleImaAdEventType("AD_BREAK_STARTED", GoogleImaAdEvent.FACTORY);
    public static final GoogleImaAdEventType STARTED = new GoogleImaAdEventType("STARTED", GoogleImaAdEvent.FACTORY);
    /**
     * The three quartile points are separate types, so a listener is added for each one it wants.
     */
    public static final GoogleImaAdEventType FIRST_QUARTILE = new GoogleImaAdEventType("FIRST_QUARTILE", GoogleImaAdEvent.FACTORY);
    public static final GoogleImaAdEventType MIDPOINT = new GoogleImaAdEventType("MIDPOINT", GoogleImaAdEvent.FACTORY);
    public static final GoogleImaAdEventType THIRD_QUARTILE = new GoogleImaAdEventType("THIRD_QUARTILE", GoogleImaAdEvent.FACTORY);
    public static final GoogleImaAdEventType COMPLETED = new GoogleImaAdEventType("COMPLETED", GoogleImaAdEvent.FACTORY);
    public static final GoogleImaAdEventType AD_BREAK_ENDED = new GoogleImaAdEventType("AD_BREAK_ENDED", GoogleImaAdEvent.FACTORY);
    public static final GoogleImaAdEventType SKIPPED = new GoogleImaAdEventType("SKIPPED", GoogleImaAdEvent.FACTORY);
    /**
     * The error factory also reads "errorMessage". With the plain factory that message would be
     * dropped.
     */
    public static final GoogleImaAdEventType AD_ERROR = new GoogleImaAdEventType("AD_ERROR", GoogleImaAdErrorEvent.FACTORY);
    public static final GoogleImaAdEventType AD_BUFFERING = new GoogleImaAdEventType("AD_BUFFERING", GoogleImaAdEvent.FACTORY);
    /**
     * Same error factory as AD_ERROR, so listeners of either get a GoogleImaAdErrorEvent to cast
     * to.
     */
    public static final GoogleImaAdEventType AD_BREAK_FETCH_ERROR = new GoogleImaAdEventType("AD_BREAK_FETCH_ERROR", GoogleImaAdErrorEvent.FACTORY);
    public static final GoogleImaAdEventType CONTENT_PAUSE_REQUESTED = new GoogleImaAdEventType("CONTENT_PAUSE_REQUESTED", GoogleImaAdEvent.FACTORY);
    public static final GoogleImaAdEventType CONTENT_RESUME_REQUESTED = new GoogleImaAdEventType("CONTENT_RESUME_REQUESTED", GoogleImaAdEvent.FACTORY);
    public static final GoogleImaAdEventType CLICKED = new GoogleImaAdEventType("CLICKED", GoogleImaAdEvent.FACTORY);
    public static final GoogleImaAdEventType TAPPED = new GoogleImaAdEventType("TAPPED", GoogleImaAdEvent.FACTORY);
    public static final GoogleImaAdEventType ICON_TAPPED = new GoogleImaAdEventType("ICON_TAPPED", GoogleImaAdEvent.FACTORY);
    public static final GoogleImaAdEventType ICON_FALLBACK_IMAGE_CLOSED = new GoogleImaAdEventType("ICON_FALLBACK_IMAGE_CLOSED", GoogleImaAdEvent.FACTORY);
    public static final GoogleImaAdEventType AD_PROGRESS = new GoogleImaAdEventType("AD_PROGRESS", GoogleImaAdEvent.FACTORY);
    /**
     * The plain factory keeps adData as strings: createAdData uses optString, so a nested JSON
     * value under a key arrives as its JSON text, not as objects.
     */
    public static final GoogleImaAdEventType CUEPOINTS_CHANGED = new GoogleImaAdEventType("CUEPOINTS_CHANGED", GoogleImaAdEvent.FACTORY);

    /**
     * Private, so no types beyond these constants can be made.
     */
    private GoogleImaAdEventType(String name, EventFactory<GoogleImaAdEvent, AdsImpl> eventFactory) {
        super(name, eventFactory);
    }
}
