/*
 * Wraps one shared Gson instance configured with custom serializers for ReadOnlyMap and
 * DRMConfiguration, which also apply to their subtypes. HTML escaping is turned off so characters
 * such as < and & appear literally in the output. Both static methods delegate to that single
 * instance.
 */
package com.valsafen.android.internal.player;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.internal.util.ReadOnlyMap;
import com.valsafen.android.internal.util.gson.DRMConfigurationSerializer;
import com.valsafen.android.internal.util.gson.ReadOnlyMapSerializer;

/**
 * Provides Gson serialization/deserialization.
 */
public class ValsaFenSerializer {

    /**
     * Gson instance with the custom adapters registered as type hierarchy adapters.
     */
    private static final Gson VALSAFEN_SERIALIZER = new GsonBuilder()
            .registerTypeHierarchyAdapter(ReadOnlyMap.class, new ReadOnlyMapSerializer())
            .registerTypeHierarchyAdapter(DRMConfiguration.class, new DRMConfigurationSerializer())
            .disableHtmlEscaping()
            .create();

    /**
     * Gson writes a null argument as the text null.
     */
    public static String toJson(Object object) {
        return VALSAFEN_SERIALIZER.toJson(object);
    }

    /**
     * Returns a raw Object, so callers cast it to the class they passed in.
     */
    public static Object fromJson(String json, Class objectClass) {
        return VALSAFEN_SERIALIZER.fromJson(json, objectClass);
    }

}
