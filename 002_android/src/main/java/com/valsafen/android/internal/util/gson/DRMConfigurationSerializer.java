/*
 * Picks the concrete DRM configuration class for a JSON object from its "integration" string, then
 * hands the whole object to a plain Gson that maps it field by field. An object without that key
 * becomes the generic pre-integration configuration. A key that is present but not recognised
 * raises JsonParseException. ValsaFenSerializer registers this as a hierarchy adapter, so it runs
 * for DRMConfiguration and its subtypes requested there.
 */
package com.valsafen.android.internal.util.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.api.source.drm.DRMIntegrationId;
import com.valsafen.android.api.source.drm.preintegration.AxinomDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.AzureDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.ConaxDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.DRMPreIntegrationConfiguration;
import com.valsafen.android.api.source.drm.preintegration.DRMTodayConfiguration;
import com.valsafen.android.api.source.drm.preintegration.IrdetoConfiguration;
import com.valsafen.android.api.source.drm.preintegration.KeyOSDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.TitaniumDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.VudrmDRMConfiguration;
import com.valsafen.android.api.source.drm.preintegration.XstreamConfiguration;

import java.lang.reflect.Type;

class DRMConfigurationSerializer implements JsonDeserializer<DRMConfiguration> {

    /**
     * Has no adapters registered, so mapping a concrete subclass here does not re-enter this
     * deserializer, as a Gson carrying the hierarchy adapter would.
     */
    private static Gson gson = new Gson();

    @Override
    public DRMConfiguration deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // getAsJsonObject throws if the element is not an object, such as a bare string, so only
        // object-shaped configurations reach the lookup.
        if (json.getAsJsonObject().has("integration")) {
            final String integrationId = json.getAsJsonObject().get("integration").getAsString();
            // A null result from DRMIntegrationId.from is treated below as an unknown integration,
            // with no fallback to the generic class.
            final DRMIntegrationId drmIntegrationId = DRMIntegrationId.from(integrationId);
            if (drmIntegrationId != null) {
                switch (drmIntegrationId) {
                    case TITANIUM:
                        return gson.fromJson(json, TitaniumDRMConfiguration.class);
                    case VUDRM:
                        return gson.fromJson(json, VudrmDRMConfiguration.class);
                    case KEYOS:
                        return gson.fromJson(json, KeyOSDRMConfiguration.class);
                    case CONAX:
                        return gson.fromJson(json, ConaxDRMConfiguration.class);
                    case DRMTODAY:
                        return gson.fromJson(json, DRMTodayConfiguration.class);
                    case IRDETO:
                        return gson.fromJson(json, IrdetoConfiguration.class);
                    case XSTREAM:
                        return gson.fromJson(json, XstreamConfiguration.class);
                    case AXINOM:
                        return gson.fromJson(json, AxinomDRMConfiguration.class);
                    case AZURE:
                        return gson.fromJson(json, AzureDRMConfiguration.class);
                    // Reached by any DRMIntegrationId constant without a branch above, so a new
                    // constant needs a case here or its input fails.
                    default:
                        throw new JsonParseException("Deserializer NOT implemented");
                }
            } else {
                throw new JsonParseException("DRM Integration does not exist");
            }
        } else {
            return gson.fromJson(json, DRMPreIntegrationConfiguration.class);
        }
    }
}
