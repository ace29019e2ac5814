/*
 * Builds an ad-break object from the JSON text of an ad-break event. It reads the nested "adBreak"
 * object and turns each entry of its "ads" array into an ad through VerizonMediaAdFactory. It then
 * passes the scalar fields and the shared dispatcher to the ad-break constructor.
 */
package com.valsafen.android.internal.verizonmedia;

import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.List;

public class VerizonMediaAdBreakFactory {
    public static VerizonMediaAdBreakImpl createVerizonMediaAdBreak(PlayerEventDispatcher playerEventDispatcher, String adBreakEventJson) {

        ExceptionPrintingJSONObject adBreakEvent = new ExceptionPrintingJSONObject(adBreakEventJson);
        ExceptionPrintingJSONObject adBreakJson = new ExceptionPrintingJSONObject(adBreakEvent.getJSONObject("adBreak"));
        // Ads keep the array's order, so index 0 of the resulting list is the first entry of
        // "ads"; an empty array gives a break with no ads.
        ExceptionPrintingJSONArray adsJson = new ExceptionPrintingJSONArray(adBreakJson.getJSONArray("ads"));
        List<VerizonMediaAdImpl> ads = new ArrayList<>();
        for (int i = 0; i < adsJson.length(); ++i) {
            ExceptionPrintingJSONObject adJson = new ExceptionPrintingJSONObject(adsJson.getJSONObject(i));
            ads.add(VerizonMediaAdFactory.createVerizonMediaAd(playerEventDispatcher, adJson));
        }

        return new VerizonMediaAdBreakImpl(playerEventDispatcher, adBreakJson.getInt("uid"),
                adBreakJson.getDouble("startTime"), adBreakJson.getDouble("endTime"), adBreakJson.getDouble("duration"),
                ads, adBreakJson.getDouble("skipOffset"));
    }
}
