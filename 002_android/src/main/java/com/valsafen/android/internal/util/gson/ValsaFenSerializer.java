/*
 * Front end for JSON conversion. Each call builds a fresh Gson with the package's custom adapters.
 * It adds the TypedSource adapter only when the value or target is SourceDescription, or when a
 * caller asks for it through the three-argument overload. Deserializers in this package call back
 * into it with that adapter off so they do not recurse into themselves.
 */
package com.valsafen.android.internal.util.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.api.source.TypedSource;
import com.valsafen.android.api.source.drm.DRMConfiguration;
import com.valsafen.android.api.source.ssai.GoogleDaiConfiguration;
import com.valsafen.android.api.source.ssai.SsaiDescription;
import com.valsafen.android.api.source.verizonmedia.VerizonMediaSource;
import com.valsafen.android.internal.util.ReadOnlyMap;

import java.lang.reflect.Type;

public class ValsaFenSerializer {

    /**
     * Building a new Gson on every call means nothing is shared between calls. HTML escaping is
     * off, so characters such as < and = in URLs are written as they are.
     */
    private static Gson createGson(boolean withUntypedSources) {
        final GsonBuilder gsonBuilder = new GsonBuilder()
                .registerTypeHierarchyAdapter(ReadOnlyMap.class, new ReadOnlyMapSerializer())
                .registerTypeHierarchyAdapter(DRMConfiguration.class, new DRMConfigurationSerializer())
                .registerTypeHierarchyAdapter(SsaiDescription.class, new SsaiDescriptionSerializer())
                .registerTypeHierarchyAdapter(VerizonMediaSource.class, new VerizonMediaSourceSerializer())
                .registerTypeAdapter(GoogleDaiConfiguration.class, new DaiDescriptionSerializer())
                .disableHtmlEscaping();
        // TypedSourceSerializer parses through this class itself. With the adapter on, its inner
        // call would re-enter it without end.
        if (withUntypedSources) {
            gsonBuilder.registerTypeHierarchyAdapter(TypedSource.class, new TypedSourceSerializer());
        }
        return gsonBuilder.create();
    }

    public static String toJson(Object object) {
        final boolean withUntypedSource = object instanceof SourceDescription;
        return createGson(withUntypedSource).toJson(object);
    }

    public static JsonElement toJsonTree(Object object) {
        final boolean withUntypedSource = object instanceof SourceDescription;
        return createGson(withUntypedSource).toJsonTree(object);
    }

    public static Object fromJson(String jsonString, Type type) {
        // For a non-generic class the token's type equals the Class itself. So passing
        // SourceDescription.class as a Type enables the adapter, while VerizonMediaSource.class
        // does not.
        final Type withUntypedSource = new TypeToken<SourceDescription>() {}.getType();
        final boolean useUntypedSource = type.equals(withUntypedSource);
        return createGson(useUntypedSource).fromJson(jsonString, type);
    }

    public static <T> T fromJson(String jsonString, Class<T> cls) {
        final boolean useUntypedSource = cls.equals(SourceDescription.class);
        return createGson(useUntypedSource).fromJson(jsonString, cls);
    }

    public static <T> T fromJson(String jsonString, Class<T> cls, boolean useUntypedSource) {
        return createGson(useUntypedSource).fromJson(jsonString, cls);
    }
}
