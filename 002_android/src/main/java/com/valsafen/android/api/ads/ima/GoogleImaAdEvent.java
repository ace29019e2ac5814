package com.valsafen.android.api.ads.ima;

import android.support.annotation.Nullable;

import com.valsafen.android.api.event.EventType;
import com.valsafen.android.api.event.ads.AdEvent;
import com.valsafen.android.internal.ads.AdFactory;
import com.valsafen.android.internal.ads.AdsImpl;
import com.valsafen.android.internal.event.EventFactory;
import com.valsafen.android.internal.util.DateUtil;

import org.json.JSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An event of the Google IMA SDK, with the IMA ad under "ad" and the event's data under "adData".
 */
public class GoogleImaAdEvent extends AdEvent<GoogleImaAdEvent> {

    static final EventFactory<GoogleImaAdEvent, AdsImpl> FACTORY = (js, type, data, ads) ->
            new GoogleImaAdEvent(type, DateUtil.extractEventDate(data), createAd(data), createAdData(data));

    private final GoogleImaAd ad;
    private final Map<String, String> adData;

    GoogleImaAdEvent(EventType<GoogleImaAdEvent> type, Date date, GoogleImaAd ad, Map<String, String> adData) {
        super(type, date);
        this.ad = ad;
        this.adData = adData;
    }

    /**
     * The IMA ad, or null where the event has none.
     */
    @Nullable
    public GoogleImaAd getAd() {
        return ad;
    }

    /**
     * The data of the event, or null where it has none.
     */
    @Nullable
    public Map<String, String> getAdData() {
        return adData;
    }

    static GoogleImaAd createAd(JSONObject data) {
        JSONObject jsonAd = data.optJSONObject("ad");
        return jsonAd != null ? AdFactory.createGoogleImaAd(jsonAd) : null;
    }

    static Map<String, String> createAdData(JSONObject data) {
        JSONObject jsonAdData = data.optJSONObject("adData");
        if (jsonAdData == null) {
            return null;
        }
        Map<String, String> adData = new HashMap<>();
        for (Iterator<String> keys = jsonAdData.keys(); keys.hasNext(); ) {
            String key = keys.next();
            adData.put(key, jsonAdData.optString(key));
        }
        return adData;
    }
}
