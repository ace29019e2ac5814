/*
 * Stand-in for Google Play services' WebImage (play-services-base), which no registry here serves as
 * a jar: the address of an image, given as a Uri or as JSON with a "url".
 */
package com.google.android.gms.common.images;

import android.net.Uri;

import org.json.JSONObject;

public final class WebImage {

    private final Uri url;

    public WebImage(Uri url) {
        this.url = url;
    }

    public WebImage(JSONObject json) {
        this(Uri.parse(json.optString("url")));
    }

    public Uri getUrl() {
        return url;
    }
}
