package com.valsafen.android.internal.util;

import java.util.HashMap;
import java.util.Map;

/**
 * A map of values that only subclasses can write.
 */
public class ReadOnlyHashMap implements ReadOnlyMap {

    private final Map<String, Object> data;

    protected ReadOnlyHashMap() {
        this(new HashMap<String, Object>());
    }

    protected ReadOnlyHashMap(Map<String, Object> data) {
        this.data = data;
    }

    public Object get(String key) {
        return data.get(key);
    }

    protected void put(String key, Object value) {
        data.put(key, value);
    }

    @Override
    public Map<String, Object> getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o != null && getClass() == o.getClass() && data.equals(((ReadOnlyHashMap) o).data));
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }
}
