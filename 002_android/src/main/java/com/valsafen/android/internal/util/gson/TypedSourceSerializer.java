/*
 * Picks the TypedSource subclass from the "integration" string. It then parses the JSON through
 * ValsaFenSerializer with the typed-source adapter switched off, which keeps the call from landing
 * back in this deserializer. A missing key, or one that SourceIntegration.from cannot resolve,
 * falls back to a plain TypedSource. A resolved constant without a branch raises an error.
 */
package com.valsafen.android.internal.util.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.verizonmedia.VerizonMediaSource;
import com.valsafen.android.internal.source.SourceIntegration;

import java.lang.reflect.Type;

class TypedSourceSerializer implements JsonDeserializer<TypedSource> {

    @Override
    public TypedSource deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        if (json.getAsJsonObject().has("integration")) {
            final String integrationId = json.getAsJsonObject().get("integration").getAsString();
            final SourceIntegration sourceIntegrationId = SourceIntegration.from(integrationId);

            if (sourceIntegrationId != null) {
                switch (sourceIntegrationId) {
                    case VERIZONMEDIA:
                        // The Gson used here still has VerizonMediaSourceSerializer registered as
                        // a hierarchy adapter, so that class reads the "id" shapes for this case.
                        return (VerizonMediaSource) deserializeTypedSource(json.toString(), VerizonMediaSource.class);
                    case NONE:
                        return (TypedSource) deserializeTypedSource(json.toString(), TypedSource.class);
                    default:
                        throw new JsonParseException("Deserializer NOT implemented");
                }
            }
        }
        // Reached when there is no "integration" key and also when the lookup returns null, so
        // both cases give a plain TypedSource rather than an error.
        return (TypedSource) deserializeTypedSource(json.toString(), TypedSource.class);
    }

    // Uses a Gson without this adapter registered, so TypedSource is deserialized by reflection
    private Object deserializeTypedSource(String jsonString, Class cls) {
        return ValsaFenSerializer.fromJson(jsonString, cls, false);
    }
}
