/*
 * Stand-in for Google Play services' advertising-id client, which no registry serves.
 * There is no advertising-id service here: every request fails as it does on a device without one.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("No advertising-id service is available");
    }

    public interface Info {

        String getId();
    }
}
