package com.valsafen.android.internal.util.webinterceptor;

import android.net.Uri;
import android.support.annotation.Nullable;

/**
 * The url under which the player page is loaded. Without a domain the page stands at the root of
 * the app's assets, so its relative "valsafen/..." paths are served from the assets by the WebView.
 */
public class OriginDomainUtil {

    private static final String ASSET_ORIGIN = "file:///android_asset/";
    private static final String PAGE_NAME = "index.html";

    private OriginDomainUtil() {
    }

    public static Uri toOriginUrl(@Nullable String domain) {
        String origin = domain == null ? ASSET_ORIGIN : "https://" + domain + "/";
        return Uri.parse(origin + PAGE_NAME);
    }
}
