package com.valsafen.android.internal.util;

import java.util.HashMap;
import java.util.Map;

/**
 * A read-only map of string values.
 */
public class ReadOnlyMapString implements ReadOnlyMap {

    private final Map<String, String> data;

    public ReadOnlyMapString(Map<String, String> data) {
        this.data = new HashMap<>(data);
    }

    @Override
    public Map<String, String> getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof ReadOnlyMapString && data.equals(((ReadOnlyMapString) o).data));
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }
}
