/*
 * Reads a whole text asset of the app into a string, for callers that need its full content at
 * once.
 */
package com.valsafen.android.internal.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetHelper {

    private AssetHelper() {
    }

    /**
     * Reads a text asset of the app, such as "valsafen/player.template.html".
     *
     * @throws IllegalStateException when the asset cannot be read
     */
    public static String readAsset(String path, Context context) {
        InputStream inputStream = null;
        try {
            // Opened inside try so the finally block closes the stream on success and on failure;
            // if open throws, the stream is still null there.
            inputStream = context.getAssets().open(path);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                content.write(buffer, 0, bytesRead);
            }
            // Decodes only after reading every byte, so a UTF-8 character split across two
            // 8192-byte reads still decodes correctly.
            return new String(content.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // An IOException from opening or reading becomes unchecked, carrying the path and the
            // cause.
            throw new IllegalStateException("Unable to read asset " + path, e);
        } finally {
            StreamUtils.closeQuietly(inputStream);
        }
    }
}
