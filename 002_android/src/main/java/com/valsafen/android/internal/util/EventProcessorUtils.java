/*
 * Reads values out of event JSON whose payload sits under a "liteData" object, and builds
 * JavaScript expressions that refer to mirrored cue and track objects by numeric id. Each liteData
 * accessor wraps the event in ExceptionPrintingJSONObject and reads "liteData" afresh through
 * getLiteDataJson. Typed objects and enums are turned into Java values with Gson.
 */
package com.valsafen.android.internal.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONArray;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventProcessorUtils {

    @Nullable
    public static String extractJsCueObjectRef(ExceptionPrintingJSONObject jsonEventWrapper) {
        int jsObjectRefId = jsonEventWrapper.getInt("jsObjectRefId");
        // An id of -1 means no mirrored object and gives null; id 7 gives
        // "valsafenEventProcessors.cueMirroringMap.get(7)".
        if (jsObjectRefId == -1) {
            return null;
        }
        return "valsafenEventProcessors.cueMirroringMap.get(" + jsObjectRefId + ")";
    }

    @Nullable
    public static String extractJsCueObjectRef(JSONObject jsonObject) {
        return extractJsCueObjectRef(new ExceptionPrintingJSONObject(jsonObject));
    }

    @Nullable
    public static String extractJsTrackObjectRef(ExceptionPrintingJSONObject jsonEventWrapper) {
        int jsObjectRefId = jsonEventWrapper.getInt("jsObjectRefId");
        // Same -1 rule as for cues, but the expression reads from trackMirroringMap.
        if (jsObjectRefId == -1) {
            return null;
        }
        return "valsafenEventProcessors.trackMirroringMap.get(" + jsObjectRefId + ")";
    }

    public static int extractLiteEventTrackUid(JSONObject jsonObject) {
        ExceptionPrintingJSONObject jsonWrapper = new ExceptionPrintingJSONObject(jsonObject);
        ExceptionPrintingJSONObject liteTrackJsonWrapper = extractLiteEventTrack(jsonWrapper);
        // Follows the path liteData.track.uid.
        return liteTrackJsonWrapper.getInt("uid");
    }

    @NonNull
    public static ExceptionPrintingJSONObject extractLiteEventTrack(ExceptionPrintingJSONObject jsonWrapper) {
        return extractJSONObjectFromLiteData(jsonWrapper, "track");
    }

    public static ExceptionPrintingJSONArray extractJSONArrayFromLiteData(ExceptionPrintingJSONObject jsonWrapper, String property){
        JSONArray propertyArray = getLiteDataJson(jsonWrapper).getJSONArray(property);
        return new ExceptionPrintingJSONArray(propertyArray);
    }

    public static ExceptionPrintingJSONObject extractJSONObjectFromLiteData(ExceptionPrintingJSONObject jsonWrapper, String property){
        JSONObject propertyObject = getLiteDataJson(jsonWrapper).getJSONObject(property);
        return new ExceptionPrintingJSONObject(propertyObject);
    }

    public static JSONObject extractJSONObjectFromLiteData(JSONObject jsonObject,String property) {
        ExceptionPrintingJSONObject jsonWrapper = new ExceptionPrintingJSONObject(jsonObject);
        return getLiteDataJson(jsonWrapper).getJSONObject(property);
    }

    public static <E> E parseObjectFromLiteData(ExceptionPrintingJSONObject eventJson, String liteDataProperty, Class<E> type) {
        String jsonString;
        // An enum is held in liteData as a plain string, so it is read as one; any other type is
        // read as an object and turned back into JSON text so Gson can parse it.
        if (type.isEnum()) {
            jsonString = getLiteDataJson(eventJson).getString(liteDataProperty);
        } else {
            JSONObject requestedPropertyJson = getLiteDataJson(eventJson).getJSONObject(liteDataProperty);
            jsonString = requestedPropertyJson.toString();
        }
        return new Gson().fromJson(jsonString, type);
    }

    public static boolean extractBooleanFromLiteData(ExceptionPrintingJSONObject eventJson, String liteDataProperty) {
        return getLiteDataJson(eventJson).getBoolean(liteDataProperty);
    }

    @NonNull
    private static ExceptionPrintingJSONObject getLiteDataJson(ExceptionPrintingJSONObject eventJson) {
        // Every call unwraps "liteData" again; nothing is cached between accessors.
        return new ExceptionPrintingJSONObject(eventJson.getJSONObject("liteData"));
    }
}
