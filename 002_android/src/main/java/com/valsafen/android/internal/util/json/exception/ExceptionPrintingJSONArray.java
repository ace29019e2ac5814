/*
 * Wraps a JSONArray so that parse and lookup failures are passed to the inherited handleException
 * and replaced by an empty array or object instead of being thrown.
 */
package com.valsafen.android.internal.util.json.exception;

import android.support.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionPrintingJSONArray extends ExceptionPrintingJSON {

    @NonNull
    private final JSONArray jsonArray;

    /**
     * A null argument becomes an empty array, so the field is never null.
     */
    public ExceptionPrintingJSONArray(JSONArray jsonArray) {
        JSONArray result;
        if (jsonArray == null) {
            result = new JSONArray();
        } else {
            result = jsonArray;
        }
        this.jsonArray = result;
    }

    /**
     * Malformed text is reported and leaves an empty array, so length() returns 0.
     */
    public ExceptionPrintingJSONArray(String jsonArray) {
        JSONArray result;
        try {
            result = new JSONArray(jsonArray);
        } catch (JSONException e) {
            handleException(e);
            result = new JSONArray();
        }
        this.jsonArray = result;
    }

    public JSONArray getInternalJsonArray() {
        return jsonArray;
    }

    /**
     * An index out of range or an element that is not an object is reported and yields an empty
     * JSONObject.
     */
    @NonNull
    public JSONObject getJSONObject(int i) {
        JSONObject result;
        try {
            result = jsonArray.getJSONObject(i);
        } catch (JSONException e) {
            handleException(e);
            result = new JSONObject();
        }
        return result;
    }

    public int length() {
        return jsonArray.length();
    }
}
