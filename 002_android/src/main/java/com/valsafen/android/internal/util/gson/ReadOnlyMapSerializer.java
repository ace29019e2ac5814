/*
 * Converts ReadOnlyMap values to and from plain JSON objects. Serializing writes only the wrapped
 * map. Deserializing reads the JSON into a HashMap and passes it to the requested subclass's
 * constructor that takes a Map, which it finds by reflection.
 */
package com.valsafen.android.internal.util.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.valsafen.android.internal.util.ReadOnlyMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class ReadOnlyMapSerializer implements JsonSerializer<ReadOnlyMap>, JsonDeserializer<ReadOnlyMap> {

    private static Gson gson = new Gson();

    @Override
    public JsonElement serialize(ReadOnlyMap data, Type type, JsonSerializationContext jsonSerializationContext) {
        // A null wrapper or a null inner map yields a null tree instead of an empty object.
        return (data != null && data.getData() != null) ? gson.toJsonTree(data.getData()) : null;
    }

    @Override
    public ReadOnlyMap deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // Raw HashMap, so nested values take Gson's default types; numbers come back as Double,
        // e.g. {"n":1} gives n = 1.0.
        HashMap content = gson.fromJson(json, HashMap.class);
        try {
            // The requested type must be a concrete Class with a Map constructor. setAccessible
            // lets that constructor be private or package-private.
            Class<? extends ReadOnlyMap> typeKind = (Class<? extends ReadOnlyMap>) type;
            Constructor<? extends ReadOnlyMap> constructor = typeKind.getDeclaredConstructor(Map.class);
            constructor.setAccessible(true);
            return constructor.newInstance(content);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Reached after any of the four reflection failures is printed, so the value becomes null
        // and the parse does not abort.
        return null;
    }
}
