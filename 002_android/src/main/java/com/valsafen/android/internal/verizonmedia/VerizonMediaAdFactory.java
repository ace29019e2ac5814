/*
 * Turns one ad's JSON object into an ad object. It converts the tracking-event arrays, companion
 * ads, extensions and freeWheelParameters into Java collections before calling the constructor.
 * Companions go through this same method recursively, so nested companions at any depth are built
 * the same way.
 */
package com.valsafen.android.internal.verizonmedia;

import com.valsafen.android.internal.event.PlayerEventDispatcher;
import com.valsafen.android.internal.util.gson.ValsaFenSerializer;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerizonMediaAdFactory {

    public static VerizonMediaAdImpl createVerizonMediaAd(PlayerEventDispatcher playerEventDispatcher, ExceptionPrintingJSONObject adJson) {
        // events
        JSONObject events = adJson.getJSONObject("events");
        HashMap<String, List<String>> eventsMap = new HashMap<>();
        Iterator<String> keys = events.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONArray values = events.optJSONArray(key);
            // A key whose value is not an array is serialized as "[]"; for
            // {"start":["u1","u2"],"x":3}, start maps to [u1, u2] and x to the result of parsing
            // an empty array.
            String[] list = ValsaFenSerializer.fromJson(values != null ? values.toString() : "[]", String[].class);
            // Arrays.asList gives a fixed-size list backed by the parsed array, so entries cannot
            // be added or removed.
            eventsMap.put(key, Arrays.asList(list));
        }

        // companions
        List<VerizonMediaAdImpl> companionsList = new ArrayList<>();
        ExceptionPrintingJSONArray companions = new ExceptionPrintingJSONArray(adJson.getJSONArray("companions"));
        for (int i = 0; i < companions.length(); ++i) {
            ExceptionPrintingJSONObject companionAd = new ExceptionPrintingJSONObject(companions.getJSONObject(i));
            companionsList.add(createVerizonMediaAd(playerEventDispatcher, companionAd));
        }

        // extensions
        JSONArray extensions = adJson.getJSONArray("extensions");
        // Extensions stay untyped Objects and are likewise wrapped in a fixed-size list.
        List<Object> extensionsList = Arrays.asList(ValsaFenSerializer.fromJson(extensions.toString(), Object[].class));

        // freeWheel
        JSONObject freewheel = adJson.getJSONObject("freeWheelParameters");
        HashMap<String, String> freewheelList = new HashMap<>();
        keys = freewheel.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString gives an empty string for a missing value and the text form of a
            // non-string value, so numbers and booleans arrive as text.
            String result = freewheel.optString(key);
            freewheelList.put(key, result != null ? result : "");
        }


        return new VerizonMediaAdImpl(playerEventDispatcher, adJson.getInt("uid"),
                adJson.getDouble("startTime"), adJson.getDouble("endTime"), adJson.getDouble("duration"),
                adJson.getString("apiFramework"), adJson.getString("creative"),
                adJson.getString("mimeType"), adJson.getDouble("width"), adJson.getDouble("height"),
                eventsMap, companionsList, extensionsList, freewheelList);
    }
}
