/*
 * Builds IMA SDK error events from the page's JSON. FACTORY reads the date, the ad under "ad" and
 * the map under "adData" with the helpers of GoogleImaAdEvent, then adds the error from
 * "errorMessage".
 */
package com.valsafen.android.api.ads.ima;

import android.support.annotation.Nullable;

import com.google.ads.interactivemedia.v3.api.AdError;
import com.valsafen.android.api.event.EventType;
import com.valsafen.android.internal.ads.AdsImpl;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.util.DateUtil;

import java.util.Date;
import java.util.Map;

/**
 * An error of the Google IMA SDK, with its message under "errorMessage".
 */
public class GoogleImaAdErrorEvent extends GoogleImaAdEvent {

    /**
     * The has check leaves the error null when the key is absent, instead of building an AdError
     * from the empty string optString would return.
     */
    static final EventFactory<GoogleImaAdEvent, AdsImpl> FACTORY = (js, type, data, ads) ->
            new GoogleImaAdErrorEvent(type, DateUtil.extractEventDate(data), createAd(data), createAdData(data),
                    data.has("errorMessage") ? new AdError(data.optString("errorMessage")) : null);

    private final AdError adError;

    /**
     * Package-private, so FACTORY is the way these events are made.
     */
    GoogleImaAdErrorEvent(EventType<GoogleImaAdEvent> type, Date date, GoogleImaAd ad, Map<String, String> adData, AdError adError) {
        super(type, date, ad, adData);
        this.adError = adError;
    }

    /**
     * The error, or null where the event tells none.
     */
    @Nullable
    public AdError getAdError() {
        return adError;
    }
}
