/*
 * Builds a CastError from cast event JSON by reading its "error" object. The "code" string is
 * matched by name to an ErrorCode constant, and the optional "description" travels with it.
 */
package com.valsafen.android.internal.cast;

import com.valsafen.android.api.cast.chromecast.CastError;
import com.valsafen.android.internal.bridge.ErrorCode;
import com.valsafen.android.internal.util.json.exception.ExceptionPrintingJSONObject;

import org.json.JSONObject;

public class CastErrorFactory {

    public static CastError createCastError(JSONObject eventData) {
        ExceptionPrintingJSONObject eventJsonWrapper = new ExceptionPrintingJSONObject(eventData);
        ExceptionPrintingJSONObject errorData = new ExceptionPrintingJSONObject(eventJsonWrapper.getJSONObject("error"));
        ErrorCode errorCode = null;
        // An unknown code name makes valueOf throw; the error is still built, with a null code.
        try {
            errorCode = ErrorCode.valueOf(errorData.getString("code"));
        } catch (IllegalArgumentException e) {
            // leave errorCode null
        }

        return new CastError(errorCode, errorData.getInternalJSONObject().optString("description"));
    }

}
