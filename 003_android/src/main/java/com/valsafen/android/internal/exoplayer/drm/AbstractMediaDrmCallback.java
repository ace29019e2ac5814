package com.valsafen.android.internal.exoplayer.drm;

import com.google.android.exoplayer2.drm.MediaDrmCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Base of the license callbacks that talk to their license server themselves.
 */
public abstract class AbstractMediaDrmCallback implements MediaDrmCallback {

    /**
     * POSTs the body with the request properties and returns the response body.
     * A 404 throws FileNotFoundException, any other error status an IOException.
     */
    protected byte[] doRequest(String url, byte[] body, Map<String, String> requestProperties) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            for (Map.Entry<String, String> property : requestProperties.entrySet()) {
                connection.setRequestProperty(property.getKey(), property.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream response = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    response.write(buffer, 0, read);
                }
                return response.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
