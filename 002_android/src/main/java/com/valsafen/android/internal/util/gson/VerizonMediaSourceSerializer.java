/*
 * Maps Verizon Media sources between their JSON layout and the builder-based VerizonMediaSource.
 * In that layout "id" holds either an external-id object or an array of asset ids, and query
 * values sit under "preplayParameters". Deserializing builds the source step by step and returns
 * null when "id" is absent or an external id lacks "userId". Serializing starts from a plain
 * reflective tree and renames its fields to the same layout, so the two directions round-trip.
 */
package com.valsafen.android.internal.util.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.valsafen.android.api.source.verizonmedia.VerizonMediaAssetType;
import com.valsafen.android.api.source.verizonmedia.VerizonMediaExternalId;
import com.valsafen.android.api.source.verizonmedia.VerizonMediaPingConfiguration;
import com.valsafen.android.api.source.verizonmedia.VerizonMediaSource;

import java.lang.reflect.Type;
import java.util.HashMap;

public class VerizonMediaSourceSerializer implements JsonSerializer<VerizonMediaSource>, JsonDeserializer<VerizonMediaSource> {

    /**
     * No adapters, so nested parts and the reflective tree in serialize come from field mapping
     * without re-entering this class.
     */
    private static Gson gson = new Gson();

    @Override
    public VerizonMediaSource deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        final JsonObject jsonObject = json.getAsJsonObject();

        // If no Id is present: not a VerizonSourceDescription
        if (!jsonObject.has("id")) {
            // A null result makes Gson treat the value as absent instead of failing the parse.
            return null;
        }

        VerizonMediaSource.Builder sourceBuilder;
        if (jsonObject.get("id").isJsonObject()) {
            final JsonObject idObject = jsonObject.get("id").getAsJsonObject();
            // If no userId present on externalId: not a valid VerizonSourceDescription
            if (!idObject.has("userId")) {
                return null;
            }
            // Construct VerizonMediaExternalId from the id object
            final VerizonMediaExternalId externalId = gson.fromJson(jsonObject.get("id"), VerizonMediaExternalId.class);
            sourceBuilder = new VerizonMediaSource.Builder(externalId);
        } else {
            // Passed id is an array: contains only assetIds
            final String[] assetIds = gson.fromJson(jsonObject.get("id").getAsJsonArray(), String[].class);
            sourceBuilder = new VerizonMediaSource.Builder(assetIds);
        }

        if (jsonObject.has("assetType")) {
            final VerizonMediaAssetType assetType = VerizonMediaAssetType.from(jsonObject.get("assetType").getAsString());
            sourceBuilder.assetType(assetType);
        }

        if (jsonObject.has("preplayParameters")) {
            JsonObject preplayParameters = jsonObject.getAsJsonObject("preplayParameters");
            HashMap<String, String> parameters = new HashMap<>();
            for (String key : preplayParameters.keySet()) {
                JsonElement value = preplayParameters.get(key);
                // JSON null becomes "", e.g. {"a":null,"b":"x"} gives a = "" and b = "x". A nested
                // object value fails getAsString.
                String result = value.isJsonNull() ? null : value.getAsString();
                parameters.put(key, result != null ? result : "");
            }
            sourceBuilder.parameters(parameters);
        }

        if (jsonObject.has("contentProtected")) {
            final boolean contentProtected = jsonObject.get("contentProtected").getAsBoolean();
            sourceBuilder.contentProtected(contentProtected);
        }

        if (jsonObject.has("ping")) {
            final VerizonMediaPingConfiguration ping = gson.fromJson(jsonObject.get("ping"), VerizonMediaPingConfiguration.class);
            sourceBuilder.ping(ping);
        }

        // Optional keys absent from the JSON are never passed to the builder, so those settings
        // keep the builder's defaults.
        return sourceBuilder.build();
    }

    @Override
    public JsonElement serialize(VerizonMediaSource src, Type type, JsonSerializationContext jsonSerializationContext) {
        final JsonObject jsonSource = gson.toJsonTree(src).getAsJsonObject();

        // Asset ids win when set. Otherwise the external id is moved to "id", which gives the two
        // shapes that deserialize accepts.
        if (src.getAssetIds() != null) {
            jsonSource.add("id", jsonSource.get("assetIds"));
            jsonSource.remove("assetIds");
        } else {
            jsonSource.add("id", jsonSource.get("externalId"));
            jsonSource.remove("externalId");
        }

        if (src.getParameters() != null) {
            // Parameters go through ValsaFenSerializer rather than the plain Gson so the package
            // adapters apply. They are then stored under the "preplayParameters" key that
            // deserialize reads.
            jsonSource.add("preplayParameters", ValsaFenSerializer.toJsonTree(src.getParameters()));
            jsonSource.remove("parameters");
        }

        return jsonSource;
    }
}
