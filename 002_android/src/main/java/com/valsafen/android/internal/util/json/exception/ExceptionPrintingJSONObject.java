/*
 * Wraps a JSONObject so that each typed lookup hands any JSONException to handleException and
 * returns a fallback value instead of throwing. The fallbacks differ by type: 0.0 for doubles, 0
 * for longs, null for nullable longs, "" for strings, -1 for ints, false for booleans, empty
 * containers for objects and arrays, and a plain Object for get. A missing key and a value of the
 * wrong type are treated alike.
 */
package com.valsafen.android.internal.util.json.exception;

import android.support.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionPrintingJSONObject extends ExceptionPrintingJSON {
    private final JSONObject jsonObject;

    /**
     * A null argument becomes an empty object, so later lookups find nothing rather than fail.
     */
    public ExceptionPrintingJSONObject(JSONObject jsonObject) {
        JSONObject jsonTry;
        if (jsonObject != null) {
            jsonTry = jsonObject;
        } else {
            jsonTry = new JSONObject();
        }
        this.jsonObject = jsonTry;
    }

    /**
     * Unparsable text is reported and leaves an empty object, so every getter then falls back.
     */
    public ExceptionPrintingJSONObject(String jsonString) {
        JSONObject jsonTry;

        try {
            jsonTry = new JSONObject(jsonString);
        } catch (JSONException e) {
            handleException(e);
            jsonTry = new JSONObject();
        }
        this.jsonObject = jsonTry;
    }

    public double getDouble(String name) {
        Double resultValue;
        try {
            resultValue = jsonObject.getDouble(name);
        } catch (JSONException e) {
            handleException(e);
            resultValue = 0.0;
        }
        return resultValue;
    }

    public long getLong(String name) {
        long resultValue = 0;
        try {
            resultValue = jsonObject.getLong(name);
        } catch (JSONException e) {
            handleException(e);
        }
        return resultValue;
    }

    /**
     * An explicit JSON null quietly yields null. A missing key or a value of another type also
     * yields null, but is still reported.
     */
    public Long getNullableLong(String name) {
        Long longValue;
        try {
            longValue = jsonObject.getLong(name);
        } catch (JSONException e) {
            if (!isTypeMismatchBecauseOfNull(e)) {
                handleException(e);
            }
            longValue = null;
        }
        return longValue;
    }

    public String getString(String name) {
        String resultValue;
        try {
            resultValue = jsonObject.getString(name);
        } catch (JSONException e) {
            handleException(e);
            resultValue = "";
        }
        return resultValue;
    }

    /**
     * Unlike getLong, a failure here returns -1, not 0.
     */
    public int getInt(String name) {
        int resultInt = 0;
        try {
            resultInt = jsonObject.getInt(name);
        } catch (JSONException e) {
            handleException(e);
            resultInt = -1;
        }
        return resultInt;
    }

    public boolean getBoolean(String name) {
        boolean resultBoolean = false;
        try {
            resultBoolean = jsonObject.getBoolean(name);
        } catch (JSONException e) {
            handleException(e);
            resultBoolean = false;
        }
        return resultBoolean;
    }

    public JSONObject getJSONObject(String name) {
        JSONObject result;
        try {
            result = jsonObject.getJSONObject(name);
        } catch (JSONException e) {
            handleException(e);
            result = new JSONObject();
        }
        return result;
    }

    @NonNull
    public JSONArray getJSONArray(String name) {
        JSONArray result;
        try {
            result = jsonObject.getJSONArray(name);
        } catch (JSONException e) {
            handleException(e);
            result = new JSONArray();
        }
        return result;
    }

    /**
     * On failure the result is a new plain Object that matches no JSON type and equals no other
     * value.
     */
    public Object get(String name) {
        Object result;
        try {
            result = jsonObject.get(name);
        } catch (JSONException e) {
            handleException(e);
            result = new Object();
        }
        return result;
    }

    /**
     * Copies only the listed names into a new object; a failure is reported and gives an empty
     * object.
     */
    public JSONObject createCopy(String[] strings) {
        JSONObject result;
        try {
            result = new JSONObject(jsonObject, strings);
        } catch (JSONException e) {
            handleException(e);
            result = new JSONObject();
        }
        return result;
    }

    public boolean has(String key) {
        return jsonObject.has(key);
    }

    /**
     * Depends on org.json's type-mismatch message text beginning with "Value null at" when the
     * stored value is JSON null.
     */
    private boolean isTypeMismatchBecauseOfNull(JSONException e) {
        return e.getMessage().startsWith("Value null at");
    }

    public JSONObject getInternalJSONObject() {
        return jsonObject;
    }
}
