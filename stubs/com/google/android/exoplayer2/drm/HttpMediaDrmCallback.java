/*
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry here serves as a class-path jar
 * (it comes as AARs on Google's repository).
 * Fetches a license over HTTP: POSTs the key request's data to the license URL (the request's own URL when
 * none is given), with the user agent and the key request properties set, and returns the response body.
 * A reply outside 2xx is an IOException.
 */
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class HttpMediaDrmCallback implements MediaDrmCallback {

    private final String defaultLicenseUrl;
    private final DefaultHttpDataSourceFactory dataSourceFactory;
    private final Map<String, String> keyRequestProperties = new HashMap<>();

    public HttpMediaDrmCallback(String defaultLicenseUrl, DefaultHttpDataSourceFactory dataSourceFactory) {
        this.defaultLicenseUrl = defaultLicenseUrl;
        this.dataSourceFactory = dataSourceFactory;
    }

    public void setKeyRequestProperty(String name, String value) {
        synchronized (keyRequestProperties) {
            keyRequestProperties.put(name, value);
        }
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws IOException {
        String url = defaultLicenseUrl == null || defaultLicenseUrl.isEmpty() ? request.getDefaultUrl()
                : defaultLicenseUrl;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            if (dataSourceFactory.getUserAgent() != null) {
                connection.setRequestProperty("User-Agent", dataSourceFactory.getUserAgent());
            }
            synchronized (keyRequestProperties) {
                for (Map.Entry<String, String> property : keyRequestProperties.entrySet()) {
                    connection.setRequestProperty(property.getKey(), property.getValue());
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.getData());
            }
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("License request to " + url + " failed with HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            connection.disconnect();
        }
    }
}
