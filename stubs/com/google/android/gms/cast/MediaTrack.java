/*
 * Stand-in for the Google Cast SDK's MediaTrack (play-services-cast), which no registry here serves:
 * one track of the loaded media, by id, type and name, and its JSON form.
 */
package com.google.android.gms.cast;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediaTrack {

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;

    private final long id;
    private final int type;
    private final String name;

    public MediaTrack(long id, int type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("trackId", id);
            json.put("type", type == TYPE_TEXT ? "TEXT" : type == TYPE_AUDIO ? "AUDIO" : "VIDEO");
            json.put("name", name);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
