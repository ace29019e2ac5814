/*
 * Stand-in for the Google Cast SDK's MediaMetadata (play-services-cast), which no registry here
 * serves: the media type, images, strings and dates that describe loaded media.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MediaMetadata {

    private final int mediaType;
    private final List<WebImage> images = new ArrayList<>();
    private final Map<String, String> strings = new HashMap<>();
    private final Map<String, Calendar> dates = new HashMap<>();

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void addImage(WebImage image) {
        images.add(image);
    }

    public List<WebImage> getImages() {
        return images;
    }

    public void putString(String key, String value) {
        strings.put(key, value);
    }

    public String getString(String key) {
        return strings.get(key);
    }

    public void putDate(String key, Calendar value) {
        dates.put(key, value);
    }

    public Calendar getDate(String key) {
        return dates.get(key);
    }
}
