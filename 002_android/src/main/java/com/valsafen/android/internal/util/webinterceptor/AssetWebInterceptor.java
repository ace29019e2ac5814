package com.valsafen.android.internal.util.webinterceptor;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.valsafen.android.internal.util.HttpStatus;
import com.valsafen.android.internal.webview.PlayerPageHelper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Answers the request for the origin url with the player page that {@link PlayerPageHelper} builds.
 */
public class AssetWebInterceptor implements WebInterceptor {

    private final Context appContext;
    private final PlayerPageHelper pageHelper;
    private final Uri originUrl;

    public AssetWebInterceptor(Context context, PlayerPageHelper pageHelper, Uri originUrl) {
        this.appContext = context.getApplicationContext();
        this.pageHelper = pageHelper;
        this.originUrl = originUrl;
    }

    @Nullable
    @Override
    public WebInterceptorResponse shouldInterceptRequest(WebInterceptorRequest request) {
        Uri url = request.getUrl().buildUpon().clearQuery().fragment(null).build();
        if (!originUrl.equals(url)) {
            return null;
        }
        byte[] page = pageHelper.getPage(appContext).getBytes(StandardCharsets.UTF_8);
        return new WebInterceptorResponse("text/html", "UTF-8", HttpStatus.OK.value(), HttpStatus.OK.getReasonPhrase(),
                new HashMap<String, String>(), new ByteArrayInputStream(page));
    }
}
