package com.valsafen.android.internal.source;

import android.content.Context;

import com.valsafen.android.internal.util.JavaScript;

/**
 * Registers an {@link AgamaBridge} as the "agamaBridge" JavaScript interface.
 */
public class AgamaAnalyticsManager {
    private AgamaBridge agamaBridge;

    /**
     * Constructor
     *
     * @param context       the context
     * @param javaScriptRef the javascript reference
     */
    public AgamaAnalyticsManager(Context context, JavaScript javaScriptRef) {
        this.agamaBridge = new AgamaBridge(context, javaScriptRef);
        javaScriptRef.addJavaScriptInterface(agamaBridge, "agamaBridge");
    }
}
