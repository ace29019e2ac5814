/*
 * Turns a cast error event's JSON into a CastError, reading the code and description from its
 * nested "error" object.
 */
package com.valsafen.android.internal.cast.chromecast;

import com.valsafen.android.api.cast.chromecast.CastError;
import com.valsafen.android.internal.bridge.ErrorCode;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import org.json.JSONObject;

public class CastErrorFactory {

    /**
     * Creates a CastError with data coming from the eventdata JSON object
     */
    public static CastError createCastError(JSONObject eventData) {
        ExceptionPrintingJSONObject eventJsonWrapper = new ExceptionPrintingJSONObject(eventData);
        ExceptionPrintingJSONObject errorData = new ExceptionPrintingJSONObject(eventJsonWrapper.getJSONObject("error"));
        ErrorCode errorCode = null;
        try {
            // A code that matches no ErrorCode constant throws IllegalArgumentException, which is
            // dropped, so the CastError gets a null code.
            errorCode = ErrorCode.valueOf(errorData.getString("code"));
        } catch (IllegalArgumentException ignore) {}
        // optString yields an empty string when no description is present.
        return new CastError(errorCode, errorData.getInternalJSONObject().optString("description"));
    }
}
