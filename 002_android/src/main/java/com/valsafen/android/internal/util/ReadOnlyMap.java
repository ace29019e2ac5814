package com.valsafen.android.internal.util;

import java.util.Map;

/**
 * A map of values that is serialized as a plain JSON object.
 */
public interface ReadOnlyMap {

    Map<String, ?> getData();
}
