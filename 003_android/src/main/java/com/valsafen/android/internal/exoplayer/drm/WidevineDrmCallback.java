/*
 * Builds a stock ExoPlayer HttpMediaDrmCallback that uses the configured licence URL as-is, sends
 * its HTTP requests through a DefaultHttpDataSourceFactory carrying the given user agent, and adds
 * the configured headers to every key request.
 */
package com.valsafen.android.internal.exoplayer.drm;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.valsafen.android.api.source.drm.KeySystemConfiguration;

import java.util.Map;

public class WidevineDrmCallback {

    @NonNull
    public static HttpMediaDrmCallback createWidevineDrmCallback(@NonNull final KeySystemConfiguration widevine, final String userAgent) {
        HttpMediaDrmCallback httpMediaDrmCallback = new HttpMediaDrmCallback(widevine.getLicenseAcquisitionURL(), new DefaultHttpDataSourceFactory(userAgent));
        for (Map.Entry<String, String> entry : widevine.getHeaders().entrySet()) {
            String headerKey = entry.getKey();
            String headerValue = entry.getValue();
            // Header entries with a null key or a null value are skipped instead of being set as
            // request properties.
            if ((headerKey != null) && (headerValue != null)) {
                httpMediaDrmCallback.setKeyRequestProperty(headerKey, headerValue);
            }
        }
        return httpMediaDrmCallback;
    }
}
