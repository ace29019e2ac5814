/*
 * Chooses between the VOD and live Google DAI configuration classes from the JSON
 * "availabilityType" string and maps the object with a plain Gson. A missing key raises
 * JsonParseException, and so does a value that StreamType.from cannot resolve, so there is no
 * default class.
 */
package com.valsafen.android.internal.util.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration;
import com.valsafen.android.api.source.ssai.StreamType;
import com.valsafen.android.api.source.ssai.dai.GoogleDaiLiveConfiguration;
import com.valsafen.android.api.source.ssai.dai.GoogleDaiVodConfiguration;

import java.lang.reflect.Type;

class DaiDescriptionSerializer implements JsonDeserializer<GoogleDaiConfiguration> {

    /**
     * Carries no adapters. ValsaFenSerializer registers this deserializer for the exact
     * GoogleDaiConfiguration type only, and the chosen subclass is mapped here by reflection.
     */
    private static Gson gson = new Gson();

    @Override
    public GoogleDaiConfiguration deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        if (json.getAsJsonObject().has("availabilityType")) {

            final String integrationId = json.getAsJsonObject().get("availabilityType").getAsString();
            final StreamType streamType = StreamType.from(integrationId);

            if (streamType != null) {
                switch (streamType) {
                    case VOD:
                        return gson.fromJson(json, GoogleDaiVodConfiguration.class);
                    case LIVE:
                        return gson.fromJson(json, GoogleDaiLiveConfiguration.class);
                    default:
                        // Catches StreamType constants other than VOD and LIVE that have no class
                        // assigned here.
                        throw new JsonParseException("Deserializer NOT implemented");
                }
            } else {
                throw new JsonParseException("StreamType does not exist");
            }
        } else {
            throw new JsonParseException("AvailabilityType does not exist");
        }
    }
}
