/*
 * Creates an AgamaBridge for the given context and exposes it to page scripts as agamaBridge,
 * keeping no reference to it.
 */
package com.valsafen.android.internal.source;

import android.content.Context;

import com.valsafen.android.internal.util.JavaScript;

public class AgamaAnalyticsManager {

	public AgamaAnalyticsManager(Context context, JavaScript javaScript) {
		AgamaBridge agamaBridge = new AgamaBridge(context);
		javaScript.addJavaScriptInterface(agamaBridge, "agamaBridge");
	}
}
