/*
 * Converts a JSONObject to a SourceDescription by serialising it to a string and letting a new
 * Gson instance map the fields.
 */
package com.valsafen.android.internal.source;

import com.google.gson.Gson;
import com.valsafen.android.api.source.SourceDescription;

import org.json.JSONObject;

public class SourceDescriptionFactory {

    public static SourceDescription createSourceDescription(JSONObject sourceDescription) {
        return (SourceDescription) new Gson().fromJson(sourceDescription.toString(), SourceDescription.class);
    }
}
