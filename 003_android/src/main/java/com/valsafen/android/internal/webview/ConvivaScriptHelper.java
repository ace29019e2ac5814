/*
 * Reads the bundled script asset "valsafen/conviva.js" and fills its four device placeholders with
 * the brand, manufacturer, model and OS release from Build. The result is wrapped in a script tag
 * so it can be placed straight into page HTML.
 */
package com.valsafen.android.internal.webview;

import android.content.Context;
import android.os.Build;

import com.valsafen.android.internal.util.AssetHelper;

public class ConvivaScriptHelper {

    private Context context;

    public ConvivaScriptHelper(Context context) {
        this.context = context;
    }

    public String getConvivaScript() {
        String convivaScript = AssetHelper.readAsset("valsafen/conviva.js", context);

        // replaceAll swaps every occurrence of each placeholder, not only the first.
        convivaScript = convivaScript.replaceAll("<!-- CONVIVA_DEVICE_BRAND -->", Build.BRAND);
        convivaScript = convivaScript.replaceAll("<!-- CONVIVA_DEVICE_MANUFACTURER -->", Build.MANUFACTURER);
        convivaScript = convivaScript.replaceAll("<!-- CONVIVA_DEVICE_MODEL -->", Build.MODEL);
        convivaScript = convivaScript.replaceAll("<!-- CONVIVA_DEVICE_VERSION -->", Build.VERSION.RELEASE);

        return "<script>" + convivaScript + "</script>";
    }

}
