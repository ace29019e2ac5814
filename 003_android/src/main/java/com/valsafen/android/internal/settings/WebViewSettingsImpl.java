/*
 * Stores whether a custom web view is requested. Reports it as forced only when XWalk is in the
 * build.
 */
package com.valsafen.android.internal.settings;

import com.valsafen.android.api.settings.WebViewSettings;
import com.valsafen.android.internal.webview.CustomXWalkView;

public class WebViewSettingsImpl implements WebViewSettings {
	private boolean useCustomWebView = false;

	@Override
	public void forceCustomWebView(boolean useCustomWebView) {
		this.useCustomWebView = useCustomWebView;
	}

	@Override
	public boolean isCustomWebViewForced() {
		// A request made while CustomXWalkView.XWALK_IN_BUILD is false is kept but has no effect,
		// so forceCustomWebView(true) still reports false.
		return CustomXWalkView.XWALK_IN_BUILD && useCustomWebView;
	}
}
