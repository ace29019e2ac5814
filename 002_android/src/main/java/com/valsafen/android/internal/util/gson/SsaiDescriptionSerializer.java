/*
 * Routes an SSAI description by its "integration" string. YoSpace objects are mapped by a plain
 * Gson. Google DAI objects go back through ValsaFenSerializer, so that its exact-type
 * GoogleDaiConfiguration adapter can choose the VOD or live subclass. A missing key, an unknown
 * value or an unhandled constant each raise JsonParseException.
 */
package com.valsafen.android.internal.util.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration;
import com.valsafen.android.api.source.ssai.SsaiDescription;
import com.valsafen.android.api.source.ssai.SsaiIntegration;
import com.valsafen.android.api.source.ssai.YoSpaceDescription;

import java.lang.reflect.Type;

class SsaiDescriptionSerializer implements JsonDeserializer<SsaiDescription> {

    private static Gson gson = new Gson();

    @Override
    public SsaiDescription deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        if (json.getAsJsonObject().has("integration")) {

            final String integrationId = json.getAsJsonObject().get("integration").getAsString();
            final SsaiIntegration ssaiIntegrationId = SsaiIntegration.from(integrationId);

            if (ssaiIntegrationId != null) {
                switch (ssaiIntegrationId) {
                    case YOSPACE:
                        return gson.fromJson(json, YoSpaceDescription.class);
                    case GOOGLE_DAI:
                        // The object is turned back into text because this ValsaFenSerializer
                        // overload takes a string. Since the class is not SourceDescription, the
                        // Gson it builds leaves out the typed-source adapter.
                        return ValsaFenSerializer.fromJson(json.getAsJsonObject().toString(), GoogleDaiConfiguration.class);
                    default:
                        throw new JsonParseException("Deserializer NOT implemented");
                }
            } else {
                throw new JsonParseException("SSAI Integration does not exist");
            }
        } else {
            throw new JsonParseException("Integration does not exist");
        }
    }
}
