package com.valsafen.android.internal.util.json.exception;

import android.util.Log;

import org.json.JSONException;

/**
 * Base of the JSON wrappers that log a malformed value instead of throwing.
 */
public abstract class ExceptionPrintingJSON {

    private static final String TAG = "ExceptionPrintingJSON";

    protected void handleException(JSONException exception) {
        Log.e(TAG, exception.getMessage(), exception);
    }
}
