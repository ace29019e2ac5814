/*
 * Calls the handle or error function of a named JavaScript object, passing a callback id followed
 * by arguments serialized to JSON with Gson.
 */
package com.valsafen.android.internal.cast.chromecast.bridge;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.valsafen.android.internal.util.JavaScript;

public class JavaScriptCallbackHandler {

    private final JavaScript javaScript;
    private final String callbackHandlerName;

    public JavaScriptCallbackHandler(JavaScript javaScript, String callbackHandlerName) {
        this.javaScript = javaScript;
        this.callbackHandlerName = callbackHandlerName;
    }

    @NonNull
    static String serialize(Object[] params, String separatorAndPre) {
        String paramString = "";
        for (int i = 0; i < params.length; i++) {
            paramString += separatorAndPre + new Gson().toJson(params[i]);
        }
        return paramString;
    }

    public void handle(int callbackId, String... params) {
        javaScript.execute(callbackHandlerName + ".handle(" + callbackId + serialize(params, ",") + ")");
    }

    public void error(int callbackId) {
        // Sends null for both the code and the description.
        error(callbackId, null, null);
    }

    public void error(int callbackId, ErrorCode errorCode, String description) {
        javaScript.execute(callbackHandlerName + ".error(" + callbackId
                + serialize(new String[]{
                errorCode == null ? null : errorCode.name(),
                description}, ",") + ")");
    }

}
