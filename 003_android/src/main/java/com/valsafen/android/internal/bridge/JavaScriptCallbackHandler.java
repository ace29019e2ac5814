/*
 * Builds JavaScript call strings that invoke handle or error on a named JavaScript object, and
 * runs them through the JavaScript executor. Each call passes a numeric callback id followed by
 * JSON-encoded arguments.
 */
package com.valsafen.android.internal.bridge;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.valsafen.android.internal.util.JavaScript;

public class JavaScriptCallbackHandler {

    private final JavaScript javaScript;
    private final String callbackHandlerName;

    public JavaScriptCallbackHandler(final JavaScript javaScript, final String callbackHandlerName) {
        this.javaScript = javaScript;
        this.callbackHandlerName = callbackHandlerName;
    }

    @NonNull
    public static String serialize(final Object[] params, final String separatorAndPre) {
        String paramString = "";
        for (int i = 0; i < params.length; i++) {
            paramString += separatorAndPre + new Gson().toJson(params[i]);
        }
        return paramString;
    }

    public void handle(final int callbackId, final String... params) {
        // With no params the call becomes name.handle(id), which is how the void callback reports
        // plain success.
        javaScript.execute(callbackHandlerName + ".handle(" + callbackId + serialize(params, ",") + ")");
    }

    public void error(final int callbackId) {
        error(callbackId, null, null);
    }

    public void error(final int callbackId, final ErrorCode errorCode, final String description) {
        // A null error code reaches JavaScript as JSON null rather than as an enum name.
        String errorCodeStr = errorCode == null ? null : errorCode.name();
        javaScript.execute(callbackHandlerName + ".error(" + callbackId + serialize(new String[]{errorCodeStr, description}, ",") + ")");
    }
}
